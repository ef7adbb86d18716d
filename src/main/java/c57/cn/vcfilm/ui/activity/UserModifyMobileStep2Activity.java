package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;

import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.updatemobile.UpdateMobile;

/**
 * Changing the mobile, step two: code to the new number, then doUpdateMobile with step one's
 * updateCode (extra "updateCode") as smsGuid. The member, and the saved login, take the new number.
 */
public class UserModifyMobileStep2Activity extends UserCodeActivity {

	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("绑定新手机号");
		codeType = "5";
		et_phone.setHint("新手机号");
	}

	@Override
	protected void submit(String phone, String code) {
		mobile = phone;
		ServiceClient.doUpdateMobile(handler, SUCCESS_SUBMIT, phone, code, smsGuid,
				Contant.LoginInfo.member.getId(), Contant.LoginInfo.member.getMobile(),
				getIntent().getStringExtra("updateCode"));
	}

	@Override
	protected void onSubmitted(Object reply) {
		UpdateMobile updateMobile = (UpdateMobile) reply;
		if (isOk(updateMobile.getStatus(), updateMobile.getMeg())) {
			newMobile(mobile);
			ToastUtil.showMessage(context, "手机号修改成功");
			finish();
		}
	}
}
