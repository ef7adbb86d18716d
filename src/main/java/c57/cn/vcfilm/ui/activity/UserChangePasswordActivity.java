/*
 * Sends the logged-in member's old and new passwords to doChangePasswordConfirm as typed. On
 * status ok it replaces the saved password when a login mobile is saved.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.modifypassword.ModifyPassword;

/**
 * The member's password: old and new (doChangePasswordConfirm). A saved login keeps the new one.
 */
public class UserChangePasswordActivity extends RequestActivity {

	private final int SUCCESS_CHANGE_PASSWORD = 10001;

	private EditText et_old_password;
	private EditText et_new_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.user_change_password_activity, "修改密码");
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doChangePassword();
			}
		});
	}

	private void doChangePassword() {
		// Read without trimming, unlike text(), so a password made only of spaces does not count
		// as empty here.
		String oldPwd = et_old_password.getText().toString();
		String newPwd = et_new_password.getText().toString();
		// The checks run left to right and stop at the first failure. Only one message shows, and
		// the dialog appears only when both fields are filled.
		if (!isEmpty(oldPwd, "原密码不能为空") && !isEmpty(newPwd, "新密码不能为空") && canRequest()) {
			ServiceClient.doChangePasswordConfirm(handler, SUCCESS_CHANGE_PASSWORD,
					Contant.LoginInfo.member.getId(), oldPwd, newPwd);
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what != SUCCESS_CHANGE_PASSWORD) {
			return;
		}
		ModifyPassword modifyPassword = (ModifyPassword) obj;
		if (isOk(modifyPassword.getStatus(), modifyPassword.getMeg())) {
			String mobile = SharedPreferencesUtil.getMemberMobile(context);
			if (mobile != null && !mobile.equals("")) {
				// Saved with the field's text at reply time. With no saved mobile there is no
				// saved login to update.
				SharedPreferencesUtil.saveMemberInfo(context, mobile, et_new_password.getText().toString());
			}
			ToastUtil.showMessage(context, "密码修改成功");
			finish();
		}
	}
}
