/*
 * Builds rows of a cinema's discount entries, numbering them from 1 and putting a "会员信息:" heading
 * line before the first. Rows read the caller's list by position in getView, so getItem and
 * getItemId carry no data.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c57.cn.vcfilm.R;

import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.PreferentialList;

import java.util.List;

public class CinemaOfInfoDiscountListViewAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 影院优惠信息
	 */
	private List<PreferentialList> preferentialList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param preferentialList
	 */
	public CinemaOfInfoDiscountListViewAdapter(Context context,
			List<PreferentialList> preferentialList) {
		// Keeps the caller's list itself, not a copy. A null list gives zero rows through
		// getCount.
		this.context = context;
		this.preferentialList = preferentialList;
	}

	@Override
	public int getCount() {
		return preferentialList != null ? preferentialList.size() : 0;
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
					R.layout.cinema_of_info_discount_item, null);
			holder.tv_discount_content = (TextView) convertView
					.findViewById(R.id.tv_discount_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 内容赋值
		String strDiscountContent = preferentialList.get(position).getPreferentialContent();
		// A null content shows nothing after the number.
		strDiscountContent = strDiscountContent == null ? "" : strDiscountContent;
		// Position 0 with "A" gives "会员信息:\n1. A", and position 2 with "B" gives "3. B". The
		// heading is written only for position 0, and the text is replaced on every bind, so a
		// recycled view never keeps it.
		if (position == 0) {
			holder.tv_discount_content.setText("会员信息:\n" + (position + 1) + ". " + strDiscountContent);	
		}
		else {
			holder.tv_discount_content.setText((position + 1) + ". " + strDiscountContent);	
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_discount_content;
	}
}
