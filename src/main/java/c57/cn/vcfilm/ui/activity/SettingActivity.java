/*
 * Opens the about and user protocol screens from the settings list. It sends no requests, so it
 * uses BaseActivity directly.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.ToActivity;

/**
 * Settings: about (version and the cinema's phone) and the user protocol.
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.setting_activity);
		setTitleText("设置");
		findViewById(R.id.tv_about).setOnClickListener(new MyClick());
		findViewById(R.id.tv_protocol).setOnClickListener(new MyClick());
	}

	/**
	 * Both rows open their screen with false as the second argument, the same value
	 * RegisterActivity passes for the protocol.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_about:
				ToActivity.goToAboutActivity(SettingActivity.this, false);
				break;
			case R.id.tv_protocol:
				ToActivity.goToUserProtocolActivity(SettingActivity.this, false);
				break;
			default:
				break;
			}
		}
	}
}
