/*
 * A list of PlanList showings plus a cardName string, both read-only.
 */
package ixravia.cn.vcfilm.base.bean.filmPlan;

import java.util.List;

public class FilmPlan {
	private List<PlanList> planList;

	private String cardName;

	public String getCardName() {
		return cardName;
	}

	public List<PlanList> getPlanList() {
		return planList;
	}
}
