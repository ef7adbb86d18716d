/*
 * Screen where a logged-in user enters a Hipiao account name and password to have them checked
 * before binding. The next button checks that both fields are non-empty. doVerifyHipiaoMember then
 * shows a loading dialog and passes the request to ServiceClient with the handler and two message
 * codes. The handler closes the loading dialog and then opens the bind screen with the returned
 * phone number, shows a notice dialog when no phone number comes back, or shows a toast. The back
 * key and the back area both raise a confirm dialog built in onCreate, whose sure button closes
 * the screen.
 */
package c57.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.SystemApplication;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;

/**
 * Title: VerifyHipiaoActivity
 * Description:  验证嗨票绑定账号是否合法的界面
 * 
 */
public class VerifyHipiaoActivity extends BaseActivity {
	private final String TAG = VerifyHipiaoActivity.class.getSimpleName();

	private Button btn_good;
	private Button btn_sure;
	private Button btn_back;
	
	private EditText et_account;
	private EditText et_password;
	private Button btn_next;
	private RelativeLayout rl_back;
	private RelativeLayout rl_tel;
	private LoadingDialog loadingDialog;
	/**
	 * Set from the trimmed account text on each next click and read again in the handler's success
	 * branch, where it is passed to the bind screen, so it holds the name of the last submitted
	 * request.
	 */
	private String userName;

	/**
	 * Null until a success reply carries no phone number; each such reply builds a fresh dialog
	 * here.
	 */
	private Dialog myDialog;
	/**
	 * Built once in onCreate, so the back key and the back area can show it straight away.
	 */
	private Dialog myDialogBack;

	/**
	 * Shared by the handler and click listeners; onCreate sets it before initView, whose
	 * LoadingDialog is created with it.
	 */
	public static Context context;

	private final String VERIFY_HIPIAO_DONT_PASS = "0"; // 嗨票用户信息不存在或密码错误状态码

	/**
	 * Message codes handed to ServiceClient and matched in the handler's switch; the reply's
	 * msg.what must equal one of them, or the default branch ignores it.
	 */
	private final int SUCCESS_VERIFY_HIPIAO = 10001;
	private final int ERROR_VERIFY_HIPIAO = 10002;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.verify_hipiao_activity);
		setTitleText(getResources().getString(R.string.binding_hipiao_account));

		// Must come before initView, since the LoadingDialog constructor and later toasts read
		// this field.
		context = this;
		initView();
		initDialogBack();
	}

	/** The screen is no longer held once it is gone. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points to this instance, so a newer instance that was set
		// before this one is destroyed keeps its reference.
		if (context == this) {
			context = null;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		// Only the first press is consumed; repeats from a held key go to the default handling.
		// Returning true stops the default finish, so leaving goes through the dialog's sure
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (myDialogBack != null) {
				myDialogBack.show();
			}
			back = true;
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_next = (Button) findViewById(R.id.btn_next);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
		btn_next.setOnClickListener(new MyClick());
		rl_back.setOnClickListener(new MyClick());
		rl_tel.setOnClickListener(new MyClick());
	}

	private void doVerifyHipiaoMember(String userName, String password ) {
		// All three conditions must hold: network, the login flag and a member object. If any one
		// fails, the no-network toast is shown, even when only the login is missing.
		if (NetConnectionService.isNetConnected(context) && Contant.LoginInfo.isLogin
				&& Contant.LoginInfo.member != null) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The reply arrives later as a message carrying one of the two codes; the loading
			// dialog stays up until the handler dismisses it.
			ServiceClient.doVerifyHipiaoMember(handler , SUCCESS_VERIFY_HIPIAO , ERROR_VERIFY_HIPIAO , userName , password);
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SUCCESS_VERIFY_HIPIAO: {
					if(loadingDialog != null){
						loadingDialog.dismiss();
					}

					// msg.obj carries the parsed reply; a null reply ends the branch with only the
					// loading dialog closed.
					VerifyHipiaoMember verifyHipiaoMember = (VerifyHipiaoMember) msg.obj;
					if (verifyHipiaoMember != null) {
						// Status "ok" means the account passed; whether a phone number was
						// returned then picks the next step.
						if (verifyHipiaoMember.getStatus().equals("ok")) {
							//验证成功
							if(verifyHipiaoMember.getMobiletel() == null || verifyHipiaoMember.getMobiletel().equals("")){
								//该嗨票账号未返回手机号，弹出提示框
								initDialogVerifyHipiao();
								if (myDialog != null) {
									myDialog.show();
								}
							}else {
								//返回的是嗨票账号所绑定的手机号，进入绑定界面
								ToActivity.goToBindHipiaoActivity(context,false, verifyHipiaoMember.getMobiletel()
										,verifyHipiaoMember.getUsertype(),userName );
							}
						}else if (verifyHipiaoMember.getStatus().equals(VERIFY_HIPIAO_DONT_PASS)) {
							//嗨票用户信息不存在或密码错误
							String msg_content = context
									.getString(R.string.verify_hipiao_account_password_error);
							ToastUtil.showMessage(context, msg_content);
						} else {
							//其它错误信息
							ToastUtil.showMessage(context, verifyHipiaoMember.getMeg());
						}
					}
					break;
				}
				case ERROR_VERIFY_HIPIAO: {
					//失败
					if(loadingDialog != null){
						loadingDialog.dismiss();
					}

					// A request failure shows one fixed message, whatever the cause.
					String msg_content = context
							.getString(R.string.verify_hipiao_error);
					ToastUtil.showMessage(context, msg_content);
					break;
				}
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	private void initDialogVerifyHipiao() {
		// Each call builds a new dialog and replaces the reference, so the old one is no longer
		// reachable from this field.
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.verify_hipiao_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		btn_good = (Button) myDialog.findViewById(R.id.btn_good);
		btn_good.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialog != null) {
					myDialog.dismiss();
				}
			}
		});
	}

	private void initDialogBack() {
		myDialogBack = new Dialog(this);
		myDialogBack.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogBack.setContentView(R.layout.verify_hipiao_back_dialog);
		myDialogBack.setCanceledOnTouchOutside(true);
		btn_sure = (Button) myDialogBack.findViewById(R.id.btn_sure);
		btn_back = (Button) myDialogBack.findViewById(R.id.btn_back);

		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming closes the screen, the only exit the back key allows.
				finish();
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialogBack != null) {
					myDialogBack.dismiss();
				}
			}
		});
	}

	public class MyClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Each view gets its own MyClick instance, but they share this dispatch by view id.
			switch (v.getId()) {
			case R.id.rl_tel:
				SystemApplication.ToDial(context,
						context.getString(R.string.telephone_hipiao_num));
				break;
			case R.id.rl_back:
				if (myDialogBack != null) {
					myDialogBack.show();
				}
				break;

			case R.id.btn_next: {
				// Both fields are trimmed, so input of only spaces, such as "   ", counts as empty
				// and triggers the matching toast.
				userName = et_account.getText().toString().trim();
				String password = et_password.getText().toString().trim();

				if (userName == null || userName.equals("")) {
					String msg_content = context
							.getString(R.string.binding_hipiao_account_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				if (password == null || password.equals("")) {
					String msg_content = context
							.getString(R.string.binding_hipiao_password_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				doVerifyHipiaoMember(userName, password);
				break;
			}
			}
		}
	}
}
