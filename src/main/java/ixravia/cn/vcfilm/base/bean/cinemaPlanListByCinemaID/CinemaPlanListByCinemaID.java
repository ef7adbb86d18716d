/*
 * Wraps a list of filmPlan.PlanList showings, the same entry type FilmPlan holds.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID;

import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;

import java.util.List;

public class CinemaPlanListByCinemaID {
	private List<PlanList> planList;

	public List<PlanList> getPlanList() {
		return planList;
	}
}
