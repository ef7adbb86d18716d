/*
 * Lists the phones of all cinemas in the group given by the static Contant.CinemaInfo.groupId, and
 * dials the one tapped. The reply fills cinemaList and the adapter in the same order, so a row's
 * position is also the index of its cinema.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.ServiceClient2;
import c57.cn.vcfilm.utils.SystemApplication;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList;

import java.util.ArrayList;
import java.util.List;

/**
 * 本影院所属院线各影院的电话，点击拨打
 */
public class CinemaTelGroupActivity extends RequestActivity {

	private ArrayAdapter<String> adapter;
	/**
	 * Starts empty, so before the reply there are no rows to tap; the reply replaces it whole.
	 */
	private List<CinemaList> cinemaList = new ArrayList<CinemaList>();
	private final int SUCCESS_GROUP = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.cinema_tel_group_activity, "影院电话");
		ListView lv_cinema_tel = (ListView) findViewById(R.id.lv_cinema_tel);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		lv_cinema_tel.setAdapter(adapter);
		lv_cinema_tel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				SystemApplication.ToDial(context, cinemaList.get(position).getTel());
			}
		});
		if (canRequest()) {
			ServiceClient2.getCinemaByGroup(handler, SUCCESS_GROUP, Contant.CinemaInfo.groupId);
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what != SUCCESS_GROUP) {
			return;
		}
		CinemaByGroup cinemaByGroup = (CinemaByGroup) obj;
		if (cinemaByGroup.getData() != null) {
			cinemaList = cinemaByGroup.getData();
			// Cleared first, so a second reply does not append duplicate rows.
			adapter.clear();
			for (CinemaList cinema : cinemaList) {
				// Each row puts the cinema name and its phone on two lines.
				adapter.add(cinema.getCname() + "\n电话：" + cinema.getTel());
			}
		} else {
			ToastUtil.showMessage(context, "获取影院电话失败");
		}
	}
}
