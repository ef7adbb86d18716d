/*
 * Status, waitPayseconds, orderId, orderNo and memberId, all read-only strings.
 */
package ixravia.cn.vcfilm.base.bean.payment;

public class Payment {

	private String status;
	/**
	 * The seconds arrive as a string, so parse them before any arithmetic.
	 */
	private String waitPayseconds;
	private String orderId;
	private String orderNo;
	private String memberId;

	public String getStatus() {
		return status;
	}

	public String getWaitPayseconds() {
		return waitPayseconds;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getMemberId() {
		return memberId;
	}
}
