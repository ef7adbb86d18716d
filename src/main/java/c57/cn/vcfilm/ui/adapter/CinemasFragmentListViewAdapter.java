/*
 * Binds a list of cinema records to ListView rows and reuses each inflated row through a
 * ViewHolder stored as the row's tag. getView fills in the name and address, and shows the
 * lowest-price block only for a price string that is not empty or zero. It also writes the
 * activity-notice count, then turns on one icon for each service code that matches. The list is
 * held by reference and nothing here replaces it, so its contents are owned and changed by the
 * caller.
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
import c57.cn.vcfilm.data.FilmServiceType;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaService;

import java.util.List;

public class CinemasFragmentListViewAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Kept as the caller's own list object. getView indexes into it by position, so its size must
	 * still match what getCount last reported.
	 */
	private List<CinemaList> cinemaList;
	
	public CinemasFragmentListViewAdapter(Context context, List<CinemaList> cinemaList){
		this.context = context;
		this.cinemaList = cinemaList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. getView has no null check of its own and relies on
		// this.
		return cinemaList != null ? cinemaList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null and id 0, so click handlers can't get the cinema through the
		// adapter and must index the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a row's first use, the layout is inflated and every child is looked up once. The
        // holder then rides on the view's tag, so recycled rows skip the lookups.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cinema_fragment_listview_item, null);
            holder.ll_min_price = (LinearLayout) convertView.findViewById(R.id.ll_min_price);
            holder.rl_ad = (RelativeLayout) convertView.findViewById(R.id.rl_ad);
            holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
            holder.tv_cinema_address = (TextView) convertView.findViewById(R.id.tv_cinema_address);
            holder.tv_low_price = (TextView) convertView.findViewById(R.id.tv_low_price);
            holder.tv_cinema_activities = (TextView) convertView.findViewById(R.id.tv_cinema_activities);
            holder.iv_wifi = (ImageView) convertView.findViewById(R.id.iv_wifi);
            holder.iv_glasses = (ImageView) convertView.findViewById(R.id.iv_glasses);
            holder.iv_giant_screen = (ImageView) convertView.findViewById(R.id.iv_giant_screen);
            holder.iv_vip_hall = (ImageView) convertView.findViewById(R.id.iv_vip_hall);
            holder.iv_imax = (ImageView) convertView.findViewById(R.id.iv_imax);
            holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_card);
            holder.iv_love_seat = (ImageView) convertView.findViewById(R.id.iv_love_seat);
            holder.iv_park = (ImageView) convertView.findViewById(R.id.iv_park);
            holder.iv_catering = (ImageView) convertView.findViewById(R.id.iv_catering);
            holder.iv_entertainment = (ImageView) convertView.findViewById(R.id.iv_entertainment);
            holder.iv_shopping = (ImageView) convertView.findViewById(R.id.iv_shopping);
            holder.iv_sale = (ImageView) convertView.findViewById(R.id.iv_sale);
            holder.iv_peripheral = (ImageView) convertView.findViewById(R.id.iv_peripheral);
            holder.iv_rest_area = (ImageView) convertView.findViewById(R.id.iv_rest_area);
            holder.ll_activities = (LinearLayout) convertView.findViewById(R.id.ll_activities);
            holder.iv_seat = (ImageView) convertView.findViewById(R.id.iv_seat);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(position == 0){
        	holder.rl_ad.setVisibility(View.GONE);
        }else{
        	holder.rl_ad.setVisibility(View.GONE);
        }
        // A null name or address is shown as an empty string instead of being passed to setText as
        // null.
        String cinemaName = "";
        if(cinemaList.get(position).getCname() != null){
        	cinemaName = cinemaList.get(position).getCname();
        }
        holder.tv_cinema_name.setText(cinemaName);
        String cinemaAddress = "";
        if(cinemaList.get(position).getAddress() != null){
        	cinemaAddress = cinemaList.get(position).getAddress();
        }
        holder.tv_cinema_address.setText(cinemaAddress);
        String low_price = "";
        if(cinemaList.get(position).getLprice() != null){
        	low_price = cinemaList.get(position).getLprice();
        }
        // The price block is hidden for an empty string or for the exact literals "0", "0.0" and
        // "0.00". Other spellings, such as "0.000", still count as a price. For example, "35.5"
        // shows the block and "0.00" hides it.
        if(low_price == null || 
        		low_price.equals("") || 
        		low_price.equals("0") || 
        		low_price.equals("0.0") || 
        		low_price.equals("0.00")){
        	holder.ll_min_price.setVisibility(View.GONE);
        }else{
        	holder.ll_min_price.setVisibility(View.VISIBLE);
        	// The seat icon shows only when the docking flag is "1" and the sale state is "2"; a
        	// null one counts as not matching.
        	if("1".equals(cinemaList.get(position).getDockingFlag()) &&
        			"2".equals(cinemaList.get(position).getIsSale())){
        		holder.iv_seat.setVisibility(View.VISIBLE);
        	}else{
        		holder.iv_seat.setVisibility(View.GONE);
        	}
        }
        // The price text is written on every bind, even when its block is hidden.
        holder.tv_low_price.setText(low_price);
        // The count starts at "0" and becomes the notice list's size as a string. Three notices
        // give "3", and a null notice list keeps "0".
        String activitiesNum = "0";
        if(cinemaList.get(position).getCinemaActivityNotices() != null){
        	activitiesNum = cinemaList.get(position).getCinemaActivityNotices().size() + "";
        }
        if(activitiesNum.equals("0")){
        	holder.ll_activities.setVisibility(View.GONE);
        }else{
        	holder.ll_activities.setVisibility(View.GONE);
        }
        holder.tv_cinema_activities.setText(activitiesNum);
        // Every service icon starts hidden, so a recycled row shows only this cinema's. A null
        // service list ends the row here; an empty list leaves the loop below with nothing to do.
        for (View icon : new View[] { holder.iv_wifi, holder.iv_glasses, holder.iv_giant_screen, holder.iv_vip_hall,
        		holder.iv_imax, holder.iv_card, holder.iv_love_seat, holder.iv_park, holder.iv_catering,
        		holder.iv_entertainment, holder.iv_shopping, holder.iv_sale, holder.iv_peripheral, holder.iv_rest_area }) {
        	icon.setVisibility(View.GONE);
        }
        List<CinemaService> serviceList = cinemaList.get(position).getCinemaService();
        if(serviceList == null){
        	return convertView;
        }
		// Each service id is compared as a string with each FilmServiceType code in decimal form.
		// If a code is 5, only the id "5" matches it. The first equal code turns its icon on, and
		// ids that match no code are ignored. A repeated id just sets the same icon visible again.
		for(int i = 0; i < serviceList.size(); i++){
			serviceList.get(i).getId();
			String serviceType = serviceList.get(i).getId();
			if(serviceType.equals(FilmServiceType.wifi.getCode() + "")){
				holder.iv_wifi.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.glasses3d.getCode() + "")){
				holder.iv_glasses.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.giant_screen.getCode() + "")){
				holder.iv_giant_screen.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.viphall.getCode() + "")){
				holder.iv_vip_hall.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.imax.getCode() + "")){
				holder.iv_imax.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.card.getCode() + "")){
				holder.iv_card.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.love_seat.getCode() + "")){
				holder.iv_love_seat.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.park.getCode() + "")){
				holder.iv_park.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.catering.getCode() + "")){
				holder.iv_catering.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.entertainment.getCode() + "")){
				holder.iv_entertainment.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.shopping.getCode() + "")){
				holder.iv_shopping.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.sale.getCode() + "")){
				holder.iv_sale.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.peripheral.getCode() + "")){
				holder.iv_peripheral.setVisibility(View.VISIBLE);
			}else if(serviceType.equals(FilmServiceType.rest_area.getCode() + "")){
				holder.iv_rest_area.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
    /**
     * Caches the child views of one inflated row. It is created once per row and recovered from
     * the tag on later binds.
     */
    class ViewHolder {
    	RelativeLayout rl_ad;
    	TextView tv_cinema_name;
    	ImageView iv_seat;
    	TextView tv_cinema_address;
    	TextView tv_low_price;
    	LinearLayout ll_min_price;
    	TextView tv_cinema_activities;
    	ImageView iv_wifi;
    	ImageView iv_glasses;
    	ImageView iv_giant_screen;
    	ImageView iv_vip_hall;
    	ImageView iv_imax;
    	ImageView iv_card;
    	ImageView iv_love_seat;
    	ImageView iv_park;
    	ImageView iv_catering;
    	ImageView iv_entertainment;
    	ImageView iv_shopping;
    	ImageView iv_sale;
    	ImageView iv_peripheral;
        ImageView iv_rest_area;
        LinearLayout ll_activities;
    }

}
