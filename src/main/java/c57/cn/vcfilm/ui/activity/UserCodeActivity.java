/*
 * Every button tap first needs a phone number. The code button sends it through sendCode. After a
 * status ok reply, RequestActivity's handler stores smsGuid and calls onCodeSent, which locks the
 * button for a countdown. The submit button also needs each visible field filled before submit
 * runs, and its reply reaches onReply under SUCCESS_SUBMIT and goes on to onSubmitted. Subclasses
 * choose which fields to show in onCreate, after this class has bound them.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;

/**
 * The screens that send an SMS code to a number and then submit the typed code with it: register,
 * find password, bind mobile and the two steps of changing the mobile. They share the layout
 * user_code_activity; each screen shows the fields it needs and says what its submit sends. The code
 * reply gives seq (smsGuid), which goes back with the typed code (validateNO) in the submit.
 */
public abstract class UserCodeActivity extends RequestActivity {

	/** doSendMessage posts the code under the fixed code 1 (SUCCESS_CODE), doRegister under 6. */
	protected final int SUCCESS_SUBMIT = 6;

	protected EditText et_phone, et_code, et_nickname, et_password;
	protected Button btn_code, btn_submit;
	protected TextView tv_protocol;
	/** Sent with doSendvaliCode; "98" (register) is the only value the code names. */
	protected String codeType = "";
	/**
	 * Set only once a code has been sent. onDestroy cancels it, so no tick touches the button
	 * after the screen is gone.
	 */
	private CountDownTimer countDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.user_code_activity, "");
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_code = (Button) findViewById(R.id.btn_code);
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_code.setOnClickListener(new MyClick());
		btn_submit.setOnClickListener(new MyClick());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDown != null) {
			countDown.cancel();
		}
	}

	/** Sends the code to the number; the reply comes back under SUCCESS_CODE. */
	protected void sendCode(String phone) {
		ServiceClient.doSendvaliCode(handler, SUCCESS_CODE, phone, codeType);
	}

	/** Sends the screen's request with the number and typed code; the reply comes back under SUCCESS_SUBMIT. */
	protected abstract void submit(String phone, String code);

	/** The reply bean of submit. */
	protected abstract void onSubmitted(Object reply);

	/** Shows the message when a visible field is empty. */
	private boolean isEmpty(EditText et, String msg_content) {
		// Hidden fields count as filled, so nickname and password are only required where a screen
		// shows them.
		return et.getVisibility() == View.VISIBLE && isEmpty(text(et.getId()), msg_content);
	}

	/** The member takes the new number, and so does the saved login when it is the member's. */
	protected void newMobile(String mobile) {
		// The comparison runs before setMobile; after it, the check would compare against the new
		// number. The saved password is kept unchanged.
		if (SharedPreferencesUtil.getMemberMobile(context).equals(Contant.LoginInfo.member.getMobile())) {
			SharedPreferencesUtil.saveMemberInfo(context, mobile, SharedPreferencesUtil.getMemberPassword(context));
		}
		Contant.LoginInfo.member.setMobile(mobile);
	}

	/** The submit's reply: doRegister posts under the fixed code 6, the others take it as flag. */
	@Override
	protected void onReply(int what, Object obj) {
		if (what == SUCCESS_SUBMIT) {
			onSubmitted(obj);
		}
	}

	/** 60 s before the code can be sent again. */
	@Override
	protected void onCodeSent() {
		btn_code.setEnabled(false);
		countDown = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The label counts down once a second; for example, 45000 ms left shows 重新获取(45).
				btn_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {
				btn_code.setEnabled(true);
				btn_code.setText("获取验证码");
			}
		}.start();
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Checked for both buttons, so neither one sends anything without a number.
			if (isEmpty(et_phone, "手机号不能为空")) {
				return;
			}
			switch (v.getId()) {
			case R.id.btn_code:
				if (canRequest()) {
					sendCode(text(R.id.et_phone));
				}
				break;
			case R.id.btn_submit:
				// Checked in this order, so only the first empty visible field's message shows.
				if (isEmpty(et_code, "验证码不能为空") || isEmpty(et_nickname, "昵称不能为空")
						|| isEmpty(et_password, "密码不能为空")) {
					return;
				}
				if (canRequest()) {
					submit(text(R.id.et_phone), text(R.id.et_code));
				}
				break;
			default:
				break;
			}
		}
	}
}
