/*
 * Shows the VC balance, the pay password state and the partner account binding, all taken from one
 * is-bind reply that loadData requests on every resume. Taps open the recharge, records, set or
 * modify password and bind screens, or unbind directly when an account is bound. A static current
 * points at the open screen so that a receiver held by RechargeActivity can reload it. onDestroy
 * clears current only if it still points at this instance.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MSetPayPassword;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;

/**
 * 我的钱包：VC余额、充值、交易记录、支付密码、嗨票账号绑定
 */
public class MyWalletActivity extends RequestActivity {

	/** The open screen. RechargeActivity registers the receiver of a new instance, which refreshes this one. */
	private static MyWalletActivity current;

	private final int SUCCESS_IS_BIND_HIPIAO = 10001;
	private final int SUCCESS_UNBIND_HIPIAO = 10002;

	/**
	 * Null until the first reply arrives; until then the pay password tap opens the set screen.
	 */
	private IsBindHipiaoMember isBindHipiaoMember;
	private TextView tv_balance, tv_pay_password, tv_hipiao;

	/**
	 * 广播 充值成功后刷新余额
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Does nothing when no wallet screen is open, because current is then null.
			if (intent.getAction().equals("vc_recharge") && current != null) {
				current.loadData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.my_wallet_activity, "我的钱包");
		current = this;
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_pay_password = (TextView) findViewById(R.id.tv_pay_password);
		tv_hipiao = (TextView) findViewById(R.id.tv_hipiao);
		findViewById(R.id.tv_recharge).setOnClickListener(new MyClick());
		findViewById(R.id.tv_records).setOnClickListener(new MyClick());
		tv_pay_password.setOnClickListener(new MyClick());
		tv_hipiao.setOnClickListener(new MyClick());
	}

	/** Also after the password and binding screens it opens. */
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer screen may already have replaced current, and clearing only this instance's own
		// entry keeps the newer one reachable.
		if (current == this) {
			current = null;
		}
	}

	private void loadData() {
		if (canRequest()) {
			ServiceClient.doIsBindHipiaoMember(handler, SUCCESS_IS_BIND_HIPIAO, MyApplication.getMemberId());
		}
	}

	private boolean isBindHipiao() {
		// Bound means the status is "ok". Any other status, or no reply yet, counts as unbound.
		return isBindHipiaoMember != null && "ok".equals(isBindHipiaoMember.getStatus());
	}

	@Override
	protected void onReply(int what, Object obj) {
		switch (what) {
		case SUCCESS_IS_BIND_HIPIAO:
			isBindHipiaoMember = (IsBindHipiaoMember) obj;
			tv_balance.setText("￥" + StringUtil.checkNull(isBindHipiaoMember.getVcBalance()));
			// isBalancePassword decides both this label and which password screen the tap opens.
			tv_pay_password.setText(isBindHipiaoMember.isBalancePassword() ? "修改支付密码" : "设置支付密码");
			// When bound with nickname A and money 5, this shows "嗨票账号：A  余额￥5  解除绑定", and a tap
			// on it then unbinds.
			tv_hipiao.setText(isBindHipiao() ? "嗨票账号：" + StringUtil.checkNull(isBindHipiaoMember.getNickname())
					+ "  余额￥" + StringUtil.checkNull(isBindHipiaoMember.getMoney()) + "  解除绑定" : "绑定嗨票账号");
			break;
		case SUCCESS_UNBIND_HIPIAO:
			UnBindHipiaoMember unBindHipiaoMember = (UnBindHipiaoMember) obj;
			if (isOk(unBindHipiaoMember.getStatus(), unBindHipiaoMember.getMeg())) {
				ToastUtil.showMessage(context, "已解除绑定");
				// Reloading turns the binding row back into the bind label.
				loadData();
			}
			break;
		default:
			break;
		}
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_recharge:
				ToActivity.goToRechargeActivity(context, false);
				break;
			case R.id.tv_records:
				ToActivity.goToTradingRecordsActivity(context, false);
				break;
			case R.id.tv_pay_password:
				if (isBindHipiaoMember != null && isBindHipiaoMember.isBalancePassword()) {
					ToActivity.goToModifyPayPasswordActivity(context, false);
				} else {
					ToActivity.goToSetPayPasswordActivity(context, false, new MSetPayPassword());
				}
				break;
			case R.id.tv_hipiao:
				if (isBindHipiao()) {
					// The member's own id is its user id at the partner.
					if (canRequest()) {
						ServiceClient.doUnBindHipiaoMember(handler, SUCCESS_UNBIND_HIPIAO, MyApplication.getMemberId());
					}
				} else {
					ToActivity.goToVerifyHipiaoActivity(context, false);
				}
				break;
			default:
				break;
			}
		}
	}
}
