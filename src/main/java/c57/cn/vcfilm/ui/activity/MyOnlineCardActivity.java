/*
 * Shows, for the one cinema passed in the extras, whether the member holds an online card there
 * and which card types the cinema offers. Both requests are sent on every resume, so returning
 * from the receive screen refreshes the card. The apply button shows only while no card is found.
 * loadData, onApply and the protected fields are open to subclasses.
 */
package c57.cn.vcfilm.ui.activity;

import java.util.List;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.ServiceClient;

import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.memberCardById.Card;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;

/**
 * 影院线上会员卡：会员在该影院的卡和影院的会员卡类型；没有卡时可领取（ReceiveVIPCardActivity）
 */
public class MyOnlineCardActivity extends RequestActivity {

	private final int SUCCESS_CARD = 10001;
	protected final int SUCCESS_CARD_TYPES = 10002;

	protected String cinemaId, cinemaName;
	protected TextView tv_card;
	protected Button btn_apply;
	private TextView tv_card_types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.vip_card_activity, "我的会员卡");
		Bundle bundle = getIntent().getExtras();
		// Requires an extras bundle from the caller. cinemaId feeds both requests, and cinemaName
		// feeds the header and the receive screen.
		cinemaId = bundle.getString("bundle_key_cinemaid");
		cinemaName = bundle.getString("bundle_key_cinemaname");
		((TextView) findViewById(R.id.tv_cinema_name)).setText(cinemaName);
		tv_card = (TextView) findViewById(R.id.tv_card);
		tv_card_types = (TextView) findViewById(R.id.tv_card_types);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		btn_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onApply();
			}
		});
	}

	/** Also after the card is received. */
	@Override
	protected void onResume() {
		super.onResume();
		if (canRequest()) {
			loadData();
		}
	}

	protected void loadData() {
		// The two replies may arrive in either order; each case updates only its own view.
		ServiceClient.getLineOnVIPCardInfo(handler, SUCCESS_CARD_TYPES, cinemaId);
		ServiceClient.getOnlineMemberCardById(handler, SUCCESS_CARD, MyApplication.getMemberId(), cinemaId);
	}

	protected void onApply() {
		ToActivity.goToReceiveVIPCardActivity(context, false, cinemaName, cinemaId);
	}

	@Override
	protected void onReply(int what, Object obj) {
		switch (what) {
		case SUCCESS_CARD:
			List<Card> cards = ((MemberCardById) obj).getCard();
			boolean hasCard = cards != null && !cards.isEmpty();
			// Only the first card is shown. With no card, the apply button appears so the member
			// can receive one.
			tv_card.setText(hasCard ? "会员卡号：" + cards.get(0).getCinemanCardNum() : "您还没有该影院的会员卡");
			btn_apply.setVisibility(hasCard ? View.GONE : View.VISIBLE);
			break;
		case SUCCESS_CARD_TYPES:
			List<String> cardTypes = ((CinemaMemberCardByCinemaID) obj).getCardTypes();
			if (cardTypes != null) {
				// Types are joined with 、, so [A, B] shows "会员卡类型：A、B". A null list leaves the
				// previous text unchanged.
				tv_card_types.setText("会员卡类型：" + TextUtils.join("、", cardTypes));
			}
			break;
		default:
			break;
		}
	}
}
