/*
 * Status, meg and one nested CouponCard; the card is null when never filled.
 */
package ixravia.cn.vcfilm.base.bean.couponcardbyid;

public class CouponCardById {

	private String status;
	private CouponCard couponCard;
	private String meg;

	public String getStatus() {
		return status;
	}

	public CouponCard getCouponCard() {
		return couponCard;
	}

	public String getMeg() {
		return meg;
	}
}
