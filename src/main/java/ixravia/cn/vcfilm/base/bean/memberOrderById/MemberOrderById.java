/*
 * Wraps a list of OrderModel orders from the unpayorderbymemberid package.
 */
package ixravia.cn.vcfilm.base.bean.memberOrderById;

import java.util.List;

import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;

public class MemberOrderById {

	private List<OrderModel> orders;

	public List<OrderModel> getOrders() {
		return orders;
	}
}
