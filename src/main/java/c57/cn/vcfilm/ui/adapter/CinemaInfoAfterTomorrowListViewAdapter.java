/*
 * Binds the day-after-tomorrow screenings to list rows, showing each one's times, hall, format and
 * prices, and wiring its buttons to seat choice or login. The constructor copies the plans and
 * stores the cinema, film and promotion data that getView reads for every row. getView first picks
 * which price panel shows from the cinema's sale flags and the login and VIP state. It then fills
 * the texts and applies the promotion to the VIP price. Finally it reads that displayed VIP price
 * back as the price the buy action hands on, while taps on the low-price panels either post
 * NEED_VIP to the handler or open login.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.data.PromotionType;
import c57.cn.vcfilm.model.MChooseSeat;
import c57.cn.vcfilm.ui.activity.CinemaInfoActivity;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院信息-后天界面 适配器
 */
public class CinemaInfoAfterTomorrowListViewAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Filled only by the constructor, so the row count and every position stay fixed for the
	 * adapter's life.
	 */
	private List<PlanList> filmPlanList = new ArrayList<PlanList>();
	
	private CinemaInfoByID cinemaInfoByID;
	private Handler handler;
	private String filmName;
	private String cinemaAddress;
	private String cinemaName;
	
	//促销信息
	private String promotion;
	/**
	 * Stays a string; it is matched against PromotionType codes turned into strings, and it only
	 * matters when promotion is non-empty.
	 */
	private String promotionType;
	/**
	 * Parsed as a double only when non-empty, otherwise the reduction is 0.
	 */
	private String promotionValue;
	
	public CinemaInfoAfterTomorrowListViewAdapter(Context context, Handler handler, List<PlanList> filmPlanList, String filmName, String cinemaAddress, String cinemaName, CinemaInfoByID cinemaInfoByID, String promotion, String promotionType, String promotionValue) {
		this.context = context;
		this.handler = handler;
		// addAll copies the caller's entries, so later changes to the caller's list do not reach
		// this adapter; a null list throws here.
		this.filmPlanList.addAll(filmPlanList);
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;
	}
	
	@Override
	public int getCount() {
		return filmPlanList != null ? filmPlanList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are read by position from filmPlanList directly, not through getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		
		// A new row inflates the layout and caches its children in a ViewHolder stored as the tag.
		// A recycled row reuses that holder, so every visibility and text below must be set on
		// each call or the row keeps the earlier position's state.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinemainfo_today_item, null);
			/* 能够网上购票的LL */
			holder.layout_cinemainfo_price_vip = convertView.findViewById(R.id.layout_cinemainfo_price_vip);
			holder.layout_cinemainfo_price_no_vip = convertView.findViewById(R.id.layout_cinemainfo_price_no_vip);
			holder.layout_cinemainfo_not_support_online_buy_tickets = convertView.findViewById(R.id.layout_cinemainfo_not_support_online_buy_tickets);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.btn_buy = (Button) convertView.findViewById(R.id.btn_buy);
			holder.rl_height = (RelativeLayout) convertView.findViewById(R.id.rl_height);
			holder.rl_low = (RelativeLayout) convertView.findViewById(R.id.rl_low);
			
			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);
			holder.tv_hallname = (TextView) convertView.findViewById(R.id.tv_hallname);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_sprice = (TextView) convertView.findViewById(R.id.tv_sprice);
			holder.tv_price_login_vip = (TextView) convertView.findViewById(R.id.tv_price_login_vip);
			holder.tv_price_login_original = (TextView) convertView.findViewById(R.id.tv_price_login_original);
			/* 不能够网上购票的LL */
			holder.startTime_not_support = (TextView) convertView.findViewById(R.id.startTime_not_support);
			holder.endTime_not_support = (TextView) convertView.findViewById(R.id.endTime__not_support);
			holder.tv_format_not_support = (TextView) convertView.findViewById(R.id.tv_format_not_support);
			holder.tv_hallname_not_support = (TextView) convertView.findViewById(R.id.tv_hallname_not_support);
			
			//促销  优惠减免
			holder.tv_sprice_reduce = (TextView) convertView.findViewById(R.id.tv_sprice_reduce);
			holder.tv_sprice_reduce_promotion = (TextView) convertView.findViewById(R.id.tv_sprice_reduce_promotion);
			holder.rl_low_reduce = (RelativeLayout) convertView.findViewById(R.id.rl_low_reduce);
			holder.tv_free_card_text = (TextView) convertView.findViewById(R.id.tv_free_card_text);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
        
        /*****************初值写在这************************/
       try { 
		// 是否支持在线购票：IsSale为2支持；DockingFlag为1已对接
    	   if(cinemaInfoByID.getCinema().getIsSale().equals("2")&&cinemaInfoByID.getCinema().getDockingFlag().equals("1")){
    		   holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.GONE);
    		   //不能同时显示 会员原：sprice 非会员原：price
    		   if(Contant.LoginInfo.isLogin && Contant.LoginInfo.isVIP){
    			   holder.layout_cinemainfo_price_vip.setVisibility(View.VISIBLE);
    			   holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
    		   }else{
    			   holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
    			   holder.layout_cinemainfo_price_no_vip.setVisibility(View.VISIBLE);
    		   }
    	   }else{
    		   //不支持网上购票 
    		   holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
			   holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
			   holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.VISIBLE);
    	   }
       } catch (Exception e) {
   			e.printStackTrace();
       }
        
        
        //能够网上支持购票
        holder.startTime.setText(StringUtil.checkNull(filmPlanList.get(position).getPlaytime()));
		holder.endTime.setText(StringUtil.checkNull(filmPlanList.get(position).getEndtime())+"结束");
		holder.tv_format.setText(StringUtil.checkNull(filmPlanList.get(position).getTypeName())+StringUtil.checkNull(filmPlanList.get(position).getFilmLanguage()));
		holder.tv_hallname.setText(StringUtil.checkNull(filmPlanList.get(position).getHallName()));
		holder.tv_price.setText(StringUtil.checkNull(filmPlanList.get(position).getPrice()));
		holder.tv_sprice.setText(StringUtil.checkNull(filmPlanList.get(position).getSprice()));
		holder.tv_price_login_vip.setText(StringUtil.checkNull(filmPlanList.get(position).getSprice()));
		holder.tv_price_login_original.setText(filmPlanList.get(position).getPrice());
		//不能在线购票时候
		holder.startTime_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getPlaytime()));
		holder.endTime_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getEndtime())+"结束");
		holder.tv_format_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getTypeName())+StringUtil.checkNull(filmPlanList.get(position).getFilmLanguage()));
		holder.tv_hallname_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getHallName()));
		//促销展现
		String sPrice = filmPlanList.get(position).getSprice();
		String price = StringUtil.checkNull(filmPlanList.get(position).getPrice());
		
		holder.tv_sprice_reduce.setText(StringUtil.checkNull(sPrice));
		
		//促销为空时候默认
		if((promotion==null) || promotion.equals("")){
			holder.rl_low.setVisibility(View.VISIBLE);
			holder.rl_low_reduce.setVisibility(View.GONE);
			holder.tv_free_card_text.setVisibility(View.VISIBLE);
			
			holder.tv_price_login_original.setText(price);
		}else{
			//促销不为空的时候
			holder.rl_low.setVisibility(View.GONE);
			holder.rl_low_reduce.setVisibility(View.VISIBLE);
			holder.tv_free_card_text.setVisibility(View.GONE);
			
			holder.tv_price_login_original.setText(sPrice);
		}
		
        
        //促销
        holder.tv_sprice_reduce_promotion.setText("");
       try{
        //促销有关状态设置
        if(!(promotion==null) && !promotion.equals("")){
        	double sPrice_double = 0.00;
        	double promotionValue_double = 0.00;
        	
        	// Double.valueOf throws on a null or non-numeric sprice, and so does the promotionType
        	// check below on a null type. The catch then leaves tv_price_login_vip showing the raw
        	// sprice set above, and the promotion text empty.
        	sPrice_double = Double.valueOf(sPrice);
        	if(!(promotionValue==null) && !promotionValue.equals("")){
        		promotionValue_double = Double.valueOf(promotionValue);
        	}
        	//满额减免：不改变显示价格
        	if(promotionType.equals(PromotionType.full_reduce.getCode()+"")){
        	}
        	//立即减免
        	else if(promotionType.equals(PromotionType.immediately_reduce.getCode()+"")){
        		double price_reduce = 0.00;
        		
        		// The reduced price floors at zero: sprice 35 with value 10 gives 25.0, while
        		// sprice 8 with value 10 gives 0. The double is concatenated with an empty string,
        		// so the text reads "25.0" or "0.0".
        		if(sPrice_double <= promotionValue_double){
        			price_reduce = 0;
        		}else{
        			price_reduce = sPrice_double - promotionValue_double;
        		}
        		
        		holder.tv_sprice_reduce_promotion.setText(StringUtil.checkNull(price_reduce+"".toString()));
				
				holder.tv_price_login_vip.setText(StringUtil.checkNull(price_reduce+"".toString()));
        	}else if(promotionType.equals(PromotionType.immediately_reduce_to.getCode()+"")){//立即调至
        		// Reduce-to shows promotionValue itself as the new price, with no comparison
        		// against sprice.
        		holder.tv_sprice_reduce_promotion.setText(promotionValue);
				
				holder.tv_price_login_vip.setText(StringUtil.checkNull(promotionValue));
        	}
		}
       } catch (Exception e) {
    	   e.printStackTrace();
	   }
        
        //原价(sprice=会员原  price = 非会员原)
		final String sPrice_reduce=(holder.tv_price_login_vip.getText()+"").toString();
		
        /**
         * 点击时拼接场次描述
         */
        holder.btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The label is built at tap time from the type name, the day-after-tomorrow marker
				// with DateTimeUtil.getTheDayMD(), and the play time.
				String filmInfo=StringUtil.checkNull(filmPlanList.get(position).getTypeName())+"  后天("+DateTimeUtil.getTheDayMD()+")"+StringUtil.checkNull(filmPlanList.get(position).getPlaytime())+"场";
				// Buy passes the displayed VIP price captured above, false and the row's sprice;
				// the title tap below passes the row's price, true and an empty string instead.
				ToActivity.goToChooseSeatActivity(context, false, filmName, cinemaName, cinemaAddress, filmInfo, sPrice_reduce,
						filmPlanList.get(position).getHallName(), filmPlanList.get(position).getPlanId(), filmPlanList.get(position).getCinemaId(),
						false, filmPlanList.get(position).getSprice(), promotion, promotionType, promotionValue, filmPlanList.get(position).getFilmId(), new MChooseSeat());
			}
		});
        
        //1  title的点击
        holder.rl_height.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String filmInfo=StringUtil.checkNull(filmPlanList.get(position).getTypeName())+"  后天("+DateTimeUtil.getTheDayMD()+")"+StringUtil.checkNull(filmPlanList.get(position).getPlaytime())+"场";
				ToActivity.goToChooseSeatActivity(context, false, filmName, cinemaName, cinemaAddress, filmInfo, filmPlanList.get(position).getPrice(),
						filmPlanList.get(position).getHallName(), filmPlanList.get(position).getPlanId(), filmPlanList.get(position).getCinemaId(),
						true, "", promotion, promotionType, promotionValue, filmPlanList.get(position).getFilmId(), new MChooseSeat());
			}
		});
        //2 低的点击
        holder.rl_low.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users tapping the low-price panel send a NEED_VIP message through the
				// activity's handler; others go to login with this row's cinema id.
				if(Contant.LoginInfo.isLogin){
					Message msg = Message.obtain();
					msg.what = CinemaInfoActivity.NEED_VIP;
					handler.sendMessage(msg);
				}else{
					ToActivity.goToLoginActivity(context, false, StringUtil.checkNull(filmPlanList.get(position).getCinemaId()));
				}
			}
		});
        
        // Same login-or-NEED_VIP behaviour as rl_low, for the panel shown when a promotion is set.
        holder.rl_low_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(Contant.LoginInfo.isLogin){
					Message msg = Message.obtain();
					msg.what = CinemaInfoActivity.NEED_VIP;
					handler.sendMessage(msg);
				}else{
					ToActivity.goToLoginActivity(context, false, StringUtil.checkNull(filmPlanList.get(position).getCinemaId()));
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById. The fields split into the
	 * online-sale set, the not-supported set and the promotion views.
	 */
	class ViewHolder{
		View layout_cinemainfo_price_vip;
		View layout_cinemainfo_price_no_vip;
		View layout_cinemainfo_not_support_online_buy_tickets;
		TextView tv;
		Button btn_buy;
		RelativeLayout rl_height;
		RelativeLayout rl_low;
		
		TextView startTime;
		TextView endTime;
		TextView tv_format;
		TextView tv_hallname;
		TextView tv_price;
		TextView tv_sprice;
		TextView tv_price_login_vip;
		TextView tv_price_login_original;
		
		TextView startTime_not_support;
		TextView endTime_not_support;
		TextView tv_format_not_support;
		TextView tv_hallname_not_support;
		
		TextView tv_sprice_reduce;
		TextView tv_sprice_reduce_promotion;
		
		RelativeLayout rl_low_reduce;
		
		TextView tv_free_card_text;
	}
	
}
