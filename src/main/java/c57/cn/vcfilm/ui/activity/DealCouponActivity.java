/*
 * Looks up the outcome of a paid coupon order by its order number and member id, then shows either
 * success or the server's message.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.model.DealCoupon;
import c57.cn.vcfilm.service.ServiceClient;

import ixravia.cn.vcfilm.base.bean.paycallback.PayCallBack;

/**
 * The result of a paid coupon order (extra bundle_key_deal_coupon), asked with getPayCallBack.
 */
public class DealCouponActivity extends RequestActivity {

	private final int SUCCESS_PAY_CALLBACK = 10001;

	private TextView tv_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.deal_coupon_activity, "购买结果");
		tv_result = (TextView) findViewById(R.id.tv_result);
		// The extra must hold a DealCoupon; its order number and member id are the only fields
		// used.
		DealCoupon dealCoupon = (DealCoupon) getIntent().getSerializableExtra("bundle_key_deal_coupon");
		if (canRequest()) {
			tv_result.setText("正在查询…");
			ServiceClient.getPayCallBack(handler, SUCCESS_PAY_CALLBACK, dealCoupon.getOrderNo(), dealCoupon.getMemberId());
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what == SUCCESS_PAY_CALLBACK) {
			PayCallBack payCallBack = (PayCallBack) obj;
			// Any status other than "ok" counts as unfinished, and the text then adds getMeg.
			tv_result.setText("ok".equals(payCallBack.getStatus()) ? "购买成功，优惠券已放入您的账户"
					: "购买未完成：" + payCallBack.getMeg());
		}
	}
}
