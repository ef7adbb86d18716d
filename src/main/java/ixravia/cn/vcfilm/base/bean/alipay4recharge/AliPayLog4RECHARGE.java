/*
 * Read-only string fields status, paymentNo, orderNeedpay and meg; nothing here assigns them, so
 * each getter returns null until they are filled.
 */
package ixravia.cn.vcfilm.base.bean.alipay4recharge;

public class AliPayLog4RECHARGE {

	private String status;
	private String paymentNo;
	private String orderNeedpay;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public String getOrderNeedpay() {
		return orderNeedpay;
	}

	public String getMeg() {
		return meg;
	}
}
