/*
 * Validates the phone and password form, sends a password login (with a cinema card lookup when a
 * cinema is known), and handles every reply on one Handler: the password login, the QQ login
 * followed by the open login, and the promotion counts. Both login paths meet in loggedIn, which
 * writes the shared Contant.LoginInfo state, asks for the promotion counts and finishes with a
 * result code. The promotion reply then drives three tip broadcasts. Clicks only start requests,
 * so every result arrives through handleMessage, which first dismisses the loading dialog.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import c57.cn.hipiao.thirdpartylogin.TencentLogin;
import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import com.google.gson.Gson;

import ixravia.cn.vcfilm.base.bean.memberLogin.Member;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;

/**
 * Login, started for a result (request 2, or 111 from the coupon flow; extra bundle_key_cinemaid).
 * A login sets Contant.LoginInfo, keeps the credentials for the auto login at the next start,
 * fetches the promotion counts for the menu tips as AppStartActivity does, and returns -222 when
 * the member has no bound card at the given cinema, or else the chosen one (TabMyFm then offers to bind
 * one), RESULT_OK otherwise.
 * QQ login goes through TencentLogin and then the open login.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Returned by loggedIn whenever the login's outline is not "1". That includes every open
	 * login, because that path builds its login with an empty outline.
	 */
	public static final int RESULT_NO_CINEMA_CARD = -222;

	/**
	 * Message codes that route each ServiceClient reply to a case in the handler. They must stay
	 * distinct from each other and from TencentLogin.LOGIN_SUCCESS and LOGIN_CANCEL, since all of
	 * them are case labels of the same switch.
	 */
	private final int SUCCESS_LOGIN = 1;
	private final int SUCCESS_OPEN_LOGIN = 12;
	private final int SUCCESS_PROMOTION_REDPACKAGES = 10001;

	private Context context;
	private LoadingDialog loadingDialog;
	private EditText et_phone;
	private EditText et_password;
	private String cinemaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.login_activity);
		setTitleText("登录");
		context = this;
		// Null when the caller sets no extra; doLogin then falls back to the chosen cinema in
		// Contant.
		cinemaId = getIntent().getStringExtra("bundle_key_cinemaid");
		initView();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		// All four views get a MyClick listener, which switches on the view id.
		int[] ids = {R.id.btn_login, R.id.btn_qq, R.id.tv_register, R.id.tv_find_password};
		for (int id : ids) {
			findViewById(id).setOnClickListener(new MyClick());
		}
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				doLogin();
				break;
			case R.id.btn_qq:
				// The QQ outcome reaches this same handler as TencentLogin.LOGIN_SUCCESS or
				// LOGIN_CANCEL.
				ServiceClient.doTencentLogin(handler, 0, LoginActivity.this, getBaseContext());
				break;
			case R.id.tv_register:
				ToActivity.goToRegisterActivity(context, false, cinemaId);
				break;
			case R.id.tv_find_password:
				// Prefills the find-password screen with whatever phone text is typed, untrimmed
				// and possibly empty.
				ToActivity.goToFindPasswordActivity(context, et_phone.getText().toString(), false, "");
				break;
			default:
				break;
			}
		}
	}

	private void doLogin() {
		// The phone is trimmed but the password is not, so spaces in a password are sent as typed.
		// The same two rules are applied again when the credentials are saved.
		String phone = et_phone.getText().toString().trim();
		String password = et_password.getText().toString();
		// Checks run in order and stop at the first failure: empty phone, then empty password,
		// then no network. Only when all three pass is the dialog shown and a request sent.
		if (phone.equals("")) {
			ToastUtil.showMessage(context, "手机号不能为空");
		} else if (password.equals("")) {
			ToastUtil.showMessage(context, "密码不能为空");
		} else if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The "my" tab passes no cinema: the chosen one's card decides, as at the auto login.
			String cinemaCode = StringUtil.isEmpty(cinemaId) ? Contant.CinemaInfo.cinemaId : cinemaId;
			// With no cinema from either source, the plain login is used and no card is looked up.
			// Both calls reply with SUCCESS_LOGIN.
			if (StringUtil.isEmpty(cinemaCode)) {
				ServiceClient.doLogin2(handler, SUCCESS_LOGIN, phone, password);
			} else {
				ServiceClient.doLoginAndGetCinemaCard(handler, SUCCESS_LOGIN, phone, password, cinemaCode, "9");
			}
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for every reply, whichever request it answers, including the promotion
			// reply and a QQ cancel.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			case SUCCESS_LOGIN: {
				MemberLogin login = (MemberLogin) msg.obj;
				// A null reply is dropped with no message to the user.
				if (login == null) {
					break;
				}
				if ("ok".equals(login.getStatus())) {
					// The credentials are read back from the fields at reply time, trimmed as in
					// doLogin, to be used by the auto login at the next start.
					SharedPreferencesUtil.saveMemberInfo(context, et_phone.getText().toString().trim(),
							et_password.getText().toString());
					loggedIn(login, login.getMember());
				} else {
					// On any status other than "ok", the server's message is shown and the screen
					// stays open for another try.
					ToastUtil.showMessage(context, login.getMeg());
				}
				break;
			}
			case TencentLogin.LOGIN_SUCCESS:
				// TencentLogin has saved the open login; it goes on as AppStartActivity's open login does.
				ServiceClient.doOpenLogin(handler, SUCCESS_OPEN_LOGIN, SharedPreferencesUtil.getAccessToken(context),
						SharedPreferencesUtil.getOpenId(context), null, SharedPreferencesUtil.getOpenFrom(context),
						SharedPreferencesUtil.getExpiresIn(context), "9");
				break;
			case TencentLogin.LOGIN_CANCEL:
				ToastUtil.showMessage(context, "QQ登录已取消");
				break;
			case SUCCESS_OPEN_LOGIN: {
				OpenLogin openLogin = (OpenLogin) msg.obj;
				if (openLogin != null && openLogin.getMemberinfo() != null) {
					// MemberInfo and Member carry the same fields, so Gson copies one into the other.
					Gson gson = new Gson();
					Member member = gson.fromJson(gson.toJson(openLogin.getMemberinfo()), Member.class);
					// The open login has no MemberLogin of its own, so an empty one is built. Its
					// outline "" is not "1", so loggedIn returns RESULT_NO_CINEMA_CARD on this
					// path.
					MemberLogin login = new MemberLogin();
					login.setOutline("");
					loggedIn(login, member);
				}
				break;
			}
			case SUCCESS_PROMOTION_REDPACKAGES: {
				PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage) msg.obj;
				if (promotionAndRedPackage != null) {
					// Each count goes through count. For example, "3" promotions and "0" red
					// packages show the activities tip and the menu tip but hide the my tip.
					boolean isItemActivitiesVisible = count(promotionAndRedPackage.getPromotion()) != 0;
					boolean isItemMyVisible = count(promotionAndRedPackage.getRedpackage()) != 0;
					// Only the activities flag is kept in Contant, where MainActivity reads it
					// when it builds its views. The my tip is carried by the broadcast alone.
					Contant.isItemActivitiesVisible = isItemActivitiesVisible;
					// The menu tip is the OR of both flags, so it shows whenever either list has
					// anything.
					mySendBoradcast("menu_activity_tip_refresh", "bundle_key_menu_activity_tip",
							isItemActivitiesVisible || isItemMyVisible);
					mySendBoradcast("menu_item_activities_tip_refresh", "bundle_key_menu_item_activities_tip",
							isItemActivitiesVisible);
					mySendBoradcast("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip", isItemMyVisible);
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Sets the login, asks for the promotion counts (the reply still reaches the handler after this
	 * screen has closed) and returns to the caller.
	 */
	private void loggedIn(MemberLogin login, Member member) {
		// Written before the result is set, so the caller already sees the login state when its
		// onActivityResult runs.
		Contant.LoginInfo.memberLogin = login;
		Contant.LoginInfo.member = member;
		Contant.LoginInfo.isLogin = true;
		ToastUtil.showMessage(context, getResources().getString(R.string.login_success));
		if (NetConnectionService.isNetConnected(context)) {
			// Skipped without a network, so the tips keep their previous state.
			ServiceClient.doPromotionAndRedPackage(handler, SUCCESS_PROMOTION_REDPACKAGES, member.getId());
		}
		// Only an outline of exactly "1" gives RESULT_OK; null, empty or any other value gives
		// RESULT_NO_CINEMA_CARD.
		setResult("1".equals(login.getOutline()) ? RESULT_OK : RESULT_NO_CINEMA_CARD);
		finish();
	}

	/** A count the server sends as text; null, empty or not a number is 0. */
	private int count(String value) {
		try {
			// Integer.valueOf throws for such text, and the catch maps that to 0. A negative count
			// such as "-1" still parses, counts as non-zero and shows its tip.
			return Integer.valueOf(value);
		} catch (Exception e) {
			return 0;
		}
	}

	private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible) {
		// Sends a global broadcast with one boolean extra. MainActivity's tipReceiver matches the
		// action and reads the extra by the same key.
		Intent mIntent = new Intent(action_name);
		mIntent.putExtra(bundle_key, isVisible);
		sendBroadcast(mIntent);
	}
}
