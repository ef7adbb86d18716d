/*
 * Holds a status and a meg string; neither has a setter.
 */
package ixravia.cn.vcfilm.base.bean.bindcouponcard;

public class BindCouponCard {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
