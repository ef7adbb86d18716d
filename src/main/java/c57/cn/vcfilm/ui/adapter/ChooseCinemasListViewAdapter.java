/*
 * List adapter showing cinemas for a chosen city and film. Each row shows name, address, lowest
 * price, the number of plans left today, an icon for seat choice or the plan list, and an optional
 * promotion strip. Views are kept in a ViewHolder stored in the row tag. Null text fields are
 * shown as empty strings, and the price marker and promotion strip have their visibility set both
 * ways, so recycled rows carry nothing over.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.data.PromotionType;
import c57.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.Data;

import java.util.List;

public class ChooseCinemasListViewAdapter extends BaseAdapter{

	private Context context;
	private List<Data> mCinemasList;
	
	class ViewHolder{
		TextView tv_name;
		TextView tv_address;
		TextView tv_price;
		TextView tv_remainder_film;
		ImageView iv_seat;
		RelativeLayout rl_price_low;
		
		LinearLayout ll_reduce;
		TextView tv_reduce_content;
		TextView tv_reduce_price;
	}
	
	public ChooseCinemasListViewAdapter(Context context, List<Data> mCinemasList ){
		this.context = context;
		this.mCinemasList = mCinemasList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView isn't called for it.
		return mCinemasList != null ? mCinemasList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mCinemasList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_cinemas_list_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_remainder_film = (TextView) convertView.findViewById(R.id.tv_remainder_film);
			holder.iv_seat = (ImageView) convertView.findViewById(R.id.iv_seat);
			holder.rl_price_low = (RelativeLayout) convertView.findViewById(R.id.rl_price_low);
			
			holder.ll_reduce = (LinearLayout) convertView.findViewById(R.id.ll_reduce);
			holder.tv_reduce_content = (TextView) convertView.findViewById(R.id.tv_reduce_content);
			holder.tv_reduce_price = (TextView) convertView.findViewById(R.id.tv_reduce_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String cinema = mCinemasList.get(position).getCname();
		String address = mCinemasList.get(position).getAddress();
		String filmMinPrice = mCinemasList.get(position).getFilmMinPrice();
		// Stays "0" when the plan list is null, so the row reads 今日余0场.
		String remainderPlan = "0";
		if(cinema == null){
			cinema = "";
		}

		if(address == null){
			address = "";
		}

		if(filmMinPrice == null){
			filmMinPrice = "";
		}

		if(mCinemasList.get(position).getFilmPlan() != null){
			// The number of plan entries, for example 4 entries gives 今日余4场.
			remainderPlan = mCinemasList.get(position).getFilmPlan().size() + "";
		}

		holder.tv_name.setText(cinema);
		holder.tv_address.setText(address);
		holder.tv_price.setText(filmMinPrice);
		holder.tv_remainder_film.setText("今日余" + remainderPlan + "场");

		// A price of "", "0", "0.0" or "0.00" hides the low-price marker; any other text, such as
		// "0.000", shows it.
		if(filmMinPrice == null || filmMinPrice.equals("") || filmMinPrice.equals("0") || filmMinPrice.equals("0.0") || filmMinPrice.equals("0.00")){
			holder.rl_price_low.setVisibility(View.GONE);
		}else{
			holder.rl_price_low.setVisibility(View.VISIBLE);
		}

		// A null IsSale or DockingFlag counts as not matching, so the plan icon is shown.
		try{
			//IsSale为2且DockingFlag为1时显示选座图标，否则显示场次图标
			int resId;
			if("2".equals(mCinemasList.get(position).getIsSale()) && "1".equals(mCinemasList.get(position).getDockingFlag())){
				resId = R.drawable.choose_cinemas_seat_icon;
			}else{
				resId = R.drawable.choose_cinemas_plan_icon;
			}
			
			holder.iv_seat.setImageResource(resId);			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		//影院优惠信息
		String promotion = mCinemasList.get(position).getPromotion();
		// A null or empty promotion hides the whole strip.
		if(promotion != null && !promotion.equals("")){
			holder.ll_reduce.setVisibility(View.VISIBLE);
			String promotionType = StringUtil.checkNull(mCinemasList.get(position).getPromotionType());
			String promotionValue = mCinemasList.get(position).getPromotionValue();
			// The promotion code is turned into a string, because the server value is compared as
			// text. The label starts empty, so a full reduction, or a type that matches none, shows
			// no other cinema's label on a recycled row.
			holder.tv_reduce_content.setText("");
			holder.tv_reduce_price.setText("");
			if(promotionType.equals(PromotionType.full_reduce.getCode()+"")){
				//满减
			}else if(promotionType.equals(PromotionType.immediately_reduce.getCode()+"")){
				// Immediate reduce and reduce-to show the type's description, with the value
				// followed by 元; for example, a value of 5 shows 5元.
				holder.tv_reduce_content.setText(PromotionType.immediately_reduce.getDesc());
				holder.tv_reduce_price.setText(StringUtil.checkNull(promotionValue)+"元");
			}else if(promotionType.equals(PromotionType.immediately_reduce_to.getCode()+"")){
				holder.tv_reduce_content.setText(PromotionType.immediately_reduce_to.getDesc());
				holder.tv_reduce_price.setText(StringUtil.checkNull(promotionValue)+"元");
			}
		}else{
			holder.ll_reduce.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
