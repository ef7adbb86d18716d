package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.ChooseCinemasListViewAdapter;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片在当前城市的影院
 */
public class ChooseCinemasActivity extends BaseActivity {

	private Context context;
	private LoadingDialog loadingDialog;
	private ListView lv_cinema;
	private ChooseCinemasListViewAdapter adapter;
	private List<Data> cinemasList = new ArrayList<Data>();
	private String filmId;
	private final int SUCCESS_CINEMAS = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.choose_cinemas_activity);
		setTitleText("选择影院");
		context = this;
		filmId = getIntent().getExtras().getString("bundle_key_filmid");
		initView();
		loadData();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv_cinema = (ListView) findViewById(R.id.lv_cinema);
		adapter = new ChooseCinemasListViewAdapter(context, cinemasList);
		lv_cinema.setAdapter(adapter);
		lv_cinema.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				ToActivity.goToCinemaInfoActivity(context, false, cinemasList.get(position).getCinemaId(), filmId);
			}
		});
	}

	private void loadData() {
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog.show();
			ServiceClient.getCinemaListByCityIdAndFilmId(handler, SUCCESS_CINEMAS, Contant.CityInfo.cityId, filmId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_CINEMAS:
				loadingDialog.dismiss();
				CinemaListByCityIdAndFilmId cinemas = (CinemaListByCityIdAndFilmId) msg.obj;
				if (cinemas != null && cinemas.getData() != null) {
					cinemasList.clear();
					cinemasList.addAll(cinemas.getData());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMessage(context, "获取影院失败");
				}
				break;
			}
		}
	};
}
