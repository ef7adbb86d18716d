package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.memberLogin.Member;

/**
 * The logged-in member's details.
 */
public class UserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_info_activity);
		setTitleText("个人信息");
		Member member = Contant.LoginInfo.member;
		if (member != null) {
			((TextView) findViewById(R.id.tv_nickname)).setText("昵称：" + StringUtil.checkNull(member.getNickName()));
			((TextView) findViewById(R.id.tv_mobile)).setText("手机号：" + StringUtil.checkNull(member.getMobile()));
			((TextView) findViewById(R.id.tv_birthday)).setText("生日：" + StringUtil.checkNull(member.getBirthday()));
			((TextView) findViewById(R.id.tv_integral)).setText("积分：" + StringUtil.checkNull(member.getIntegral()));
		}
	}
}
