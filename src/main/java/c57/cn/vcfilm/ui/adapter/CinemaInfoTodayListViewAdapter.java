/*
 * Binds one ListView row for each showing in a cinema's schedule for a chosen day, and decides
 * what that row shows and what tapping it does. getView inflates or reuses a row through
 * ViewHolder. It picks a price layout from the cinema's isSale and dockingFlag values and the
 * global login and VIP state in Contant.LoginInfo. It greys out showings whose plan isSale is "1"
 * and works out a promotion price from the adapter-wide promotion fields. refreshOfflineUI then
 * fills the offline VC and card buttons. The click listeners read the per-position sellList flags
 * that getView writes, so a row acts on a tap only after it has been bound. Taps open seat
 * selection, login, or send NEED_VIP to the handler, and the text they pass comes from
 * getFilmInfo.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.data.PromotionType;
import c57.cn.vcfilm.model.MChooseSeat;
import c57.cn.vcfilm.ui.activity.CinemaInfoActivity;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.MathUtil;
import c57.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 影院的今日影讯的列表
 */

public class CinemaInfoTodayListViewAdapter extends BaseAdapter {

	
	private static final String TAG = CinemaInfoTodayListViewAdapter.class.getSimpleName();
	
	/**
	 * Used for inflating rows, reading resources, and as the start point for every ToActivity
	 * navigation.
	 */
	private Context context;
	
	/**
	 * Receives the NEED_VIP message when a logged-in user taps a member-price button.
	 */
	private Handler handler;
	
	/**
	 * Stored by reference from the constructor or update. A null list makes getCount return 0.
	 */
	private List<PlanList> filmPlanList = new ArrayList<PlanList>();//展示的List


	private String filmName;//电影名

	private String cinemaAddress;//影院地址
	
	private String cinemaName;//影院名
	

	/**
	 * Filled and overwritten only inside getView, never cleared, so it can be longer than the
	 * current list after update.
	 */
	private List<String> sellList;//isSell的列表，"0"代表停售，"1"代表在售
	
	/**
	 * Only its cinema's isSale and dockingFlag are read, to choose between the price layouts and
	 * the "no online purchase" layout.
	 */
	private CinemaInfoByID cinemaInfoByID;
	
	/**
	 * Shared by every row. Any non-empty value switches rows to the promotion layout and the
	 * promotion price computation.
	 */
	private String promotion;//优惠活动
	
	/**
	 * Compared against the codes of PromotionType.full_reduce, immediately_reduce and
	 * immediately_reduce_to.
	 */
	private String promotionType;
	
	/**
	 * Parsed as a double for the reduce-by amount. It is shown as-is for the reduce-to type.
	 */
	private String promotionValue;
	
	/**
	 * Day index handed to DateTimeUtil.getXDayMD and used by getDayLabel, where 1 to 3 get fixed
	 * words and 4 to 10 get a weekday string.
	 */
	private int selectedIndex;
	
	/**
	 * Only its card name is read, and the same name goes on every row's offline card button.
	 */
	private FilmPlan filmPlan;
	
	/**
	 * Serves two purposes: it is compared with the member's outline value to show the offline card
	 * layout, and it is the offline type sent by the VC button.
	 */
	public static final String OFFLINE_VC = "1";//线下有V厅票
	
	/**
	 * Offline type sent to seat selection by the card button.
	 */
	public static final String OFFLINE_CARD = "2";//线下有卡npsVip无V厅票
	

	public CinemaInfoTodayListViewAdapter(Context context, Handler handler,
			List<PlanList> filmPlanList, 
			String filmName,
			String cinemaAddress,
			String cinemaName,
			CinemaInfoByID cinemaInfoByID,
			String promotion,
			String promotionType,
			String promotionValue,
			int selectedIndex,
			FilmPlan filmPlan
			) {

		this.context = context;
		
		this.handler = handler;
		
		this.filmPlanList = filmPlanList;
		
		this.filmName = filmName;

		this.cinemaAddress = cinemaAddress;
		
		this.cinemaName = cinemaName;

		// Starts empty. getView pads it on demand, so nothing about the list's size is needed
		// here.
		sellList = new ArrayList<String>();
		
		this.cinemaInfoByID = cinemaInfoByID;
		
		this.promotion = promotion;
		
		this.promotionType = promotionType;
		
		this.promotionValue = promotionValue;

		this.selectedIndex = selectedIndex;
		
		this.filmPlan = filmPlan;
	}

	/**
	 * Only swaps the list reference. The caller still has to call notifyDataSetChanged for rows to
	 * be redrawn. Old sellList entries stay until their positions are bound again.
	 */
	public void update(List<PlanList> filmPlanList) {
		this.filmPlanList = filmPlanList;
	}

	@Override
	public int getCount() {
		return filmPlanList != null ? filmPlanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so list callbacks cannot recover a plan through the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every call rewrites visibility, colours, text and all click listeners on the row. This
	 * matters because reused rows keep whatever the previous position set. Click listeners capture
	 * this call's position, so a reused row always acts on its current showing.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			// 获得布局
			convertView = LayoutInflater.from(context).inflate(R.layout.cinemainfo_today_item, null);

			holder.layout_cinemainfo_price_vip = convertView.findViewById(R.id.layout_cinemainfo_price_vip);
			holder.layout_cinemainfo_price_no_vip = convertView.findViewById(R.id.layout_cinemainfo_price_no_vip);
			holder.layout_cinemainfo_not_support_online_buy_tickets = convertView.findViewById(R.id.layout_cinemainfo_not_support_online_buy_tickets);

			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.btn_buy = (TextView) convertView.findViewById(R.id.btn_buy);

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

			holder.tv_is_sell = (TextView) convertView.findViewById(R.id.tv_is_sell);
			holder.tv_orignal_text = (TextView) convertView.findViewById(R.id.tv_orignal_text);
			holder.tv_card_text = (TextView) convertView.findViewById(R.id.tv_card_text);
			holder.tv_free_card_text = (TextView) convertView.findViewById(R.id.tv_free_card_text);
			holder.tv_orignal_yuan = (TextView) convertView.findViewById(R.id.tv_orignal_yuan);
			holder.tv_vip_yuan = (TextView) convertView.findViewById(R.id.tv_vip_yuan);
			holder.tv_price_login_vip_yuan = (TextView) convertView.findViewById(R.id.tv_price_login_vip_yuan);
			holder.tv_price_login_original_h_line = (TextView) convertView.findViewById(R.id.tv_price_login_original_h_line);

			holder.startTime_not_support = (TextView) convertView.findViewById(R.id.startTime_not_support);
			holder.endTime_not_support = (TextView) convertView.findViewById(R.id.endTime__not_support);
			holder.tv_format_not_support = (TextView) convertView.findViewById(R.id.tv_format_not_support);
			holder.tv_hallname_not_support = (TextView) convertView.findViewById(R.id.tv_hallname_not_support);


			holder.tv_sprice_reduce = (TextView) convertView.findViewById(R.id.tv_sprice_reduce);
			holder.tv_sprice_reduce_promotion = (TextView) convertView.findViewById(R.id.tv_sprice_reduce_promotion);

			holder.rl_low_reduce = (RelativeLayout) convertView.findViewById(R.id.rl_low_reduce);

			// Must run before setTag, because every branch of the visibility step below touches
			// layout_cinemainfo_offline_card, which only initOffline fills.
			initOffline(holder, convertView);
			
			// 绑定到对象
			convertView.setTag(holder);
		} else {
			// A reused row already holds all its view references, including the offline ones.
			holder = (ViewHolder) convertView.getTag();
		}
		
		/*
		 * 1、isSale为2或者4时可售
		 * 2、dockingFlag为1（对接影院）时才显示价格
		 * 3、会员时判断线下是否有卡，显示线下有卡的样式
		 */
		try {

			// Any exception in this block, for example a null cinema or a null isSale, is caught
			// below. The row then keeps the visibilities it was inflated or reused with.
			if ( (   cinemaInfoByID.getCinema().getIsSale().equals("2")
		 		  || cinemaInfoByID.getCinema().getIsSale().equals("4"))
		 			&& cinemaInfoByID.getCinema().getDockingFlag().equals("1")) {
				//是
				holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.GONE);

				// Both flags are global login state shared across the app, not per-row data.
				if ( Contant.LoginInfo.isLogin && Contant.LoginInfo.isVIP ) {
					//是会员
					if ( Contant.LoginInfo.memberLogin != null
						 && Contant.LoginInfo.memberLogin.getOutline() != null
						 && !Contant.LoginInfo.memberLogin.getOutline().equals("")
						 && Contant.LoginInfo.memberLogin.getOutline().equals(OFFLINE_VC)) {
						
						// A member whose outline equals OFFLINE_VC sees only the offline card
						// layout. Any other outline, including null or empty, gets the member
						// price layout.
						holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
						holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
						holder.layout_cinemainfo_offline_card.setVisibility(View.VISIBLE);
						
					} else {
									
						holder.layout_cinemainfo_price_vip.setVisibility(View.VISIBLE);
						holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);	
						holder.layout_cinemainfo_offline_card.setVisibility(View.GONE);
					}			

				} else {
					//非会员
					holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
					// Guests and logged-in non-members see the plain price layout.
					holder.layout_cinemainfo_price_no_vip.setVisibility(View.VISIBLE);	
					holder.layout_cinemainfo_offline_card.setVisibility(View.GONE);
				}


			} else {
				//否
				holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
				// Cinemas that are not on sale, or not docked, hide every price layout and show
				// only the not-supported layout.
				holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
				holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.VISIBLE);	
				holder.layout_cinemainfo_offline_card.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			
			e.printStackTrace();

			
		}


		holder.startTime.setText(filmPlanList.get(position).getPlaytime());
		holder.startTime_not_support.setText(filmPlanList.get(position).getPlaytime());


		//设置结束的layout背景
		String stopSell 			= "";
		int color  					= 0;
		int color_login_vip_price 	= 0;
		int color_btn_buy 			= 0;
		int color_no_vip_low 		= 0;
		// On a plan, isSale "1" marks a stopped showing. The cinema-level isSale above uses
		// "2"/"4" for on sale. sellList holds one entry per position; a redraw replaces it.
		while (sellList.size() <= position) {
			// Padding lets set() below succeed when rows are bound out of order. For example, with
			// an empty list and position 5, six "1" entries are added before index 5 is set.
			// Positions not yet bound read as on sale.
			sellList.add("1");
		}
		// This check is outside the try above, so each plan must carry a non-null isSale.
		if (filmPlanList.get(position).getIsSale().equals("1")) {
			stopSell = context.getResources().getString(R.string.cinemainfo_stop_sell);
			
			// The "0"/"1" set here is what every click handler checks before acting.
			sellList.set(position, "0");
			
			color 				  = context.getResources().getColor(R.color.cinema_info_today_stop_grey);
			color_btn_buy 		  = context.getResources().getColor(R.color.cinema_info_today_stop_grey);   
			color_login_vip_price = context.getResources().getColor(R.color.cinema_info_today_stop_grey);
			color_no_vip_low 	  = context.getResources().getColor(R.color.cinema_info_today_stop_grey);
			
			// Stopped showings get the grey ticket drawable on the buy button even when a
			// promotion is active.
			holder.rl_low.setBackgroundResource(R.drawable.btn_cinemainfo_tickets);
			holder.btn_buy.setBackgroundResource(R.drawable.btn_cinemainfo_tickets);					
	   		holder.btn_buy.setTextColor(color_btn_buy);
			
		} else {	
			sellList.set(position, "1");
			
			stopSell = "";
			
			color = context.getResources().getColor(R.color.black);//黑字
			color_btn_buy = context.getResources().getColor(R.color.main_menu_text_selected_red);
			color_login_vip_price = context.getResources().getColor(R.color.cinema_info_pink);
			color_no_vip_low = context.getResources().getColor(R.color.main_menu_text_selected_red);

			holder.rl_low.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_blue);
			
			// On sale with a promotion: the buy button gets the orange reduce frame and text
			// instead of the blue button.
			if (promotion != null && !promotion.equals("")) {
				
				holder.btn_buy.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_orange_reduce_frame);					
				holder.btn_buy.setTextColor(context.getResources().getColor(R.color.cinema_info_reduce_orange) );
				
			} else {
				holder.btn_buy.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_blue);					
		   		holder.btn_buy.setTextColor(color_btn_buy);
			}
			
			
		}
		//停售提示
		holder.tv_is_sell.setText(stopSell);
		
		//设置颜色
		holder.startTime.setTextColor(color);
		// The colours picked above apply to both the online and the member price views, so one
		// branch covers all of them.
		holder.endTime.setTextColor(color);
		holder.tv_format.setTextColor(color);					
		holder.tv_hallname.setTextColor(color);
		holder.tv_is_sell.setTextColor(color);
		holder.tv_price.setTextColor(color);
		holder.tv_sprice.setTextColor(color_no_vip_low);
		holder.tv_price_login_vip.setTextColor(color_login_vip_price);
		holder.tv_price_login_original.setTextColor(color);
		holder.tv_orignal_text.setTextColor(color);
		holder.tv_card_text.setTextColor(color_no_vip_low);  
		// This hint always uses the light colour, whether or not the showing is on sale.
		holder.tv_free_card_text.setTextColor(context.getResources().getColor(R.color.cinema_info_text_light));
		
		holder.tv_orignal_yuan.setTextColor(color);
		holder.tv_vip_yuan.setTextColor(color_no_vip_low);    
		holder.tv_price_login_vip_yuan.setTextColor(color_login_vip_price);
		holder.tv_price_login_original_h_line.setTextColor(color);
		holder.tv_price_login_original_h_line.setBackgroundColor(color);


		//设置结束时间
		String endTime = filmPlanList.get(position).getEndtime();
		
		
		// Null becomes "", so an empty end time still shows the "结束" suffix alone on the online
		// row.
		if (endTime == null) {
			endTime = "";
		}
		
		String typeName = filmPlanList.get(position).getTypeName();
		// typeName and playTime also feed getFilmInfo for the seat-selection label, so they are
		// null-checked with StringUtil.
		typeName = StringUtil.checkNull(typeName);
		
		String playTime = filmPlanList.get(position).getPlaytime();
		playTime = StringUtil.checkNull(playTime);
		
		//设置语言
		String filmLanguage = filmPlanList.get(position).getFilmLanguage();
		
		if (filmLanguage == null) {
			filmLanguage = "";
		}		
			
		String hallName = filmPlanList.get(position).getHallName();	
		if (hallName == null) {
			hallName = "";
		}
					
		String price = filmPlanList.get(position).getPrice();
		if (price == null) {
			price = "";
		}
		
		String sPrice = filmPlanList.get(position).getSprice();
		if (sPrice == null) {
			sPrice = "";
		}
		
		

		holder.endTime.setText(endTime+"结束");					
		// Type and language are joined with no separator.
		holder.tv_format.setText(typeName + filmLanguage);
		holder.tv_hallname.setText(hallName);					
		holder.tv_price.setText(price);					
		holder.tv_sprice.setText(sPrice);
		holder.tv_price_login_vip.setText(sPrice);
		
		
		// Unlike the online row, the not-supported row shows nothing at all when the end time is
		// empty.
		if (endTime != null && !endTime.equals("")) {
			endTime = endTime + "结束";
		}
		
		holder.endTime_not_support.setText(endTime);	
		holder.tv_format_not_support.setText(typeName + filmLanguage);
		holder.tv_hallname_not_support.setText(hallName);
		
		holder.tv_sprice_reduce.setText(StringUtil.checkNull(sPrice));
		// Empty unless the promotion step below sets it, so a recycled row shows no other price.
		holder.tv_sprice_reduce_promotion.setText("");
		
		
		//设置是否有优惠活动
		
		
		if (promotion != null && !promotion.equals("") ) {
			
			// A promotion swaps the member button for its reduce variant and hides the stop-sell
			// hint. It also shows sPrice rather than price as the original price.
			holder.rl_low.setVisibility(View.GONE);
			holder.rl_low_reduce.setVisibility(View.VISIBLE);
			
			holder.tv_is_sell.setVisibility(View.GONE);
			
			holder.tv_price_login_original.setText(sPrice);			
			
		} else {
			
			holder.rl_low.setVisibility(View.VISIBLE);
			holder.rl_low_reduce.setVisibility(View.GONE);
			
			holder.tv_is_sell.setVisibility(View.VISIBLE);
			holder.tv_price_login_original.setText(price);
			
		}
		
		try {
		
			// Failures are caught below and leave tv_price_login_vip at sPrice. An empty or
			// non-numeric sPrice, a non-numeric promotionValue, or a null promotionType each cause
			// this. The promotion price then stays "".
			if (promotion != null && !promotion.equals("") ) {//有优惠活动时计算活动价
				
				double sPriceDouble = 0;
				double promotionValueDouble = 0;
				
				//活动sprice
				String price_reduce_str = "";
				
				sPriceDouble = Double.valueOf(sPrice);
				
				// An empty promotionValue counts as 0.
				if (promotionValue != null && !promotionValue.equals("") ) {
					promotionValueDouble = Double.valueOf(promotionValue);
				}
				
				
				// Full reduction changes nothing here: the member price stays sPrice and the
				// promotion price stays "".
				if (promotionType.equals(String.valueOf(PromotionType.full_reduce.getCode()))) {//满减处理,活动价为sPrice
					
				} else if (promotionType.equals(String.valueOf(PromotionType.immediately_reduce.getCode()))) {//立减,sPrice立减promotionValueDouble
					
					double price_reduce = 0;
					
					// The price never goes below zero. With sPrice "35" and promotionValue "10"
					// the result is 25. With promotionValue "40" it is 0. Either value is then
					// formatted by MathUtil.double2TwoDecimal.
					if (sPriceDouble <= promotionValueDouble) {
						price_reduce = 0;
					} else {
						price_reduce = sPriceDouble - promotionValueDouble;
					}
					
					// If formatting throws, price_reduce_str stays "" and both views show an empty
					// price.
					try {
						price_reduce_str = MathUtil.double2TwoDecimal(price_reduce);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					holder.tv_sprice_reduce_promotion.setText(StringUtil.checkNull(price_reduce_str));
					holder.tv_price_login_vip.setText(StringUtil.checkNull(price_reduce_str));
					
				} else if (promotionType.equals(String.valueOf(PromotionType.immediately_reduce_to.getCode()))) {//立减至,promotionValueDouble
					
					// promotionValue is shown as given. It must still parse as a double above, or
					// the exception skips this branch.
					price_reduce_str = promotionValue;
					holder.tv_sprice_reduce_promotion.setText(StringUtil.checkNull(promotionValue));
					holder.tv_price_login_vip.setText(StringUtil.checkNull(promotionValue));
					
				} 
	
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Read back from the view so the buy button carries whichever price the promotion step
		// left there: sPrice, the reduced price, or the reduce-to value.
		final String sPrice_reduce = holder.tv_price_login_vip.getText().toString();
		
		// Runs on every bind so the offline buttons' colours, prices and listeners follow the
		// current position.
		refreshOfflineUI(holder, position, filmPlanList, promotion, promotionValue, typeName, playTime);

		
		// Copies are needed because the anonymous listeners can only capture final or effectively
		// final locals, and typeName and playTime were reassigned.
		final String finalTypeName = typeName;
		final String finalPlayTime = playTime;
		
		
		/*
		 * 购买按钮
		 */
		holder.btn_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
								
				// Clicks do nothing when sellList holds "0" at this position.
				if (!sellList.get(position).equals("0")) {//非已结束状态，可以点击
					
					// Values are read from the list again at click time, so a list swapped by
					// update before the tap is what gets sent.
					String sprice = filmPlanList.get(position).getSprice();
					if (sprice == null) {
						sprice = "";
					}
					
					String hallName = filmPlanList.get(position).getHallName();
					if (hallName == null) {
						hallName = "";
					}
					
					String planId = filmPlanList.get(position).getPlanId();

					if (planId == null) {
						planId = "";
					}
					
					String cinemaId = filmPlanList.get(position).getCinemaId();
					if (cinemaId == null) {
						cinemaId = "";
					}
					
					String filmInfo = getFilmInfo(finalTypeName, finalPlayTime);
					
					// The global flag tells later screens whether a promotion applies. It is set
					// just before navigation because other rows and refreshOfflineUI also write
					// it.
					if (promotion != null && !promotion.equals("")) {
						//有优惠活动
						Contant.isReduce = true;
					} else {
						Contant.isReduce = false;
					}
										
					//不支持线下
					MChooseSeat mChooseSeat = new MChooseSeat();
					mChooseSeat.setOfflineType("");

					
					// This call passes the promoted member price and the raw sprice as separate
					// arguments.
					ToActivity.goToChooseSeatActivity(context, 
							false, 
							filmName,
							cinemaName, 
							cinemaAddress, 
							filmInfo, 
							sPrice_reduce,
							hallName,
							planId,
							cinemaId,
							false,
							sprice,
							promotion,
							promotionType,
							promotionValue,
							filmPlanList.get(position).getFilmId(),
							mChooseSeat
							);							
				} 							
			}
		});
		

		
		/*
		 * 非会员，非必须登录：直接到选座界面
		 */
		holder.rl_height.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				
				// Unlike the buy button, this passes the plan's regular price, true in the
				// eleventh argument, and an empty sprice, with the plan fields unchecked for null.
				if (!sellList.get(position).equals("0")) {

						String filmInfo = getFilmInfo(finalTypeName, finalPlayTime);
				
					
						MChooseSeat mChooseSeat = new MChooseSeat();
						mChooseSeat.offlineType = "";
						
							ToActivity.goToChooseSeatActivity(context, 
									false, 
									filmName,
									cinemaName, 
									cinemaAddress, 
									filmInfo, 
									filmPlanList.get(position).getPrice(),
									filmPlanList.get(position).getHallName(),
									filmPlanList.get(position).getPlanId(),
									filmPlanList.get(position).getCinemaId(),
									true,
									"",
									promotion,
									promotionType,
									promotionValue,
									filmPlanList.get(position).getFilmId(),
									mChooseSeat
									);	

				} 								
			}
		});

		
		holder.rl_low.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				// The member-price button only ever sends NEED_VIP or opens login, never seat
				// selection.
				if (!sellList.get(position).equals("0")) {
					
					//need vip
					if (Contant.LoginInfo.isLogin) {		
						Message msg = Message.obtain();
						msg.what = CinemaInfoActivity.NEED_VIP;
						handler.sendMessage(msg);
					} else {
						// The cinema id is passed to the login screen along with the request.
						ToActivity.goToLoginActivity(context, false, filmPlanList.get(position).getCinemaId());

					}
					

				} 

			}
		});
		
		// Same behaviour as rl_low. This is the version shown while a promotion is active.
		holder.rl_low_reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				if (!sellList.get(position).equals("0")) {
					
					//need vip
					if (Contant.LoginInfo.isLogin) {		
						Message msg = Message.obtain();
						msg.what = CinemaInfoActivity.NEED_VIP;
						handler.sendMessage(msg);
					} else {
						ToActivity.goToLoginActivity(context, false, filmPlanList.get(position).getCinemaId());

					}

					
				} 								
			}
		});
		
		return convertView;
	}

	/**
	 * 初始化线下相关
	 * @param holder
	 * @param convertView
	 */
	private void initOffline(ViewHolder holder, final View convertView) {
		// Looks up only the offline layout and its two buttons' views. It is called once per
		// inflated row, and the holder then keeps them across reuse.
		holder.layout_cinemainfo_offline_card = convertView.findViewById(R.id.layout_cinemainfo_offline_card);
		holder.rl_height_offline = (RelativeLayout) convertView.findViewById(R.id.rl_height_offline);
		holder.tv_price_offline = (TextView) convertView.findViewById(R.id.tv_price_offline);
		holder.tv_orignal_yuan_offline = (TextView) convertView.findViewById(R.id.tv_orignal_yuan_offline);
		holder.tv_orignal_text_offline = (TextView) convertView.findViewById(R.id.tv_orignal_text_offline);
		holder.rl_low_offline = (RelativeLayout) convertView.findViewById(R.id.rl_low_offline);
		holder.tv_sprice_offline = (TextView) convertView.findViewById(R.id.tv_sprice_offline);
		holder.tv_vip_yuan_offline = (TextView) convertView.findViewById(R.id.tv_vip_yuan_offline);
		holder.tv_card_text_offline = (TextView) convertView.findViewById(R.id.tv_card_text_offline);
	}
	
	/**
	 * 线下界面刷新
	 * @param holder
	 * @param position
	 * @param filmPlanList
	 * @param promotion
	 * @param promotionValue
	 * @param typeName
	 * @param playTime
	 */
	private void refreshOfflineUI(final ViewHolder holder, final int position, final List<PlanList> filmPlanList,
			final String promotion, final String promotionValue, final String typeName, final String playTime) {
		
		// Parameters shadow the adapter's filmPlanList, promotion and promotionValue fields.
		// getView passes the fields themselves, so the values match.
		if (filmPlanList != null) {
			
			//制定颜色
			int color_stop 		= context.getResources().getColor(R.color.cinema_info_today_stop_grey);
			int color_dark 		= context.getResources().getColor(R.color.cinema_info_text_dark);
			int color_main 		= context.getResources().getColor(R.color.main_menu_text_selected_red);
			
			int resIdStop = R.drawable.btn_cinemainfo_tickets_stop;
			
			
			// Same isSale "1" test as getView, applied to the offline buttons, which use their own
			// stop drawable.
			if (filmPlanList.get(position).getIsSale().equals("1")) {//停用
				
				holder.tv_price_offline.setTextColor(color_stop);
				holder.tv_orignal_yuan_offline.setTextColor(color_stop);
				holder.tv_orignal_text_offline.setTextColor(color_stop);
				holder.rl_height_offline.setBackgroundResource(resIdStop);
				
				holder.tv_sprice_offline.setTextColor(color_stop);
				holder.tv_vip_yuan_offline.setTextColor(color_stop);
				holder.tv_card_text_offline.setTextColor(color_stop);
				holder.rl_low_offline.setBackgroundResource(resIdStop);

				
			} else {//可用
				
				holder.tv_price_offline.setTextColor(color_dark);
				holder.tv_orignal_yuan_offline.setTextColor(color_dark);
				holder.tv_orignal_text_offline.setTextColor(color_dark);
				holder.rl_height_offline.setBackgroundResource(R.drawable.btn_cinemainfo_tickets);
				
				holder.tv_sprice_offline.setTextColor(color_main);
				holder.tv_vip_yuan_offline.setTextColor(color_main);
				holder.tv_card_text_offline.setTextColor(color_main);
				holder.rl_low_offline.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_blue);
				
			}
			
			//线下票
			String vcPrice = filmPlanList.get(position).getVcSPrice();
			// A null VC price becomes "" via checkNull, which getPriceReduce then handles.
			vcPrice = StringUtil.checkNull(vcPrice);
			
			// Offline VC price after promotion. It is "" when the VC price cannot be parsed.
			final String price_reduce = getPriceReduce(promotion, vcPrice, promotionValue);
			
			holder.tv_price_offline.setText(price_reduce);
			
			//线下卡
			holder.tv_sprice_offline.setText(StringUtil.checkNull(filmPlanList.get(position).getSprice()));
			
			//卡名
			String cardName =  "";
			// Filled from the adapter-wide filmPlan, so every row shows the same card name, or ""
			// when none is set.
			if (filmPlan != null && filmPlan.getCardName() != null && !filmPlan.getCardName().equals("")) {
				cardName =  StringUtil.checkNull(filmPlan.getCardName());
			}
			holder.tv_card_text_offline.setText(cardName);
			
			// Read at bind time, unlike the online buy button, so both offline buttons keep this
			// bind's values.
			final String sPrice = StringUtil.checkNull(filmPlanList.get(position).getSprice());
			
			final String hallName = StringUtil.checkNull(filmPlanList.get(position).getHallName());
			final String planId = StringUtil.checkNull(filmPlanList.get(position).getPlanId());
			final String cinemaId = StringUtil.checkNull(filmPlanList.get(position).getCinemaId());
			
			//拼接filminfo
			final String filmInfo = getFilmInfo(typeName, playTime);
			
			// Written at bind time as well as on tap. The value is the same for every row because
			// promotion is adapter-wide.
			if (promotion != null && !promotion.equals("")) {
				//有优惠活动
				Contant.isReduce = true;
			} else {
				Contant.isReduce = false;
			}
			
			//VC票
			holder.rl_height_offline.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Both offline buttons pass the promoted VC price as the display price and the
					// card price sPrice as the raw price. Only the offline type differs between
					// them.
					if (!sellList.get(position).equals("0")) {
						
						MChooseSeat mChooseSeat = new MChooseSeat();
						// The online buttons send "" instead.
						mChooseSeat.setOfflineType(OFFLINE_VC);
						
						ToActivity.goToChooseSeatActivity(context, 
								false, 
								filmName,
								cinemaName, 
								cinemaAddress, 
								filmInfo, 
								price_reduce,
								hallName,
								planId,
								cinemaId,
								false,
								sPrice,
								promotion,
								promotionType,
								promotionValue,
								filmPlanList.get(position).getFilmId(),
								mChooseSeat
								);	
					}
					
				}
			});
			 
			//卡票
			holder.rl_low_offline.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!sellList.get(position).equals("0")) {
						
						MChooseSeat mChooseSeat = new MChooseSeat();
						mChooseSeat.setOfflineType(OFFLINE_CARD);
						
						ToActivity.goToChooseSeatActivity(context, 
								false, 
								filmName,
								cinemaName, 
								cinemaAddress, 
								filmInfo, 
								price_reduce,
								hallName,
								planId,
								cinemaId,
								false,
								sPrice,
								promotion,
								promotionType,
								promotionValue,
								filmPlanList.get(position).getFilmId(),
								mChooseSeat
								);	
					}
				}
			});
			
		}
	}
	
	/**
	 * 获取活动价
	 * @param promotin
	 * @param sPrice
	 * @param promotionValue
	 * @return
	 */
	private String getPriceReduce(String promotin, String sPrice, String promotionValue) {
		// Returns "" when no branch sets a value: for a non-numeric sPrice, or when promotionType
		// is null. With no promotion, or a full reduction, it returns sPrice unchanged.
		String reduce = "";
		
		try {
			// The promotion test and promotionType come from the adapter's fields. The promotin
			// argument itself is not read.
			if (promotion != null && !promotion.equals("") ) {//有优惠活动时计算活动价

				double sPriceDouble 		= 0;
				double promotionValueDouble = 0;

				//活动sprice
				String price_reduce_str = "";

				sPriceDouble = Double.valueOf(sPrice);

				// An empty promotionValue stays 0, so an immediate reduction returns sPrice
				// reformatted.
				if (promotionValue != null && !promotionValue.equals("") ) {
					promotionValueDouble = Double.valueOf(promotionValue);
				}


				if (promotionType.equals(String.valueOf(PromotionType.full_reduce.getCode()))) {//满减不计算活动价
					reduce = sPrice;
				} else if (promotionType.equals(String.valueOf(PromotionType.immediately_reduce.getCode()))) {//立减,sPrice立减promotionValueDouble

					double price_reduce = 0;

					// The result is clamped at zero. For example, a VC price of "40" with
					// promotionValue "15" gives 25, and with "50" gives 0.
					if (sPriceDouble <= promotionValueDouble) {
						price_reduce = 0;
					} else {
						price_reduce = sPriceDouble - promotionValueDouble;
					}

					try {
						price_reduce_str = MathUtil.double2TwoDecimal(price_reduce);
					} catch (Exception e) {
						e.printStackTrace();
					}

					reduce = price_reduce_str;


				} else if (promotionType.equals(String.valueOf(PromotionType.immediately_reduce_to.getCode()))) {//立减至,promotionValueDouble

					// The reduce-to value is returned as given, once sPrice and promotionValue
					// have both parsed.
					price_reduce_str = promotionValue;
					
					reduce = price_reduce_str;

				} 

			} else {
				reduce = sPrice;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		return reduce;
		
	}

	/**
	 * 返回电影是否是已经停售(根据开场时间向前30分钟判断)
	 * @param playTime
	 * @return
	 */
	private boolean isStopSell(String playTime) {
		// Returns false for a null or empty playTime.
		boolean isStopSell = false;
		
		if (playTime != null && !playTime.equals("")) {
			
			// Only hours and minutes are compared, so the date part of both times is ignored.
			Date playDate = DateTimeUtil.String2DateHM(playTime);
			
			Date currentDate = DateTimeUtil.getSystemCurrentTime();
			
			//先把hh:mm先换算成long，去除秒
			long startTime = playDate.getHours() * 60 * 60 * 1000 + playDate.getMinutes() * 60 * 1000;
			
			// Times are counted in milliseconds since midnight. Int arithmetic suffices because
			// 23:59 stays below 86,400,000. A 19:00 showing is 68,400,000. At 18:40 the current
			// value plus 1,800,000 is 69,000,000, so the result is true. At 18:20 it is
			// 67,800,000, so the result is false.
			long currentTime = currentDate.getHours() * 60 * 60 * 1000 + currentDate.getMinutes() * 60 * 1000 + 1800000L;//半个小时
			
			if (currentTime >= startTime) {
				isStopSell = true;
			} else {
				isStopSell = false;
			}
			
		} 
		
		return isStopSell;
	}
	
	/**
	 * 获取filmInfo
	 * @param typeName
	 * @param playTime
	 * @return
	 */
	private String getFilmInfo(String typeName, String playTime) {
		// The result has the form typeName, two spaces, day label, month-day, ")", playTime and
		// "场". For example, with selectedIndex 1, type "3D" and time "19:30", it is "3D  今天(" then
		// the month-day, then ")19:30场".
		String filmInfo = "";
		
		String dateMD = DateTimeUtil.getXDayMD(selectedIndex);
		
		filmInfo = typeName + "  " + getDayLabel() + dateMD + ")" + playTime +"场";
		
		return filmInfo;
	}
	
	/**
	 * Index 1 gives today, 2 tomorrow and 3 the day after. Indexes 4 to 10 get a weekday from
	 * DateTimeUtil.getXWeekStr. Any other index gives "", so the film info has only the closing
	 * parenthesis.
	 */
	private String getDayLabel() {
		String string = "";		
		switch (selectedIndex) {		
			case 1:
				string = "今天(";
				break;
			case 2:
				string = "明天(";
				break;
			case 3:
				string = "后天(";
				break;
			case 4:
				string = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
				break;
			case 5:
				string = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
				break;
			case 6:
				string = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
				break;
			case 7:
				string = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
				break;
			case 8:
				string = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
				break;
			case 9:
				string = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
				break;
			case 10:
				string = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
				break;
		}
		
		return string;
	}
	
	/**
	 * Fields are filled once per inflated row, in getView and initOffline, and reused through the
	 * view tag.
	 */
	class ViewHolder {
		
		TextView tv,btn_buy;	
		RelativeLayout rl_height, rl_low;
		
		//height
		TextView startTime;
		TextView endTime;
		TextView tv_format;
		TextView tv_hallname;
		TextView tv_price;
		TextView tv_sprice;
		TextView tv_price_login_vip;
		TextView tv_price_login_original;
		
		TextView tv_is_sell;
		TextView tv_orignal_text;
		TextView tv_card_text;
		TextView tv_free_card_text;
		TextView tv_orignal_yuan;
		TextView tv_vip_yuan;
		TextView tv_price_login_vip_yuan;
		TextView tv_price_login_original_h_line;
		
		/**
		 * Only one of these price layouts, the not-supported layout, and the offline card layout
		 * is visible after a bind.
		 */
		View layout_cinemainfo_price_vip;//会员的view
		View layout_cinemainfo_price_no_vip_not_click;//未登录的view，无点击效果
		View layout_cinemainfo_price_no_vip;//未登录的view
		
		
		/**
		 * Shown alone when the cinema is not on sale or not docked. Its text views are set on
		 * every bind whatever the layout state.
		 */
		View layout_cinemainfo_not_support_online_buy_tickets; //不支持在线购票
		
		//不支持时的TextView，为了分清
		TextView startTime_not_support;
		TextView endTime_not_support;
		TextView tv_format_not_support;
		TextView tv_hallname_not_support;
		
		
		//活动的需要的view
		TextView tv_sprice_reduce;
		
		
		/**
		 * Holds the reduced price for immediate-reduce and reduce-to promotions, and is cleared on
		 * every bind.
		 */
		TextView tv_sprice_reduce_promotion;
		
		/**
		 * Replaces rl_low while a promotion is active, with the same click behaviour.
		 */
		RelativeLayout rl_low_reduce;
		
		//线下
		View layout_cinemainfo_offline_card;
		/**
		 * VC ticket button. Its price text is the promoted VC price.
		 */
		RelativeLayout rl_height_offline;
		TextView tv_price_offline;
		TextView tv_orignal_yuan_offline;
		TextView tv_orignal_text_offline;
		
		/**
		 * Card ticket button. Its price text is the plan's sprice, and its label is the card name.
		 */
		RelativeLayout rl_low_offline;
		TextView tv_sprice_offline;
		TextView tv_vip_yuan_offline;
		TextView tv_card_text_offline;
	}

	
	
	
}
