/*
 * Status, meg and a list of this package's CouponCards; the list is null until filled.
 */
package ixravia.cn.vcfilm.base.bean.effectivecard;

import java.util.List;

public class EffectiveCard {

	private String status;
	private List<CouponCards> couponCards;
	private String meg;

	public String getStatus() {
		return status;
	}

	public List<CouponCards> getCouponCards() {
		return couponCards;
	}

	public String getMeg() {
		return meg;
	}
}
