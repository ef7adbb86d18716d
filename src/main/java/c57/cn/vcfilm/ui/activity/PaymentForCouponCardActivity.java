/*
 * Loads the coupon-card order by its id and shows its card name and amount, then lets the user pay
 * it by Alipay or UnionPay, or cancel it. Each payment first asks the server for a payment log,
 * and only a log with status ok starts the payment client: Alipay with the log's payment number
 * and amount, UnionPay with its tn. The Alipay result comes back through the handler and the
 * UnionPay one through onActivityResult. Both success paths open DealCouponActivity through
 * goToDealCoupon. orderModel, set by the order-info reply, is shared by every later step.
 */
package c57.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.data.AlipayResType;
import c57.cn.vcfilm.model.DealCoupon;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.queryorderinfo.QueryOrderInfo;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

/**
 * Paying a coupon-card order (extra bundle_key_orderid): the card's name and price, then Alipay or UnionPay
 * through the coupon payment logs, or cancel. A paid order goes on to DealCouponActivity.
 */
public class PaymentForCouponCardActivity extends RequestActivity {

	private final int SUCCESS_ORDER_INFO = 10001;
	private final int SUCCESS_ALIPAY_LOG = 10002;
	private final int SUCCESS_UNIONPAY_LOG = 10003;
	private final int SUCCESS_CANCEL_ORDER = 10004;
	/** doAlipayForCoupon posts the Alipay result under the fixed code 11. */
	private final int SUCCESS_ALIPAY = 11;

	private TextView tv_order_name;
	private TextView tv_price;
	private String orderId;
	/**
	 * Null until the order-info reply comes back with status ok. The buttons do nothing while it
	 * is null, since the pay requests need its amount.
	 */
	private OrderModel orderModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.payment_for_coupon_activity, "支付订单");
		orderId = getIntent().getExtras().getString("bundle_key_orderid");
		tv_order_name = (TextView) findViewById(R.id.tv_order_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		int[] ids = {R.id.btn_alipay, R.id.btn_unionpay, R.id.btn_cancel_order};
		for (int id : ids) {
			findViewById(id).setOnClickListener(new MyClick());
		}
		if (canRequest()) {
			ServiceClient.doGetOrderInfoForByCoupon(handler, SUCCESS_ORDER_INFO, orderId, "");
		}
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The null check comes before canRequest, so a tap before the order loads neither
			// shows the loading dialog nor sends anything.
			if (orderModel == null || !canRequest()) {
				return;
			}
			switch (v.getId()) {
			case R.id.btn_alipay:
				ServiceClient.doAlipayLogForCoupon(handler, SUCCESS_ALIPAY_LOG, orderId, orderModel.getAmount());
				break;
			case R.id.btn_unionpay:
				ServiceClient.doUnionPayLogForCoupon(handler, SUCCESS_UNIONPAY_LOG, orderId, orderModel.getAmount());
				break;
			case R.id.btn_cancel_order:
				ServiceClient.doCancelOrderByIdForCoupon(handler, SUCCESS_CANCEL_ORDER, orderId, "");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		switch (what) {
		case SUCCESS_ORDER_INFO: {
			QueryOrderInfo queryOrderInfo = (QueryOrderInfo) obj;
			if (isOk(queryOrderInfo.getStatus(), queryOrderInfo.getMeg())) {
				orderModel = queryOrderInfo.getOrderModel();
				tv_order_name.setText(orderModel.getCardName());
				tv_price.setText("应付金额：￥" + orderModel.getAmount());
			}
			break;
		}
		case SUCCESS_ALIPAY_LOG: {
			AlipayLog alipayLog = (AlipayLog) obj;
			if ("ok".equals(alipayLog.getStatus())) {
				// The payment takes the log's own payment number and amount. orderModel is set
				// here, because the log could only be requested after it was.
				ServiceClient.doAlipayForCoupon(context, handler, alipayLog.getPaymentNo(),
						alipayLog.getOrderNeedpay(), orderModel.getCardName(), "...");
			} else {
				ToastUtil.showMessage(context, getString(R.string.payment_order_pay_no_pay));
			}
			break;
		}
		case SUCCESS_ALIPAY:
			alipayResult(obj.toString());
			break;
		case SUCCESS_UNIONPAY_LOG: {
			UnionPayLog unionPayLog = (UnionPayLog) obj;
			if ("ok".equals(unionPayLog.getStatus())) {
				ServiceClient.doUnionPay(context, unionPayLog.getTn());
			} else {
				ToastUtil.showMessage(context, getString(R.string.payment_order_pay_no_pay));
			}
			break;
		}
		case SUCCESS_CANCEL_ORDER:
			if ("ok".equals(((CancelOrderById) obj).getStatus())) {
				ToastUtil.showMessage(context, getString(R.string.choose_seats_cancel_order_success));
				finish();
			} else {
				ToastUtil.showMessage(context, getString(R.string.choose_seats_cancel_order_fail));
			}
			break;
		default:
			break;
		}
	}

	/** The Alipay result text, read as PaymentOrderActivity reads it. */
	private void alipayResult(String res) {
		// resCode stays empty and the signature stays unchecked if parsing throws, so a malformed
		// result always ends in the failure branch.
		String resCode = "";
		boolean isCheckSignedSuccess = false;
		try {
			resCode = SubStringUtil.subString(res);
			isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(SubStringUtil.subStringWaitSign(res),
					SubStringUtil.subStringSigned(res));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Success needs both the success code and a passing signature check. A success code with a
		// failing signature falls through, is skipped by the loop, and shows the fail description.
		if (resCode.equals(AlipayResType.success.getCode() + "") && isCheckSignedSuccess) {
			ToastUtil.showMessage(context, AlipayResType.success.getDesc());
			goToDealCoupon();
			return;
		}
		String msg_content = AlipayResType.fail.getDesc();
		// Any other known code replaces the default fail description with its own. A code that no
		// type has keeps the fail description.
		for (AlipayResType type : AlipayResType.values()) {
			if (type != AlipayResType.success && resCode.equals(type.getCode() + "")) {
				msg_content = type.getDesc();
			}
		}
		ToastUtil.showMessage(context, msg_content);
	}

	/** UnionPay answers here: RESULT_OK with "pay_result" success, fail or cancel. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than RESULT_OK, or a missing intent, is ignored. Any pay_result value
		// besides the three below shows nothing.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		String payResult = data.getExtras().getString("pay_result");
		if ("success".equalsIgnoreCase(payResult)) {
			ToastUtil.showMessage(context, "支付成功");
			goToDealCoupon();
		} else if ("fail".equalsIgnoreCase(payResult)) {
			ToastUtil.showMessage(context, "支付失败");
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			ToastUtil.showMessage(context, "您已取消使用银联支付");
		}
	}

	private void goToDealCoupon() {
		DealCoupon dealCoupon = new DealCoupon();
		dealCoupon.setOrderNo(orderId);
		// Without a logged-in member, the coupon is passed with the order number only.
		if (Contant.LoginInfo.member != null) {
			dealCoupon.setMemberId(Contant.LoginInfo.member.getId());
		}
		ToActivity.goToDealCouponActivity(context, true, dealCoupon);
	}
}
