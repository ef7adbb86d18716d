package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;

import c57.cn.vcfilm.R;

/**
 * The user protocol text (string user_protocol).
 */
public class UserProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_protocol_activity);
		setTitleText("用户协议");
	}
}
