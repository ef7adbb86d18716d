/*
 * Lists the names of the cinemas a coupon applies to, one text row each, and reuses rows through a
 * ViewHolder tag. update swaps in a new list reference, and getCount treats a null list as empty.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCinema;

import java.util.List;

public class CouponInfoCinemaScopeListViewAdapter extends BaseAdapter {

	
	private Context context;
	private List<CouponCinema> couponCinemaList;

	public CouponInfoCinemaScopeListViewAdapter(Context context,
			List<CouponCinema> couponCinemaList) {
		this.context = context;
		this.couponCinemaList = couponCinemaList;
	}

	/**
	 * Replaces the list reference only. The rows change after the adapter is notified and the
	 * views are requested again.
	 */
	public void update(List<CouponCinema> couponCinemaList) {
		this.couponCinemaList = couponCinemaList;
	}
	
	@Override
	public int getCount() {
		return couponCinemaList != null ? couponCinemaList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coupon_info_cinema_scope_item, null);
			holder.tv_cinema = (TextView) convertView
					.findViewById(R.id.tv_cinema);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cinema name goes through StringUtil.checkNull before it is displayed, rather than
		// being handed to setText directly.
		holder.tv_cinema.setText(StringUtil.checkNull(couponCinemaList.get(position).getCinemaName()));
		return convertView;
	}

	class ViewHolder {
		TextView tv_cinema;
	}
}
