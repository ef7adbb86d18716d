/*
 * Turns the shared code screen into registration. Nickname, password and the protocol link are
 * shown, so the shared empty checks also require a nickname and a password before submit runs.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.register.Register;

/**
 * Registration: code to the number (doSendMessage, type "98"), then number, code, nickname and
 * password (doRegister). A registered member logs in on the login screen below.
 */
public class RegisterActivity extends UserCodeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("注册");
		et_nickname.setVisibility(View.VISIBLE);
		et_password.setVisibility(View.VISIBLE);
		btn_submit.setText("注册");
		tv_protocol.setVisibility(View.VISIBLE);
		tv_protocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToActivity.goToUserProtocolActivity(context, false);
			}
		});
	}

	@Override
	protected void sendCode(String phone) {
		// Replaces the shared doSendvaliCode call, so codeType plays no part on this screen.
		ServiceClient.doSendMessage(handler, phone);
	}

	@Override
	protected void submit(String phone, String code) {
		// smsGuid is the seq from the code reply. Nickname and password go as typed, trimmed by
		// text().
		ServiceClient.doRegister(handler, phone, code, smsGuid, text(R.id.et_nickname), text(R.id.et_password));
	}

	@Override
	protected void onSubmitted(Object reply) {
		Register register = (Register) reply;
		if (isOk(register.getStatus(), register.getMeg())) {
			ToastUtil.showMessage(context, "注册成功，请登录");
			finish();
		}
	}
}
