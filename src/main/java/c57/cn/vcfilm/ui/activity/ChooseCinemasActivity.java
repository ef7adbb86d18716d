/*
 * Lists the cinemas of the current city that show one film. The film id comes from the extras and
 * the city from Contant.CityInfo. The list request runs once, in onCreate. The reply refills the
 * adapter's backing list in place, and a tap opens that cinema's info screen for the same film.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.ChooseCinemasListViewAdapter;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片在当前城市的影院
 */
public class ChooseCinemasActivity extends RequestActivity {

	private ChooseCinemasListViewAdapter adapter;
	/**
	 * The adapter holds this same list, so a reply clears and refills it instead of replacing it.
	 */
	private List<Data> cinemasList = new ArrayList<Data>();
	private String filmId;
	private final int SUCCESS_CINEMAS = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.choose_cinemas_activity, "选择影院");
		filmId = getIntent().getExtras().getString("bundle_key_filmid");
		ListView lv_cinema = (ListView) findViewById(R.id.lv_cinema);
		adapter = new ChooseCinemasListViewAdapter(context, cinemasList);
		lv_cinema.setAdapter(adapter);
		lv_cinema.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				ToActivity.goToCinemaInfoActivity(context, false, cinemasList.get(position).getCinemaId(), filmId);
			}
		});
		if (canRequest()) {
			ServiceClient.getCinemaListByCityIdAndFilmId(handler, SUCCESS_CINEMAS, Contant.CityInfo.cityId, filmId);
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		// Other what values are not this screen's to handle.
		if (what != SUCCESS_CINEMAS) {
			return;
		}
		List<Data> data = ((CinemaListByCityIdAndFilmId) obj).getData();
		// Only null data counts as a failure; an empty list just shows no rows.
		if (data != null) {
			cinemasList.clear();
			cinemasList.addAll(data);
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showMessage(context, "获取影院失败");
		}
	}
}
