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
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient2;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.SystemApplication;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList;

import java.util.ArrayList;
import java.util.List;

/**
 * 本影院所属院线各影院的电话，点击拨打
 */
public class CinemaTelGroupActivity extends BaseActivity {

	private Context context;
	private LoadingDialog loadingDialog;
	private ListView lv_cinema_tel;
	private ArrayAdapter<String> adapter;
	private List<CinemaList> cinemaList = new ArrayList<CinemaList>();
	private final int SUCCESS_GROUP = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.cinema_tel_group_activity);
		setTitleText("影院电话");
		context = this;
		initView();
		loadData();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv_cinema_tel = (ListView) findViewById(R.id.lv_cinema_tel);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		lv_cinema_tel.setAdapter(adapter);
		lv_cinema_tel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				SystemApplication.ToDial(context, cinemaList.get(position).getTel());
			}
		});
	}

	private void loadData() {
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog.show();
			ServiceClient2.getCinemaByGroup(handler, SUCCESS_GROUP, Contant.CinemaInfo.groupId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_GROUP:
				loadingDialog.dismiss();
				CinemaByGroup cinemaByGroup = (CinemaByGroup) msg.obj;
				if (cinemaByGroup != null && cinemaByGroup.getData() != null) {
					cinemaList = cinemaByGroup.getData();
					adapter.clear();
					for (CinemaList cinema : cinemaList) {
						adapter.add(cinema.getCname() + "\n电话：" + cinema.getTel());
					}
				} else {
					ToastUtil.showMessage(context, "获取影院电话失败");
				}
				break;
			}
		}
	};
}
