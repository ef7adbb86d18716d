/*
 * Shows and manages the logged-in member's cinema card for the current cinema. When the shared
 * login state marks the card as bound, the screen fetches the card details and offers unbinding
 * and recharge. Otherwise it collects a card number and password to bind one. Every request goes
 * through ServiceClient2 with mHandler and a message code, and mHandler matches the reply on that
 * code. On success it updates Contant.LoginInfo.memberLogin and closes the screen. A successful
 * recharge result triggers a fresh fetch of the card details.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient2;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.outlineCard.CxMember;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.outlineCardRegister.OutlineCardRegister;
import ixravia.cn.vcfilm.base.bean.unOutlineCard.UnOutlineCard;

public class CinemaCardActivity extends BaseActivity {
	private Context context;
	private LoadingDialog loadingDialog;
	/**
	 * Card number typed at bind time, kept so the bind-success branch can write it into the login
	 * state.
	 */
	private String cardNumber;

	private RelativeLayout rl_unbind;
	private RelativeLayout rl_cinema_card_recharge;
	private View cinema_card_activity_unbind;
	private TextView tv_name, tv_phone, tv_card_num, tv_member_type, tv_money;
	private View cinema_card_activity_bind;
	/**
	 * Balance, level name and card number from the last card-info reply; they stay null until that
	 * reply arrives and are handed to the recharge screen.
	 */
	private String balance;
	private String cardTypeName;
	private String cardNum;
	private EditText et_unbind_cinema_card_num;
	private EditText et_unbind_cinema_card_pass;
	private RelativeLayout rl_bind;
	/**
	 * Selectors for changeLayout; BINDED reveals the view named cinema_card_activity_unbind, and
	 * UNBIND reveals the one named cinema_card_activity_bind.
	 */
	private final int BINDED = 1;
	private final int UNBIND = 2;

	/**
	 * Message codes passed to ServiceClient2 and matched in mHandler; they must differ from each
	 * other so each reply reaches its own case.
	 */
	private final int BINDCINEMACARD = 3;
	private final int CINEMACARDINFO = 4;

	private final int UNBINDCINEMACARD = 5;
	/**
	 * Created during activity construction, so it is tied to the main thread and may touch views;
	 * each case dismisses the loading dialog before reading msg.obj.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BINDCINEMACARD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				OutlineCardRegister cardRegister = (OutlineCardRegister) msg.obj;
				if (cardRegister != null) {

					// The bind and card-info replies report success as "1", while the unbind reply
					// below uses "ok".
					if (cardRegister.getStatus().equals("1")) {
						ToastUtil.showMessage(context, cardRegister.getMeg());
						// Setting outline to "1" is what makes initView choose the bound layout
						// the next time this screen opens.
						Contant.LoginInfo.memberLogin.setOutline("1");
						Contant.LoginInfo.memberLogin.setCardLevel(cardRegister
								.getCardLevel());
						Contant.LoginInfo.memberLogin
								.setCardNumber(cardNumber);
						finish();

					} else {
						ToastUtil.showMessage(context, cardRegister.getMeg());
					}
				}

				break;
			case CINEMACARDINFO:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				OutlineCard outlineCard = (OutlineCard) msg.obj;
				if (outlineCard != null) {

					if (outlineCard.getStatus().equals("1")) {
						// Fills the bound layout only on success; on failure the text views keep
						// their layout defaults.
						refreshBindedLayout(outlineCard.getCxMember());
					} else {
						ToastUtil.showMessage(context, outlineCard.getMeg());
					}

				}

				break;
			case UNBINDCINEMACARD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				UnOutlineCard unOutlineCard = (UnOutlineCard) msg.obj;
				if (unOutlineCard != null) {

					if (unOutlineCard.getStatus().equals("ok")) {
						ToastUtil
								.showMessage(context, unOutlineCard.getMeg());
						// Empty strings make the outline check in initView fail, so the bind form
						// appears next time.
						Contant.LoginInfo.memberLogin.setOutline("");
						Contant.LoginInfo.memberLogin.setCardLevel("");
						Contant.LoginInfo.memberLogin.setCardNumber("");
						finish();

					} else {
						ToastUtil
								.showMessage(context, unOutlineCard.getMeg());
					}

				}

				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.cinema_card_activity);
		context = CinemaCardActivity.this;
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		initView();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		cinema_card_activity_bind = findViewById(R.id.cinema_card_activity_bind);
		cinema_card_activity_unbind = findViewById(R.id.cinema_card_activity_unbind);
		// isLogin is tested first and outline is null-checked before equals, so a logged-out user
		// gets the bind form.
		if (Contant.LoginInfo.isLogin
				&& Contant.LoginInfo.memberLogin.getOutline() != null
				&& Contant.LoginInfo.memberLogin.getOutline().equals("1")) {
			this.setTitleText("我的影院实体会员卡");
			changeLayout(BINDED);
			tv_name = (TextView) findViewById(R.id.tv_name);
			tv_phone = (TextView) findViewById(R.id.tv_phone);
			tv_card_num = (TextView) findViewById(R.id.tv_card_num);
			tv_member_type = (TextView) findViewById(R.id.tv_member_type);
			tv_money = (TextView) findViewById(R.id.tv_money);
			rl_unbind = (RelativeLayout) findViewById(R.id.rl_unbind);
			rl_cinema_card_recharge = (RelativeLayout) findViewById(R.id.rl_cinema_card_recharge);
			rl_unbind.setOnClickListener(new MyClick());
			rl_cinema_card_recharge.setOnClickListener(new MyClick());
			// Runs only in the bound branch, after the text views are looked up, because the reply
			// fills them through refreshBindedLayout.
			initData();
		} else {
			this.setTitleText("绑定影院会员卡");
			changeLayout(UNBIND);
			et_unbind_cinema_card_num = (EditText) findViewById(R.id.et_unbind_cinema_card_num);
			et_unbind_cinema_card_pass = (EditText) findViewById(R.id.et_unbind_cinema_card_pass);
			rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
			rl_bind.setOnClickListener(new MyClick());
		}

	}

	private void initData() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Member id and cinema id come from shared static state, so both must be set before
			// this screen opens.
			ServiceClient2.getCinemaCardInfo(mHandler, CINEMACARDINFO,
					Contant.LoginInfo.member.getId(), Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	/**
	 * Writes masked phone and card numbers to the screen but keeps the raw values for the recharge
	 * screen.
	 */
	private void refreshBindedLayout(CxMember cxMember) {
		tv_name.setText(cxMember.getUserName());
		tv_phone.setText(encryptMobile(cxMember.getMobileNum()));
		tv_card_num.setText(encryptCardNum(cxMember.getCardNum()));
		tv_member_type.setText(cxMember.getLevelName());
		tv_money.setText(cxMember.getBasicBalance() + "元");
		balance = cxMember.getBasicBalance();
		cardTypeName = cxMember.getLevelName();
		cardNum = cxMember.getCardNum();
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 解绑
			case R.id.rl_unbind:
				unBindCinemaCard();
				break;
			case R.id.rl_bind:
				// A bind request is sent only when both fields are non-empty; the card number is
				// checked first, so its toast wins when both are blank.
				if (!et_unbind_cinema_card_num.getText().toString().equals("")
						&& et_unbind_cinema_card_num.getText().toString() != null) {
					if (!et_unbind_cinema_card_pass.getText().toString()
							.equals("")
							&& et_unbind_cinema_card_pass.getText().toString() != null) {
						// Saved before the request because the handler needs it once the reply
						// arrives.
						cardNumber = et_unbind_cinema_card_num.getText()
								.toString();
						bindCinemaCard(
								et_unbind_cinema_card_num.getText().toString(),
								et_unbind_cinema_card_pass.getText().toString());

					} else {
						ToastUtil.showMessage(context, "密码不能为空");

					}
				} else {
					ToastUtil.showMessage(context, "卡号不能为空");
				}

				break;
			case R.id.rl_cinema_card_recharge:
				// Uses the values from the last card-info reply; before that reply they are still
				// null.
				ToActivity.goToOffLineCardRechargeActivity(context, false,
						balance, cardTypeName, cardNum);
				break;

			default:
				break;
			}
		}
	}

	private void unBindCinemaCard() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient2.unbindCinemaCard(mHandler, UNBINDCINEMACARD,
					Contant.LoginInfo.member.getId(), Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	private void bindCinemaCard(String cardNum, String cardPass) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient2.bindCinemaCard(mHandler, BINDCINEMACARD,
					Contant.LoginInfo.member.getId(), Contant.CinemaInfo.cinemaId,
					cardNum, cardPass);
		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	/**
	 * Reloads the card details when the returning screen sets the extra "recharge" to "success",
	 * so the new balance is shown; any other value or a cancelled result changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String ss = "";
		if (resultCode == RESULT_OK) {
			if (data.getExtras().getString("recharge") != null) {
				ss = data.getExtras().getString("recharge");
			}
			if (!ss.equals("") && ss.equals("success")) {

				initData();

			}
		}
	}

	private void changeLayout(int bindStatus) {
		switch (bindStatus) {
		case BINDED:
			cinema_card_activity_bind.setVisibility(View.GONE);
			cinema_card_activity_unbind.setVisibility(View.VISIBLE);
			break;

		case UNBIND:
			cinema_card_activity_unbind.setVisibility(View.GONE);
			cinema_card_activity_bind.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the first three characters and everything from index 7, for example "13812345678"
	 * becomes "138****5678".
	 */
	private String encryptMobile(String mobile) {
		String fmobile = mobile.substring(0, 3);
		String bmobile = mobile.substring(7);
		return fmobile + "****" + bmobile;
	}

	/**
	 * Replaces the last four characters with asterisks, for example "1234567890" becomes
	 * "123456****".
	 */
	private String encryptCardNum(String cardNum) {
		String card = cardNum.substring(0, cardNum.length() - 4);
		return card + "****";
	}

}
