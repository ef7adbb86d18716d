/*
 * Shows the app version and the cinema service phone number, and dials that number when its row is
 * tapped. onCreate builds the layout through the base activity, then initView fills both texts and
 * attaches the click listener.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.utils.AppInfo;
import c57.cn.vcfilm.utils.SystemApplication;

public class AboutActivity extends BaseActivity {

	private Context context;

	private TextView tv_version_code;
	private TextView tv_tel;
	private RelativeLayout rl_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.about_activity);
		setTitleText(getResources().getString(R.string.setting_about));
		setBgColor(getResources().getColor(R.color.city_content_text_bg));

		context = this;
		initView();
	}

	private void initView() {
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		// The label and the number dialled on tap both read Contant.CinemaInfo.cinemaTel, so they
		// always match.
		tv_tel.setText("影院服务电话:" + Contant.CinemaInfo.cinemaTel);
		rl_tel.setOnClickListener(new MyClick());

		tv_version_code.setText("当前版本 " + AppInfo.getVersionName(context));
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_tel:
				SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
				break;
			// Views other than the phone row fall through to here and do nothing.
			default:
				break;
			}
		}

	}

}
