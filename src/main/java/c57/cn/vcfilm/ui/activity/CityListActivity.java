package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MCity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.CityList;
import ixravia.cn.vcfilm.base.bean.TicketCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class CityListActivity extends BaseActivity {

	private Context context;
	private LoadingDialog loadingDialog;
	private ListView lv_city;
	private ArrayAdapter<String> adapter;
	private List<CityList> cityList = new ArrayList<CityList>();
	private boolean isToMenu;
	// ServiceClient.getTicketCity 固定以0回复
	private final int SUCCESS_CITY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.city_list_activity);
		setTitleText("选择城市");
		context = this;
		isToMenu = getIntent().getExtras().getBoolean("bundle_key_istomenu");
		initView();
		loadData();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv_city = (ListView) findViewById(R.id.lv_city);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				CityList city = cityList.get(position);
				Contant.CityInfo.cityId = city.getCityId();
				Contant.CityInfo.cityName = city.getCityName();
				MCity mCity = new MCity();
				mCity.setCityId(city.getCityId());
				mCity.setCityName(city.getCityName());
				ToActivity.goToChooseCinemasFromCityActivity(context, true, isToMenu, mCity);
			}
		});
	}

	private void loadData() {
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog.show();
			ServiceClient.getTicketCity(handler);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_CITY:
				loadingDialog.dismiss();
				TicketCity ticketCity = (TicketCity) msg.obj;
				if (ticketCity != null && ticketCity.getCityList() != null) {
					cityList = ticketCity.getCityList();
					adapter.clear();
					for (CityList city : cityList) {
						adapter.add(city.getCityName());
					}
				} else {
					ToastUtil.showMessage(context, "获取城市失败");
				}
				break;
			}
		}
	};
}
