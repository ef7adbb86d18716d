/*
 * Holds status, paymentNo, nopay, orderNeedpay and tn as strings; UserCallBack.showUnionPay and
 * VCPaymentCallBack.showUnionpayLog both receive this one type.
 */
package ixravia.cn.vcfilm.base.bean.unionpaylog;

public class UnionPayLog {

	private String status;
	private String paymentNo;
	private String nopay;
	private String orderNeedpay;
	private String tn;

	public String getStatus() {
		return status;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public String getNopay() {
		return nopay;
	}

	public String getOrderNeedpay() {
		return orderNeedpay;
	}

	public String getTn() {
		return tn;
	}
}
