/*
 * Six read-only strings: status, nopay, orderNeedpay, paymentNo, sellerAccount and payTzero. No
 * constructor or setter assigns them, and callers must parse any numeric value themselves.
 */
package ixravia.cn.vcfilm.base.bean.alipaylog;

public class AlipayLog {

	private String status;
	private String nopay;
	private String orderNeedpay;
	private String paymentNo;
	private String sellerAccount;
	private String payTzero;

	public String getStatus() {
		return status;
	}

	public String getNopay() {
		return nopay;
	}

	public String getOrderNeedpay() {
		return orderNeedpay;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public String getSellerAccount() {
		return sellerAccount;
	}

	public String getPayTzero() {
		return payTzero;
	}
}
