/*
 * Lists one category of the member's orders page by page, appending each reply's rows to a single
 * list that the adapter holds. loadPage uses start and PAGE_SIZE from RequestActivity, and
 * pageLoaded receives each reply's count so paging can continue or stop. orderRow is shared with
 * NoPayActivity.
 */
package c57.cn.vcfilm.ui.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.service.ServiceClient;

import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;

/**
 * 我的订单：会员某一类订单（bundle_key_myorders_key，作为shows发送），分页加载
 */
public class MyOrdersActivity extends RequestActivity {

	/** 未取票 */
	public static final int KEY_NO_PICK = 1;
	/** 已完成 */
	public static final int KEY_FINISH = 2;

	private final int SUCCESS_ORDERS = 10001;

	private int myOrdersKey;
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initPage because the title depends on it. Any value other than KEY_FINISH
		// gets the not-picked-up title.
		myOrdersKey = getMyOrdersKey();
		initPage(R.layout.xlist_activity, myOrdersKey == KEY_FINISH ? "已完成订单" : "未取票订单");
		adapter = setRows(initList(true), rows);
		if (canRequest()) {
			loadPage();
		}
	}

	protected int getMyOrdersKey() {
		return getIntent().getIntExtra("bundle_key_myorders_key", KEY_NO_PICK);
	}

	@Override
	protected void loadPage() {
		// The key is sent as text, for example "2" for finished orders.
		ServiceClient.getMemberOrder(handler, SUCCESS_ORDERS, MyApplication.getMemberId(), "",
				String.valueOf(myOrdersKey), String.valueOf(start), String.valueOf(PAGE_SIZE));
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what == SUCCESS_ORDERS) {
			List<OrderModel> orders = ((MemberOrderById) obj).getOrders();
			int count = 0;
			if (orders != null) {
				for (OrderModel order : orders) {
					rows.add(orderRow(order));
				}
				// A null order list counts as 0 for pageLoaded.
				count = orders.size();
			}
			adapter.notifyDataSetChanged();
			pageLoaded(count);
		}
	}

	/** 影片与场次；影院、影厅、座位与订单号 */
	static Map<String, String> orderRow(OrderModel order) {
		// Parts are joined with two spaces, and the content puts the order number on its own line.
		return row(order.getFilmName() + "  " + order.getTypeName() + "  " + order.getPalyTime(),
				order.getCname() + "  " + order.getHall() + "  " + order.getCinemaSeat() + "\n订单号："
						+ order.getOrderNo());
	}
}
