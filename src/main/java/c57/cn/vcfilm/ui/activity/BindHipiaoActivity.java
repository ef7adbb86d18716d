/*
 * Binds an account by reusing the code-and-password page. The mobile, user type and user name come
 * from the extras. btn_code asks sendCode for a code of CODE_TYPE, and btn_submit sends the
 * entered code and password, together with smsGuid, to doBindHipiaoMember. On a good reply onReply
 * closes VerifyHipiaoActivity's screen as well as this one.
 */
package c57.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;

/**
 * 绑定嗨票账号：验证码发到嗨票账号的手机，再输入嗨票密码
 */
public class BindHipiaoActivity extends RequestActivity {

	/** doSendvaliCode type of this screen. */
	private final String CODE_TYPE = "7";
	/**
	 * What value of the bind reply; onReply ignores any other.
	 */
	private final int SUCCESS_BIND_HIPIAO = 10001;

	private String mobile, userType, userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.code_password_activity, getString(R.string.binding_hipiao_account));
		Bundle bundle = getIntent().getExtras();
		mobile = bundle.getString("bundle_key_mobile");
		userType = bundle.getString("bundle_key_user_type");
		userName = bundle.getString("bundle_key_user_name");
		((TextView) findViewById(R.id.tv_mobile)).setText("嗨票账号" + userName + "的验证码将发送至"
				+ StringUtil.getMobileEncrypt(mobile));
		((EditText) findViewById(R.id.et_password)).setHint("嗨票密码");
		// The shared layout's second password field is hidden; this screen needs only one.
		findViewById(R.id.et_password2).setVisibility(View.GONE);
		findViewById(R.id.btn_code).setOnClickListener(new MyClick());
		findViewById(R.id.btn_submit).setOnClickListener(new MyClick());
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what == SUCCESS_BIND_HIPIAO) {
			BindHipiaoMember bindHipiaoMember = (BindHipiaoMember) obj;
			// isOk judges success from the reply's status and message; nothing happens here
			// otherwise.
			if (isOk(bindHipiaoMember.getStatus(), bindHipiaoMember.getMeg())) {
				ToastUtil.showMessage(context, "绑定成功");
				// The static context may be null or not an Activity, so the check guards the cast.
				// When it is one, that earlier screen closes too, so going back does not return to
				// it.
				if (VerifyHipiaoActivity.context instanceof Activity) {
					((Activity) VerifyHipiaoActivity.context).finish();
				}
				finish();
			}
		}
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_code:
				sendCode(mobile, CODE_TYPE);
				break;
			case R.id.btn_submit:
				String code = text(R.id.et_code);
				String password = text(R.id.et_password);
				// The || stops at the first empty field, so only that field's message is
				// considered.
				if (isEmpty(code, "验证码不能为空")
						|| isEmpty(password, getString(R.string.binding_hipiao_password_no_null))) {
					return;
				}
				if (canRequest()) {
					// smsGuid is kept by the parent from the code request, so the code and that id
					// must belong to the same sendCode.
					ServiceClient.doBindHipiaoMember(handler, SUCCESS_BIND_HIPIAO, userName, password, userType,
							mobile, code, smsGuid);
				}
				break;
			default:
				break;
			}
		}
	}
}
