/*
 * Wraps a list of effectivecard.CouponCards; the full name avoids a clash with this class's own
 * name.
 */
package ixravia.cn.vcfilm.base.bean.couponcards;

import java.util.List;

/** The member's coupons; each entry is the effectivecard.CouponCards that the coupon lists show. */
public class CouponCards {

	private List<ixravia.cn.vcfilm.base.bean.effectivecard.CouponCards> couponCards;

	public List<ixravia.cn.vcfilm.base.bean.effectivecard.CouponCards> getCouponCards() {
		return couponCards;
	}
}
