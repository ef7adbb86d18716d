package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.model.DealCoupon;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.paycallback.PayCallBack;

/**
 * The result of a paid coupon order (extra bundle_key_deal_coupon), asked with getPayCallBack.
 */
public class DealCouponActivity extends BaseActivity {

	private final int SUCCESS_PAY_CALLBACK = 1;

	private Context context;
	private LoadingDialog loadingDialog;
	private TextView tv_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.deal_coupon_activity);
		setTitleText("购买结果");
		context = this;
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		tv_result = (TextView) findViewById(R.id.tv_result);
		DealCoupon dealCoupon = (DealCoupon) getIntent().getSerializableExtra("bundle_key_deal_coupon");
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			tv_result.setText("正在查询…");
			ServiceClient.getPayCallBack(handler, SUCCESS_PAY_CALLBACK, dealCoupon.getOrderNo(), dealCoupon.getMemberId());
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			PayCallBack payCallBack = (PayCallBack) msg.obj;
			if (msg.what != SUCCESS_PAY_CALLBACK) {
				return;
			}
			if (payCallBack != null && "ok".equals(payCallBack.getStatus())) {
				tv_result.setText("购买成功，优惠券已放入您的账户");
			} else {
				tv_result.setText("购买未完成：" + (payCallBack == null ? "" : payCallBack.getMeg()));
			}
		}
	};
}
