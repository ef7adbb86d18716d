/*
 * Lists the films a coupon applies to. Each row shows the film name and, when the film has one, a
 * line of genre names. The comma-separated type string is split by StringUtil.splitCommaStr and
 * each piece is wrapped in brackets by arrayToString. update swaps the list reference, and rows
 * reuse their views through a ViewHolder tag.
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

import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponFilm;

import java.util.List;

public class CouponInfoFilmScopeListViewAdapter extends BaseAdapter {

	
	private Context context;
	private List<CouponFilm> couponFilmList;

	public CouponInfoFilmScopeListViewAdapter(Context context,
			List<CouponFilm> couponFilmList) {
		this.context = context;
		this.couponFilmList = couponFilmList;
	}

	public void update(List<CouponFilm> couponFilmList) {
		this.couponFilmList = couponFilmList;
	}
	
	@Override
	public int getCount() {
		return couponFilmList != null ? couponFilmList.size() : 0;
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
					R.layout.coupon_info_film_scope_item, null);
			holder.tv_film = (TextView) convertView.findViewById(R.id.tv_film);
			holder.tv_film_type = (TextView) convertView
					.findViewById(R.id.tv_film_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_film.setText(StringUtil.checkNull(couponFilmList.get(position).getFilmName()));
		String typeName = couponFilmList.get(position).getTypeName();
		// A null or empty type name hides the label. Visibility is set in both branches, so a
		// recycled row never shows a label left over from an earlier film.
		if(typeName != null && !typeName.equals("")){
			holder.tv_film_type.setVisibility(View.VISIBLE);
			String[] typeNameArray = StringUtil.splitCommaStr(typeName);
			typeName = arrayToString(typeNameArray);
			holder.tv_film_type.setText(typeName);
		}else{
			holder.tv_film_type.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Wraps each element in 【】 and joins them with no separator. An array of Action and Comedy
	 * gives "【Action】【Comedy】", and a null or empty array gives an empty string.
	 */
	private String arrayToString(String[] typeNameArray){
		String typeName = "";
		if(typeNameArray == null || typeNameArray.length == 0){
			return typeName;
		}
		for(int i = 0; i < typeNameArray.length; i++){
			typeName = typeName + "【" +typeNameArray[i] + "】";
		}
		return typeName;
	}
	class ViewHolder {
		TextView tv_film;
		TextView tv_film_type;
	}
}
