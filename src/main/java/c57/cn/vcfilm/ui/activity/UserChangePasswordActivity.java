package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.modifypassword.ModifyPassword;

/**
 * The member's password: old and new (doChangePasswordConfirm). A saved login keeps the new one.
 */
public class UserChangePasswordActivity extends BaseActivity {

	private final int SUCCESS_CHANGE_PASSWORD = 1;

	private Context context;
	private LoadingDialog loadingDialog;
	private EditText et_old_password;
	private EditText et_new_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_change_password_activity);
		setTitleText("修改密码");
		context = this;
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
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
		String oldPwd = et_old_password.getText().toString();
		String newPwd = et_new_password.getText().toString();
		if (oldPwd.equals("")) {
			ToastUtil.showMessage(context, "原密码不能为空");
		} else if (newPwd.equals("")) {
			ToastUtil.showMessage(context, "新密码不能为空");
		} else if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient.doChangePasswordConfirm(handler, SUCCESS_CHANGE_PASSWORD,
					Contant.LoginInfo.member.getId(), oldPwd, newPwd);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ModifyPassword modifyPassword = (ModifyPassword) msg.obj;
			if (msg.what == SUCCESS_CHANGE_PASSWORD && modifyPassword != null) {
				if ("ok".equals(modifyPassword.getStatus())) {
					String mobile = SharedPreferencesUtil.getMemberMobile(context);
					if (mobile != null && !mobile.equals("")) {
						SharedPreferencesUtil.saveMemberInfo(context, mobile, et_new_password.getText().toString());
					}
					ToastUtil.showMessage(context, "密码修改成功");
					finish();
				} else {
					ToastUtil.showMessage(context, modifyPassword.getMeg());
				}
			}
		}
	};
}
