/*
 * Shows the cinemas of a city handed in as MCity and stores the user's pick. The city goes into
 * Contant.CityInfo before the list request, which itself passes no city id. A tap fills
 * Contant.CinemaInfo and saves city and cinema. It then either opens the main screen or broadcasts
 * tickets_fragment_refresh and closes, depending on bundle_key_istomenu.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MCity;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.CinemasFragmentListViewAdapter;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市中的影院
 */
public class ChooseCinemasFromCityActivity extends RequestActivity {

	private CinemasFragmentListViewAdapter adapter;
	private List<CinemaList> cinemaList = new ArrayList<CinemaList>();
	private boolean isToMenu;
	private final int SUCCESS_CINEMAS = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		isToMenu = bundle.getBoolean("bundle_key_istomenu");
		MCity mCity = (MCity) bundle.getSerializable("bundle_key_mcity");
		// Written in onCreate, so the current city changes even if the user leaves without picking
		// a cinema.
		Contant.CityInfo.cityId = mCity.getCityId();
		Contant.CityInfo.cityName = mCity.getCityName();
		initPage(R.layout.choose_cinemas_from_city_activity, mCity.getCityName());
		ListView lv_cinema = (ListView) findViewById(R.id.lv_cinema);
		adapter = new CinemasFragmentListViewAdapter(context, cinemaList);
		lv_cinema.setAdapter(adapter);
		lv_cinema.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				chooseCinema(cinemaList.get(position));
			}
		});
		if (canRequest()) {
			ServiceClient.getCinemasListByCityId(handler, SUCCESS_CINEMAS);
		}
	}

	/**
	 * 记下所选影院(下次启动时恢复)，再进主界面或通知热映界面刷新
	 */
	private void chooseCinema(CinemaList cinema) {
		Contant.CinemaInfo.cinemaId = cinema.getCinemaId();
		Contant.CinemaInfo.cinemaName = cinema.getCname();
		Contant.CinemaInfo.cinemaTel = cinema.getTel();
		Contant.CinemaInfo.groupId = cinema.getGroupId();
		// Called after all four fields are set, since the saved pick is what Contant holds at this
		// moment.
		SharedPreferencesUtil.saveCityAndCinema(context);
		if (isToMenu) {
			// With isToMenu true the main screen opens and this screen stays open under it.
			ToActivity.goToMainActivity(context, true);
		} else {
			// With isToMenu false, any open screen listening for this action can reload for the
			// new cinema; then this screen closes.
			sendBroadcast(new Intent("tickets_fragment_refresh"));
			finish();
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what != SUCCESS_CINEMAS) {
			return;
		}
		List<CinemaList> cinemas = ((CinemaListByCityId) obj).getCinemaList();
		// Only a null list counts as a failure; an empty one shows no rows.
		if (cinemas != null) {
			cinemaList.clear();
			cinemaList.addAll(cinemas);
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showMessage(context, "获取影院失败");
		}
	}
}
