package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;

import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.ServiceClient;

import ixravia.cn.vcfilm.base.bean.updatemobileone.UpdateMobileOne;

/**
 * Changing the mobile, step one: code to the member's current number, checked by
 * doUpdateMobileStepOne; its smsGuid goes on to step two as "updateCode".
 */
public class UserModifyMobileActivity extends UserCodeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("验证原手机号");
		codeType = "4";
		et_phone.setText(Contant.LoginInfo.member.getMobile());
		et_phone.setEnabled(false);
	}

	@Override
	protected void submit(String phone, String code) {
		ServiceClient.doUpdateMobileStepOne(handler, SUCCESS_SUBMIT, phone, code, smsGuid);
	}

	@Override
	protected void onSubmitted(Object reply) {
		UpdateMobileOne updateMobileOne = (UpdateMobileOne) reply;
		if (isOk(updateMobileOne.getStatus(), updateMobileOne.getMeg())) {
			ToActivity.goToUserModifyMobileStep2Activity(context, true, updateMobileOne.getSmsGuid());
		}
	}
}
