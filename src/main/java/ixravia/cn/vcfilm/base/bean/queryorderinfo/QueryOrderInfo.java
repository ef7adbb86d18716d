/*
 * Holds the status and meg text of an order query, plus the order itself.
 */
package ixravia.cn.vcfilm.base.bean.queryorderinfo;

public class QueryOrderInfo {
	private String status;
	private String meg;
	/**
	 * The order reuses the OrderModel of the unpaid-order reply, so both replies are read the same
	 * way.
	 */
	private ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel orderModel;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel getOrderModel() {
		return orderModel;
	}
}
