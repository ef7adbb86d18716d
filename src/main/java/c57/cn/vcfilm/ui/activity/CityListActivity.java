/*
 * Lets the user pick a ticket city. The city reply fills cityList and the string adapter in the
 * same order. A tap turns the city at that position into an MCity and passes it on to the cinema
 * chooser. The bundle_key_istomenu flag is only carried through to that next screen.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MCity;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.CityList;
import ixravia.cn.vcfilm.base.bean.TicketCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class CityListActivity extends RequestActivity {

	private ArrayAdapter<String> adapter;
	private List<CityList> cityList = new ArrayList<CityList>();
	/**
	 * Read once from the extras and forwarded unchanged on every tap.
	 */
	private boolean isToMenu;
	// ServiceClient.getTicketCity 固定以0回复
	private final int SUCCESS_CITY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.city_list_activity, "选择城市");
		isToMenu = getIntent().getExtras().getBoolean("bundle_key_istomenu");
		ListView lv_city = (ListView) findViewById(R.id.lv_city);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The position matches cityList because both it and the adapter rows are built in
				// one loop in onReply.
				CityList city = cityList.get(position);
				// Only the city id and name are copied into the MCity.
				MCity mCity = new MCity();
				mCity.setCityId(city.getCityId());
				mCity.setCityName(city.getCityName());
				ToActivity.goToChooseCinemasFromCityActivity(context, true, isToMenu, mCity);
			}
		});
		if (canRequest()) {
			ServiceClient.getTicketCity(handler);
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what != SUCCESS_CITY) {
			return;
		}
		TicketCity ticketCity = (TicketCity) obj;
		if (ticketCity.getCityList() != null) {
			cityList = ticketCity.getCityList();
			// Cleared first, so a repeated reply does not double the rows.
			adapter.clear();
			for (CityList city : cityList) {
				adapter.add(city.getCityName());
			}
		} else {
			ToastUtil.showMessage(context, "获取城市失败");
		}
	}
}
