/*
 * One screen both sets and changes the member's pay password, switched by isModify. Setting sends
 * the SMS code to the member's stored mobile, then sends the password, mobile, typed code and
 * smsGuid. Changing hides the code row and sends the old and new passwords. Both paths pass
 * passwords through Md5Util.generatePassword rather than as typed, and both close the screen after
 * a status ok reply.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.Md5Util;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.setpaypassword.SetPayPassword;
import ixravia.cn.vcfilm.base.bean.updatepaypassword.UpdatePayPassword;

/**
 * 设置支付密码：验证码发到会员手机，密码输入两次。ModifyPayPasswordActivity改为原密码和新密码。
 */
public class SetPayPasswordActivity extends RequestActivity {

	/** doSendvaliCode type of this screen. */
	private final String CODE_TYPE = "6";
	private final int SUCCESS_SET = 10001;
	private final int SUCCESS_UPDATE = 10002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.code_password_activity, isModify() ? "修改支付密码" : "设置支付密码");
		EditText et_password = (EditText) findViewById(R.id.et_password);
		EditText et_password2 = (EditText) findViewById(R.id.et_password2);
		if (isModify()) {
			findViewById(R.id.ll_code).setVisibility(View.GONE);
			et_password.setHint("原支付密码");
			et_password2.setHint("新支付密码");
		} else {
			((TextView) findViewById(R.id.tv_mobile)).setText("验证码将发送至"
					+ StringUtil.getMobileEncrypt(MyApplication.getMobile()));
			et_password.setHint("支付密码");
			et_password2.setHint("再次输入支付密码");
		}
		findViewById(R.id.btn_code).setOnClickListener(new MyClick());
		findViewById(R.id.btn_submit).setOnClickListener(new MyClick());
	}

	/**
	 * False here, so this class always sets the password. A subclass returning true gets the
	 * change hints and the change request.
	 */
	protected boolean isModify() {
		return false;
	}

	private void submit() {
		String password = text(R.id.et_password);
		String password2 = text(R.id.et_password2);
		String memberId = MyApplication.getMemberId();
		if (isModify()) {
			// The change path checks only that both fields are filled; the old and new values are
			// not compared.
			if (isEmpty(password, "原支付密码不能为空") || isEmpty(password2, "新支付密码不能为空")) {
				return;
			}
			if (canRequest()) {
				ServiceClient.doUpdatePayPassword(handler, SUCCESS_UPDATE, memberId,
						Md5Util.generatePassword(password), Md5Util.generatePassword(password2));
			}
			return;
		}
		String code = text(R.id.et_code);
		// Code and first password are checked first. An empty second field therefore shows the
		// mismatch message rather than an empty-field one.
		if (isEmpty(code, "验证码不能为空") || isEmpty(password, "支付密码不能为空")) {
			return;
		}
		if (!password.equals(password2)) {
			ToastUtil.showMessage(context, "两次输入的密码不一致");
			return;
		}
		if (canRequest()) {
			// smsGuid is the seq stored when the code reply came back with status ok.
			ServiceClient.doSetPayPassword(handler, SUCCESS_SET, memberId, Md5Util.generatePassword(password),
					MyApplication.getMobile(), code, smsGuid);
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		switch (what) {
		case SUCCESS_SET:
			SetPayPassword setPayPassword = (SetPayPassword) obj;
			if (isOk(setPayPassword.getStatus(), setPayPassword.getMeg())) {
				ToastUtil.showMessage(context, "支付密码设置成功");
				finish();
			}
			break;
		case SUCCESS_UPDATE:
			UpdatePayPassword updatePayPassword = (UpdatePayPassword) obj;
			if (isOk(updatePayPassword.getStatus(), updatePayPassword.getMeg())) {
				ToastUtil.showMessage(context, "支付密码修改成功");
				finish();
			}
			break;
		default:
			break;
		}
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_code:
				// Always sent to the member's stored mobile, not a typed number, with CODE_TYPE as
				// the type.
				sendCode(MyApplication.getMobile(), CODE_TYPE);
				break;
			case R.id.btn_submit:
				submit();
				break;
			default:
				break;
			}
		}
	}
}
