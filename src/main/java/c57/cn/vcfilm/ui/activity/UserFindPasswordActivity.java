package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.findpassword.FindPassword;

/**
 * A new password for the number (extra bundle_key_phone fills it): code, then doFindPassword.
 */
public class UserFindPasswordActivity extends UserCodeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("找回密码");
		codeType = "2";
		et_password.setVisibility(View.VISIBLE);
		et_password.setHint("新密码");
		et_phone.setText(getIntent().getStringExtra("bundle_key_phone"));
	}

	@Override
	protected void submit(String phone, String code) {
		ServiceClient.doFindPassword(handler, SUCCESS_SUBMIT, phone, code, smsGuid, text(R.id.et_password));
	}

	@Override
	protected void onSubmitted(Object reply) {
		FindPassword findPassword = (FindPassword) reply;
		if (isOk(findPassword.getStatus(), findPassword.getMeg())) {
			ToastUtil.showMessage(context, "密码已重置，请登录");
			finish();
		}
	}
}
