/*
 * Shows a cinema's details through four independent requests fired together in onCreate: info,
 * services, discounts and member policy. Each request carries its own code, and onReply fills only
 * the view tied to that code, so the replies may arrive in any order. The cinema from the info
 * reply is kept because the address and phone rows need its name, coordinates and number.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.CinemaOfInfoCharacteristicListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CinemaOfInfoDiscountListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CinemaOfInfoMemberPolicyListViewAdapter;
import c57.cn.vcfilm.utils.SystemApplication;
import c57.cn.vcfilm.utils.ToastUtil;
import c57.cn.vcfilm.view.ListViewForScrollView;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.Cinema;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;

/**
 * 影院详情：信息、特色服务、优惠活动、会员政策
 */
public class CinemaOfInfoActivity extends RequestActivity {

	/**
	 * Null until the info reply brings a cinema; MyClick ignores taps while it is null.
	 */
	private Cinema cinema;
	private TextView tv_cinema_name, tv_cinema_address, tv_cinema_tel;
	private ListViewForScrollView lv_characteristic, lv_discount, lv_member_policy;

	/**
	 * One code per request, so onReply can tell the four replies apart.
	 */
	private final int SUCCESS_CINEMA_INFO = 10001;
	private final int SUCCESS_SERVICE = 10002;
	private final int SUCCESS_DISCOUNT = 10003;
	private final int SUCCESS_POLICY = 10004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.cinema_of_info_activity, "影院详情");
		String cinemaId = getIntent().getExtras().getString("bundle_key_cinemaid");
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_cinema_address = (TextView) findViewById(R.id.tv_cinema_address);
		tv_cinema_tel = (TextView) findViewById(R.id.tv_cinema_tel);
		lv_characteristic = (ListViewForScrollView) findViewById(R.id.lv_characteristic);
		lv_discount = (ListViewForScrollView) findViewById(R.id.lv_discount);
		lv_member_policy = (ListViewForScrollView) findViewById(R.id.lv_member_policy);
		findViewById(R.id.rl_address).setOnClickListener(new MyClick());
		findViewById(R.id.rl_tel).setOnClickListener(new MyClick());
		// When canRequest is false no request goes out and every view stays empty.
		if (canRequest()) {
			ServiceClient.getCinemaInfo(handler, SUCCESS_CINEMA_INFO, cinemaId);
			ServiceClient.getServiceByCinemaID(handler, SUCCESS_SERVICE, cinemaId);
			ServiceClient.getCinemaPreferentialByCinemaID(handler, SUCCESS_DISCOUNT, cinemaId);
			ServiceClient.getCinemaPolicyByCinemaID(handler, SUCCESS_POLICY, cinemaId);
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		switch (what) {
		case SUCCESS_CINEMA_INFO:
			// The field is replaced even with null, which keeps the address and phone rows inert
			// after a failed reply.
			cinema = ((CinemaInfoByID) obj).getCinema();
			if (cinema != null) {
				tv_cinema_name.setText(cinema.getCname());
				tv_cinema_address.setText("地址：" + cinema.getAddress());
				tv_cinema_tel.setText("电话：" + cinema.getTel());
			} else {
				ToastUtil.showMessage(context, "获取影院信息失败");
			}
			break;
		case SUCCESS_SERVICE:
			// Each list is filled from its own reply, whether or not the cinema info has arrived.
			lv_characteristic.setAdapter(new CinemaOfInfoCharacteristicListViewAdapter(context,
					((ServiceByCinemaID) obj).getCinemaServices()));
			break;
		case SUCCESS_DISCOUNT:
			lv_discount.setAdapter(new CinemaOfInfoDiscountListViewAdapter(context,
					((CinemaPreferentialByCinemaID) obj).getPreferentialList()));
			break;
		case SUCCESS_POLICY:
			lv_member_policy.setAdapter(new CinemaOfInfoMemberPolicyListViewAdapter(context,
					((CinemaPolicyByCinemaID) obj).getPolicyList()));
			break;
		}
	}

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 影院信息到达前点击无效
			if (cinema == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.rl_address:
				// The name, address and coordinates of the stored cinema go to the map screen.
				ToActivity.goToBaiduMapActivity(context, false, cinema.getCname(), cinema.getAddress(), cinema.getLat(), cinema.getLng());
				break;
			case R.id.rl_tel:
				// Dials the same number that tv_cinema_tel shows.
				SystemApplication.ToDial(context, cinema.getTel());
				break;
			}
		}
	}
}
