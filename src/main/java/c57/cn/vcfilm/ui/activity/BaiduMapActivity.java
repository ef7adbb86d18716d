/*
 * Shows a cinema's name, address and coordinates as plain text. All of them are read from the
 * launching Intent's extras; nothing is fetched.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import c57.cn.vcfilm.R;

/**
 * 影院位置：名称、地址与坐标(地图SDK未引入)
 */
public class BaiduMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.baidu_map_activity);
		// The extras must be present, or the first read below throws.
		Bundle bundle = getIntent().getExtras();
		// Cast from Serializable, so the sender must put a String here. The other values are only
		// concatenated, so any type prints.
		String cinemaName = (String) bundle.getSerializable("bundle_key_cinemaname");
		setTitleText(cinemaName);
		((TextView) findViewById(R.id.tv_cinema_name)).setText(cinemaName);
		((TextView) findViewById(R.id.tv_cinema_address)).setText("地址：" + bundle.getSerializable("bundle_key_cinemaaddress"));
		((TextView) findViewById(R.id.tv_location)).setText("经度：" + bundle.getSerializable("bundle_key_lng")
				+ "  纬度：" + bundle.getSerializable("bundle_key_lat"));
	}
}
