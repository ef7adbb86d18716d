/*
 * Holds the status, the hasUnPayOrder flag as text, and the OrderModel, which QueryOrderInfo also
 * carries.
 */
package ixravia.cn.vcfilm.base.bean.unpayorderbymemberid;

public class UnPayOrderByMemberId {

	private String status;
	private String hasUnPayOrder;
	private OrderModel orderModel;

	public String getStatus() {
		return status;
	}

	public String getHasUnPayOrder() {
		return hasUnPayOrder;
	}

	public OrderModel getOrderModel() {
		return orderModel;
	}
}
