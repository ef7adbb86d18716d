/*
 * Reuses the online card screen to let the member claim the cinema's online card. It loads only
 * the card types and shows the apply button. On apply it sends the claim for the member and
 * cinemaId, and it closes after a status ok reply.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;

import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.applyCardAsny.ApplyCardAsny;

/**
 * 领取影院线上会员卡
 */
public class ReceiveVIPCardActivity extends MyOnlineCardActivity {

	private final int SUCCESS_APPLY = 10003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("领取会员卡");
		tv_card.setText("领取后即可享受会员价购票");
		btn_apply.setVisibility(View.VISIBLE);
	}

	/** Only the card types. */
	@Override
	protected void loadData() {
		ServiceClient.getLineOnVIPCardInfo(handler, SUCCESS_CARD_TYPES, cinemaId);
	}

	@Override
	protected void onApply() {
		if (canRequest()) {
			ServiceClient.doApplyMemeberCard(handler, SUCCESS_APPLY, MyApplication.getMemberId(), cinemaId);
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		// Only the claim reply is handled here and every other what goes to the parent, so
		// SUCCESS_APPLY must not equal any what the parent uses.
		if (what == SUCCESS_APPLY) {
			ApplyCardAsny applyCardAsny = (ApplyCardAsny) obj;
			if (isOk(applyCardAsny.getStatus(), applyCardAsny.getMeg())) {
				ToastUtil.showMessage(context, "领取成功");
				finish();
			}
		} else {
			super.onReply(what, obj);
		}
	}
}
