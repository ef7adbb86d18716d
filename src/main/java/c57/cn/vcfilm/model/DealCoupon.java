/*
 * Serializable pair of order number and member id, so both can travel together as one Intent extra
 * to the screen that reads them.
 */
package c57.cn.vcfilm.model;

import java.io.Serializable;

/** Extra of ToActivity's launch of its screen. */
public class DealCoupon implements Serializable
{
	private String orderNo;
	private String memberId;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
