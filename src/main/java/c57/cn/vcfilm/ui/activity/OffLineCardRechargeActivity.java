/*
 * Shows a cinema card's type, number and balance from the intent extras, then sends the typed
 * amount as a recharge for that card at Contant.CinemaInfo.cinemaId. A reply with status ok shows
 * a toast and returns the result to the caller. Any other status shows the server's message and
 * keeps the screen open, so the user can try again.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.service.ServiceClient2;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cardcharge.CardCharge;

/**
 * 影院实体会员卡充值；成功后以RESULT_OK和"recharge"="success"返回，CinemaCardActivity据此刷新
 */
public class OffLineCardRechargeActivity extends RequestActivity {

	/**
	 * The what the recharge request is sent with; onReply acts on no other value.
	 */
	private final int SUCCESS_CARD_RECHARGE = 10001;

	private String cardNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.recharge_activity, "会员卡充值");
		// The keys ToActivity reuses: balance, card number, card type name.
		Bundle bundle = getIntent().getExtras();
		String balance = bundle.getString("bundle_key_unit_price");
		cardNum = bundle.getString("bundle_key_paymentno");
		String cardTypeName = bundle.getString("bundle_key_pay_from_type");
		((TextView) findViewById(R.id.tv_account)).setText(StringUtil.checkNull(cardTypeName) + "  卡号："
				+ StringUtil.checkNull(cardNum) + "\n余额：" + StringUtil.checkNull(balance) + "元");
		findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recharge(text(R.id.et_money));
			}
		});
	}

	/**
	 * The amount must parse to more than zero. Input that fails to parse leaves moneyDouble at 0,
	 * so "abc" gets the same message as "0". The request carries the typed string itself, not the
	 * parsed number.
	 */
	private void recharge(String money) {
		if (isEmpty(money, getString(R.string.recharge_please_input_money))) {
			return;
		}
		double moneyDouble = 0;
		try {
			moneyDouble = Double.valueOf(money);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Negative amounts such as "-5" also stop here, because the test is "not above zero".
		if (moneyDouble <= 0) {
			ToastUtil.showMessage(context, getString(R.string.recharge_cant_zero));
		} else if (canRequest()) {
			ServiceClient2.getCardRecharge(handler, SUCCESS_CARD_RECHARGE, MyApplication.getMemberId(),
					Contant.CinemaInfo.cinemaId, cardNum, money);
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what == SUCCESS_CARD_RECHARGE) {
			CardCharge cardCharge = (CardCharge) obj;
			if (isOk(cardCharge.getStatus(), cardCharge.getMeg())) {
				ToastUtil.showMessage(context, getString(R.string.recharge_success));
				Intent data = new Intent();
				data.putExtra("recharge", "success");
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
}
