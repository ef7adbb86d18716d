/*
 * List adapter for coupons usable on an order, letting the user pick up to seatCount of them. Each
 * row shows the end date, film scope, cinema scope and a select icon. Tapping the icon toggles
 * that row's position in selectedList, redraws the list and sends the same list object to the
 * handler under AvailableCouponActivity.SELECTED_LIST. update swaps the data and empties the
 * selection without redrawing.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.ui.activity.AvailableCouponActivity;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.effectivecard.CouponCards;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 可用优惠券列表的adapter
 * 
 */
public class AvailableCouponListViewAdapter extends BaseAdapter {
	private static final String TAG = AvailableCouponListViewAdapter.class.getSimpleName();
	private Context context;
	private List<CouponCards> couponCardsList;
	/**
	 * Upper bound on how many coupons can be selected; with 0, any tap on an unselected row only
	 * shows the limit toast.
	 */
	private int seatCount = 0; //订单座位数
	
	/**
	 * This holds list positions, not coupons, so update() clears it: a new list starts with none
	 * selected.
	 */
	private List<Integer> selectedList; //已选中列表
	/**
	 * Receives the selection after every tap on a select icon.
	 */
	private Handler handler;

	/**
	 * Compared as text with each coupon's filmScope and cinemaScope; any other value leaves the
	 * scope label empty after its prefix.
	 */
	private final String SCOPE_ALL = "1";//适用范围：全部
	private final String SCOPE_PART = "2";//适用范围：部分
	
	public AvailableCouponListViewAdapter(Context context,
			Handler handler ,
			                              List<CouponCards> mCouponCardsList,
			                              int seatCount) {
		super();
		this.context = context;
		this.handler = handler;
		this.couponCardsList = mCouponCardsList;
		this.seatCount = seatCount;
		selectedList = new ArrayList<Integer>();
	}
	
	/**
	 * Cached in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView tv_valid;
		ImageView iv_select;
		TextView tv_film_scope;
		TextView tv_cinema_scope;
	}
	
	/**
	 * 更新可用优惠券列表
	 * 
	 */
	public void update(List<CouponCards> mCouponCardsList) {
		this.couponCardsList = mCouponCardsList;
		selectedList.clear();
	}
	
	@Override
	public int getCount() {
		return couponCardsList != null ? couponCardsList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.available_coupon_item, null);
			holder.tv_valid = (TextView) convertView.findViewById(R.id.tv_valid);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.tv_film_scope = (TextView) convertView.findViewById(R.id.tv_film_scope);
			holder.tv_cinema_scope = (TextView) convertView.findViewById(R.id.tv_cinema_scope);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// If parsing or formatting throws, the exception is caught and the end time is shown in
		// the form it was received.
		String end = couponCardsList.get(position).getUseEndTime();

		try {
			Date endDate = DateTimeUtil.ConverToDate(end);
			end = DateTimeUtil.ConverToStringPoint(endDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final String valid = "有效期至" + end;
		holder.tv_valid.setText(valid);

		// The icon is set on every bind, so a recycled row doesn't keep the state of the row it
		// showed before.
		final boolean isSelectedItem = isSelectedItem(position);
		int resId;
		if(isSelectedItem){
			resId = R.drawable.payment_order_hipiao_selected;
		}else{
			resId = R.drawable.payment_order_hipiao_unselected;
		}
		
		String filmScopeText = "";
		String cinemaScopeText = "";
		//适用范围:1：全部，2：部分
		String filmScope = StringUtil.checkNull(couponCardsList.get(position).getFilmScope());
		//适用影院:1：全部，2：部分
		String cinemaScope = StringUtil.checkNull(couponCardsList.get(position).getCinemaScope());
		if (filmScope.equals(SCOPE_ALL)) {
			filmScopeText = "全部";
		} else if (filmScope.equals(SCOPE_PART)) {
			// For example, filmScope "2" with filmCount "3" gives the label 适用影片：3部.
			filmScopeText = StringUtil.checkNull(couponCardsList.get(position).getFilmCount()) + "部";
		}
		
		if (cinemaScope.equals(SCOPE_ALL)) {
			cinemaScopeText = "全部";
		} else if (cinemaScope.equals(SCOPE_PART)) {
			cinemaScopeText = StringUtil.checkNull(couponCardsList.get(position).getCinemaCount()) + "家";
		}
		
		holder.tv_film_scope.setText("适用影片：" + filmScopeText);
		holder.tv_cinema_scope.setText("适用影院：" + cinemaScopeText);
		
		holder.iv_select.setImageResource(resId);
		// A new listener is attached on each bind, capturing this row's position.
		holder.iv_select.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSelectedList(position);
				notifyDataSetChanged();
				
				Message msg = Message.obtain();
				msg.what = AvailableCouponActivity.SELECTED_LIST;
				// The handler receives the live list, not a copy, so later taps change what it
				// holds.
				msg.obj = selectedList;
				handler.sendMessage(msg);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Tapping a selected position removes it. Tapping a new one adds it only while fewer than
	 * seatCount are selected; otherwise a toast is shown. Example: seatCount 2 with [0, 3]
	 * selected: tapping 5 shows the toast, and tapping 3 leaves [0].
	 */
	private void doSelectedList(int position){
		if(selectedList != null){
			for (int i = 0; i < selectedList.size(); i++) {
				//如果之前已经被选择的话，再次选择后则取消
				if((int)selectedList.get(i) == position){
					// remove is called with an int, so it removes by index i, not by the value
					// stored there.
					selectedList.remove(i);
					return;
				}
			}
			
			//未被选择过的话，看是否到了最大可选择张数，如果没有到的话则可放入集合，否则提示。
			//只可选择与订单座位数相同的优惠券张数
			if(selectedList.size() < seatCount){
				selectedList.add(position);
			}else {
				String msg_content = context
						.getString(R.string.available_coupon_tip_coupon_num);
				ToastUtil.showMessage(context, msg_content);
			}
		}
	}
	
	private boolean isSelectedItem(int position){
		if(selectedList != null){
			for (int i = 0; i < selectedList.size(); i++) {
				if((int)selectedList.get(i) == position){
					return true;
				}
			}
		}
		return false;
	}
}
