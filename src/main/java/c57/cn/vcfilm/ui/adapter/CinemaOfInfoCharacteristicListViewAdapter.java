/*
 * Builds rows listing a cinema's services, each with the service name and an icon chosen by
 * matching the service id against FilmServiceType codes. The adapter reads the caller's list by
 * position in getView, so getItem and getItemId carry no data.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.data.FilmServiceType;

import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.CinemaServices;

import java.util.List;

public class CinemaOfInfoCharacteristicListViewAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 影院服务项目列表信息
	 */
	private List<CinemaServices> cinemaServicesList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param cinemaServicesList
	 */
	public CinemaOfInfoCharacteristicListViewAdapter(Context context,
			List<CinemaServices> cinemaServicesList) {
		// Keeps a reference to the caller's list rather than a copy, so changes the caller makes
		// to it show once the list view redraws. A null list gives zero rows through getCount.
		this.context = context;
		this.cinemaServicesList = cinemaServicesList;
	}

	@Override
	public int getCount() {
		return cinemaServicesList != null ? cinemaServicesList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses convertView through a ViewHolder tag. Name and icon are set again on each call
	 * because a recycled view still carries the previous row's.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cinema_of_info_characteristic_item, null);
			holder.iv_service_icon = (ImageView) convertView
					.findViewById(R.id.iv_service_icon);
			holder.tv_service_content = (TextView) convertView
					.findViewById(R.id.tv_service_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 内容赋值
		String strServiceContent = cinemaServicesList.get(position).getServiceName();
		// A null service name is shown as an empty string.
		strServiceContent = strServiceContent == null ? "" : strServiceContent;
		holder.tv_service_content.setText(strServiceContent);
		// 按不同的服务单位图片显示
		int drawableid = 0;
		// The id is compared with each FilmServiceType code turned into a string, e.g. a code of 3
		// matches the id "3", and the first match picks the icon. A null id throws here, outside
		// the try below, and the exception leaves getView.
		String serviceType = cinemaServicesList.get(position).getId();
		if (serviceType.equals(FilmServiceType.wifi.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_wifi;
		} else if (serviceType.equals(FilmServiceType.glasses3d.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_free_glasses;
		} else if (serviceType.equals(FilmServiceType.giant_screen.getCode()
				+ "")) {
			drawableid = R.drawable.icon_cinema_of_info_giant_screen;
		} else if (serviceType.equals(FilmServiceType.viphall.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_vip_hall;
		} else if (serviceType.equals(FilmServiceType.imax.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_imax;
		} else if (serviceType.equals(FilmServiceType.card.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_cards;
		} else if (serviceType.equals(FilmServiceType.love_seat.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_love_seat;
		} else if (serviceType.equals(FilmServiceType.park.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_park;
		} else if (serviceType.equals(FilmServiceType.catering.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_catering;
		} else if (serviceType.equals(FilmServiceType.entertainment.getCode()
				+ "")) {
			drawableid = R.drawable.icon_cinema_of_info_entertainment;
		} else if (serviceType.equals(FilmServiceType.shopping.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_shopping;
		} else if (serviceType.equals(FilmServiceType.sale.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_sale;
		} else if (serviceType
				.equals(FilmServiceType.peripheral.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_peripheral;
		} else if (serviceType.equals(FilmServiceType.rest_area.getCode() + "")) {
			drawableid = R.drawable.icon_cinema_of_info_rest_area;
		}
		// With no matching code, drawableid stays 0 and is passed to setImageResource as is. Any
		// exception from the call is caught and printed.
		try {
			holder.iv_service_icon.setImageResource(drawableid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	/**
	 * Caches the icon and text views of one row.
	 */
	class ViewHolder {
		ImageView iv_service_icon;
		TextView tv_service_content;
	}
}
