/*
 * Shows the film, cinema, showtime and SMS phone from the extras, then sends one ticket-code
 * request with the member id, order id and payment number. The reply replaces the in-progress text
 * with either the code or a failure text. finish is overridden so that every way out also closes
 * the stored purchase screens.
 */
package c57.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.ServiceClient;

import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;

import java.util.ArrayList;

/**
 * After a payment: asks for the tickets of the order (getTicketsCode) and shows the ticket code, or
 * that issuing failed. Leaving it also closes the purchase screens that Contant.activityList holds.
 */
public class DealActivity extends RequestActivity {

	private final int SUCCESS_TICKETS_CODE = 10001;

	private TextView tv_ticket_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.deal_activity, "支付成功");
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.tv_film_name)).setText("电影：" + bundle.getString("bundle_key_filmname"));
		((TextView) findViewById(R.id.tv_cinema_name)).setText("影院：" + bundle.getString("bundle_key_cinemaname"));
		((TextView) findViewById(R.id.tv_film_info)).setText("场次：" + bundle.getString("bundle_key_filminfo"));
		((TextView) findViewById(R.id.tv_phone)).setText("取票短信将发送至：" + bundle.getString("bundle_key_phone"));
		tv_ticket_code = (TextView) findViewById(R.id.tv_ticket_code);
		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (canRequest()) {
			// Placeholder until the reply arrives; when no request is sent the field stays empty.
			tv_ticket_code.setText("正在出票…");
			ServiceClient.getTicketsCode(handler, SUCCESS_TICKETS_CODE, bundle.getString("bundle_key_memberid"),
					bundle.getString("bundle_key_orderid"), bundle.getString("bundle_key_paymentno"));
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what == SUCCESS_TICKETS_CODE) {
			AliPayCallBack aliPayCallBack = (AliPayCallBack) obj;
			// Any status other than "ok", including a missing one, shows the failure text.
			tv_ticket_code.setText("ok".equals(aliPayCallBack.getStatus()) ? "取票码：" + aliPayCallBack.getTicketCode()
					: "出票失败，请联系影院");
		}
	}

	/** Back, the title bar's back and btn_done all end here: the purchase screens close with this one. */
	@Override
	public void finish() {
		if (Contant.activityList != null) {
			// The loop runs over a copy, so it is not affected if the list changes while those
			// screens finish.
			for (Activity activity : new ArrayList<Activity>(Contant.activityList)) {
				activity.finish();
			}
		}
		// This screen finishes last, after the stored ones.
		super.finish();
	}
}
