/*
 * Uses the shared code screen with code type "3" to bind a number. It needs a logged-in member,
 * whose id and nickname go with the request. On success the member, and a matching saved login,
 * take the new number.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;

import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.bindmobile.BindMobile;

/**
 * Binds a mobile to the logged-in member (an open-login member has none): code, then doBindMobile.
 */
public class UserBindMobileActivity extends UserCodeActivity {

	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("绑定手机");
		codeType = "3";
	}

	@Override
	protected void submit(String phone, String code) {
		// Kept for newMobile, which runs only when the reply comes back.
		mobile = phone;
		ServiceClient.doBindMobile(handler, SUCCESS_SUBMIT, phone, code, smsGuid,
				Contant.LoginInfo.member.getId(), Contant.LoginInfo.member.getNickName());
	}

	@Override
	protected void onSubmitted(Object reply) {
		BindMobile bindMobile = (BindMobile) reply;
		if (isOk(bindMobile.getStatus(), bindMobile.getMeg())) {
			newMobile(mobile);
			ToastUtil.showMessage(context, "手机绑定成功");
			finish();
		}
	}
}
