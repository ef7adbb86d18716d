/*
 * Shows the member's single unpaid order, if there is one, and offers to pay it in the app, pay it
 * through a third party, or cancel it. loadData asks for the unpaid order. onReply keeps it in
 * orderModel only when the reply status is "2" and the have flag is "1", and refreshUI then
 * switches between the order panel and the empty text. The two pay routes copy the order's fields
 * into the payment or third-party screen. The static current lets a broadcast from the third-party
 * screen reload the open list.
 */
package c57.cn.vcfilm.ui.activity;

import java.util.Map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MPaymentOrder;
import c57.cn.vcfilm.model.ThirdParty;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.MathUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;

/**
 * 未支付订单：支付（支付订单界面或第三方支付）或取消
 */
public class NoPayActivity extends RequestActivity {

	/** The open screen. ThirdPartyActivity registers the receiver of a new instance, which refreshes this one. */
	private static NoPayActivity current;

	private final int SUCCESS_UNPAY_ORDER = 10001;
	private final int SUCCESS_CANCEL_ORDER = 10002;
	/**
	 * The value of hasUnPayOrder that marks an order as present.
	 */
	private final String UNPAY_ORDER_HAVE = "1";

	private OrderModel orderModel;
	private View ll_order, tv_empty;
	private TextView tv_title, tv_content, tv_price;

	/**
	 * 广播 订单在第三方支付界面取消后刷新
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads through current, so a receiver held by another instance still reaches the
			// open list, and the broadcast is ignored once no list is open.
			if (intent.getAction().equals("vc_my_orders_cancel") && current != null) {
				current.loadData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.no_pay_activity, "未支付订单");
		current = this;
		ll_order = findViewById(R.id.ll_order);
		tv_empty = findViewById(R.id.tv_empty);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_price = (TextView) findViewById(R.id.tv_price);
		findViewById(R.id.btn_pay).setOnClickListener(new MyClick());
		findViewById(R.id.btn_third_pay).setOnClickListener(new MyClick());
		findViewById(R.id.btn_cancel_order).setOnClickListener(new MyClick());
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (current == this) {
			current = null;
		}
	}

	private void loadData() {
		if (canRequest()) {
			ServiceClient.getUnPayOrder(handler, SUCCESS_UNPAY_ORDER, MyApplication.getMemberId());
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		switch (what) {
		case SUCCESS_UNPAY_ORDER:
			UnPayOrderByMemberId unPayOrderByMemberId = (UnPayOrderByMemberId) obj;
			// Cleared first so that a reply with no order also removes one shown earlier.
			orderModel = null;
			// Both conditions must hold; for example, status "2" with flag "0" shows the empty
			// text.
			if ("2".equals(unPayOrderByMemberId.getStatus())
					&& UNPAY_ORDER_HAVE.equals(unPayOrderByMemberId.getHasUnPayOrder())) {
				orderModel = unPayOrderByMemberId.getOrderModel();
			}
			refreshUI();
			break;
		case SUCCESS_CANCEL_ORDER:
			if ("ok".equals(((CancelOrderById) obj).getStatus())) {
				ToastUtil.showMessage(context, getString(R.string.choose_seats_cancel_order_success));
				// Reloads so the cancelled order disappears. On failure the order stays shown.
				loadData();
			} else {
				ToastUtil.showMessage(context, getString(R.string.choose_seats_cancel_order_fail));
			}
			break;
		default:
			break;
		}
	}

	private void refreshUI() {
		ll_order.setVisibility(orderModel == null ? View.GONE : View.VISIBLE);
		tv_empty.setVisibility(orderModel == null ? View.VISIBLE : View.GONE);
		if (orderModel != null) {
			// Reuses the order list's row so both screens show the same title and content lines;
			// only the "title" and "content" keys are read here.
			Map<String, String> row = MyOrdersActivity.orderRow(orderModel);
			tv_title.setText(row.get("title"));
			tv_content.setText(row.get("content"));
			tv_price.setText("￥" + getTotalPrice());
		}
	}

	private String getTotalPrice() {
		// The unit price arrives as text and is multiplied by the seat count. For example, "35.5"
		// times 2 gives 71.0, which is then handed to double2TwoDecimal.
		return MathUtil.double2TwoDecimal(Double.valueOf(orderModel.getUnitPrice()) * orderModel.getSeatCount());
	}

	private void goToPaymentOrder() {
		MPaymentOrder mPaymentOrder = new MPaymentOrder();
		// The offline type is empty, as in goToThirdParty.
		mPaymentOrder.setOfflineType("");
		// The unit price is passed twice, once parsed to a float and once as its original text.
		// The cinema id is the chosen cinema's, not taken from the order, and the source is marked
		// as Contant.PayFromType.NO_PAY.
		ToActivity.goToPaymentOrderActivity(context, false, orderModel.getWaitPayseconds(),
				orderModel.getFilmName(), orderModel.getTypeName() + "  " + orderModel.getPalyTime(),
				orderModel.getCname(), orderModel.getHall(), orderModel.getCinemaSeat(),
				orderModel.getOrderId(), orderModel.getOrderNo(), orderModel.getPlanId(),
				Float.valueOf(orderModel.getUnitPrice()), orderModel.getSeatCount(), MyApplication.getMobile(),
				orderModel.getMemberId(), "", "", "", "", "", "", Contant.CinemaInfo.cinemaId, "",
				orderModel.getUnitPrice(), Contant.PayFromType.NO_PAY, mPaymentOrder);
	}

	private void goToThirdParty() {
		ThirdParty thirdParty = new ThirdParty();
		thirdParty.setMemberId(orderModel.getMemberId());
		thirdParty.setOrderId(orderModel.getOrderId());
		thirdParty.setOrderNo(orderModel.getOrderNo());
		thirdParty.setMobile(MyApplication.getMobile());
		thirdParty.setPackageCode("");
		thirdParty.setUserName("");
		thirdParty.setPassword("");
		thirdParty.setCouponId("");
		thirdParty.setPasswordVC("");
		thirdParty.setFilmName(orderModel.getFilmName());
		thirdParty.setFilmInfo(orderModel.getTypeName() + "  " + orderModel.getPalyTime());
		thirdParty.setCinemaName(orderModel.getCname());
		// The same total that refreshUI shows, so the screen and the payment agree.
		thirdParty.setMoneyPay(getTotalPrice());
		// Wait seconds from the server become milliseconds; for example, "600" gives 600000.
		thirdParty.setWaitMillis(Long.valueOf(orderModel.getWaitPayseconds()) * 1000);
		// "1": a cancel there broadcasts vc_my_orders_cancel back to this list.
		thirdParty.setFrom("1");
		thirdParty.setOfflineType("");
		// The chosen cinema, as in goToPaymentOrder.
		thirdParty.setCinemaId(Contant.CinemaInfo.cinemaId);
		ToActivity.goToThirdPartyActivity(context, false, thirdParty);
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Each route reads the orderModel kept from the last unpaid order reply.
			case R.id.btn_pay:
				goToPaymentOrder();
				break;
			case R.id.btn_third_pay:
				goToThirdParty();
				break;
			case R.id.btn_cancel_order:
				if (canRequest()) {
					ServiceClient.cancelOrder(handler, SUCCESS_CANCEL_ORDER, orderModel.getOrderNo(),
							MyApplication.getMemberId());
				}
				break;
			default:
				break;
			}
		}
	}
}
