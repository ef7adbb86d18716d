/*
 * Shows a cinema's films in two pull-to-refresh lists, now showing and upcoming, with header tabs
 * that switch which list is visible. All loading goes through static state. loadData or
 * loadDataUpcoming passes the shared static handler and a what code to a service call.
 * handleMessage, on that code, stores the returned list, refreshes the matching adapter, then
 * requests notice images under a second code whose reply refreshes the adapter again. Switching
 * tabs fetches a list only while its first-load flag is still set; later reloads come from
 * pull-to-refresh or from a "tickets_fragment_refresh" broadcast, which resets the flags and lists
 * and reloads the visible tab.
 */
package c57.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.service.ServiceClient2;
import c57.cn.vcfilm.ui.adapter.HotFilmListViewAdapter;
import c57.cn.vcfilm.ui.adapter.UpcomingFilmListViewAdapter;
import c57.cn.vcfilm.ui.xlistview.view.XListView;
import c57.cn.vcfilm.ui.xlistview.view.XListView2;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint check on fragments with non-default constructors, so the Context constructor
 * can stay beside the no-argument one used on re-creation.
 */
@SuppressLint("ValidFragment")
public class TabHotFm extends Fragment implements XListView.IXListViewListener,XListView2.IXListViewListener2{
	private View parentView;
	private RelativeLayout rl_hot;
	private RelativeLayout rl_upcoming;
	private TextView tv_hot_text;
	private TextView tv_hot_line;
	private TextView tv_upcoming_text;
	private TextView tv_upcoming_line;
	private static TextView tv_title;
	private RelativeLayout rl_city;
	private static TextView tv_city;
	
	/**
	 * Static so the static loaders, the handler and the refresh methods can reach it; whichever of
	 * the constructor or onAttach runs last decides its value.
	 */
	private static Context context;
	private static final String TAG = "TabHotFm";
	
	private static HotFilmListViewAdapter mAdapter;
	private static XListView mListView;
	private Handler mHandler;	
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Each successful reply replaces this reference rather than filling it, so the adapter sees
	 * new rows only through update in refreshUI.
	 */
	private static List<Data> hotFilmsList ;
	private static List<Notices> noticesList;
	/**
	 * Cleared by loadData only when the network is up and the dialog exists; while it is set,
	 * showing the hot tab starts a fetch.
	 */
	private static boolean isFirstLoad = true;	
	private static boolean isFirstLoadUpcoming = true;
	/**
	 * Set by changeLayout to the tab last picked, so selectedLoadData reloads the list actually
	 * shown after a broadcast.
	 */
	private static boolean isHotShow = true;
	private static LoadingDialog loadingDialog;//加载动画	
	/**
	 * Each what code tells handleMessage which reply type to cast msg.obj to; SUCCESS_CINEMA_INFO
	 * is accepted but does nothing.
	 */
	private static final int SUCCESS_CINEMA_INFO = 10001 ;
	private static final int SUCCESS_ALL_FILMS = 10002 ;
	private static final int SUCCESS_ALL_FILMS_UPCOMING = 10003 ;
	private static final int SUCCESS_FOCUS = 10005 ;
	private static final int SUCCESS_FOCUS_UPCOMING = 10006 ;
	
	//即将上映列表相关
	private  static UpcomingFilmListViewAdapter mAdapter2;
	private static XListView2 mListView2;
	private Handler mHandler2;	
	private static List<FutureFilmByPageData> futureFilmByPageData ; 
	private static List<Notices> noticesListUpcoming;
	
	public TabHotFm(){}
	/**
	 * Stores the context in a static field that every loader, toast and the handler use. The
	 * no-argument constructor leaves it to onAttach, which stores the activity.
	 */
	public TabHotFm(Context context){
		TabHotFm.context = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		TabHotFm.context = activity;
	}
	
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
    	parentView = inflater.inflate(R.layout.tab_hot_fm, container, false);    	
    	return parentView;
    }
 
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first: it builds the empty lists and the dialog that the two list
		// setups hand to their adapters and that the first load shows.
		initView(view);  
		initXListView(view);
		initXListView2(view);
		changeListView(true);
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initView(View v){
		loadingDialog=new LoadingDialog(context, R.style.LoadingDialogStyle);
		hotFilmsList = new ArrayList<Data>();  
		futureFilmByPageData = new ArrayList<FutureFilmByPageData>();
		noticesList = new ArrayList<Notices>();
		noticesListUpcoming = new ArrayList<Notices>();
		
		// Reset so the first fetch of each list on this view shows the loading dialog again and is
		// actually requested by changeListView, which shows the hot list first.
		isFirstLoad = true;	
		isFirstLoadUpcoming = true;
		isHotShow = true;
		rl_hot = (RelativeLayout)v.findViewById(R.id.rl_hot);
		rl_upcoming = (RelativeLayout)v.findViewById(R.id.rl_upcoming);
		tv_hot_text = (TextView)v.findViewById(R.id.tv_hot_text);
		tv_upcoming_text = (TextView)v.findViewById(R.id.tv_upcoming_text);
		tv_hot_line = (TextView)v.findViewById(R.id.tv_hot_line);
		tv_upcoming_line = (TextView)v.findViewById(R.id.tv_upcoming_line);
		tv_title = (TextView)v.findViewById(R.id.tv_title);
		rl_city = (RelativeLayout)v.findViewById(R.id.rl_city);	
		tv_city = (TextView)v.findViewById(R.id.tv_city);	
	
		rl_hot.setOnClickListener(new MyClick());		
		rl_upcoming.setOnClickListener(new MyClick());
		rl_city.setOnClickListener(new MyClick());
		
		tv_title.setText(Contant.CinemaInfo.cinemaName);
		tv_city.setText(Contant.CityInfo.cityName);
	}
	
	//热映列表
	private void initXListView(View v){
		mListView = (XListView) v.findViewById(R.id.xListView);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);	
		mAdapter = new HotFilmListViewAdapter(context, hotFilmsList);

		mListView.setAdapter(mAdapter);		//设置adapter
		mListView.setFooterDividersEnabled(false);//除去下划线
		mListView.setXListViewListener(this);//下拉上拉回掉 
		mHandler = new Handler();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			}
		});	
	}	
	
	  /** 数据 */
	 private void geneItems() {
	        for (int i = 0; i != 20; ++i) {
	            items.add("refresh cnt " + i);
	        }
	    }
	  
	   /** 停止刷新和加载更多 */
   private void onLoad() {    	
       mListView.stopRefresh();
       mListView.stopLoadMore();
       mListView.setRefreshTime("刚刚");
   }

   @Override
   public void onRefresh() {
       // After 200 ms on this fragment's handler the fetch is started and the indicator stopped at
       // once, without waiting for the reply in handleMessage.
       mHandler.postDelayed(new Runnable() {
           @Override
           public void run() {
        	   loadData();
               
               onLoad();
           }
       }, 200);
   }

   @Override
   public void onLoadMore() {
       mHandler.postDelayed(new Runnable() {
           @Override
           public void run() {	
        	   ToastUtil.showMessage(context, "没有更多");
           }
       }, 200);
   }
   
 
  
   /**
    * 加载热映数据
    */
	private static void loadData(){
		String cinemaId=MyApplication.getCinemaId();
	  
		 // With no network the dialog is not shown and isFirstLoad stays true, so the next switch
		 // to this tab tries the fetch again.
		 if(NetConnectionService.isNetConnected(context)){
			 if(isFirstLoad&&loadingDialog!=null){
				 loadingDialog.show();
				 isFirstLoad=false;
			 }					 
			 ServiceClient.getCinemaAllFilms( handler, SUCCESS_ALL_FILMS,  cinemaId) ;				 
		 }else{			
			 ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
		 }
	 }
	
	private static void loadDataFoucs(){
		// Called only after a successful film reply, so notices are always requested after the
		// films; the reply comes back as SUCCESS_FOCUS.
		ServiceClient2.getCinemaNoticeImages(handler, SUCCESS_FOCUS, MyApplication.getCinemaId());
	}	
	
	private static void loadDataFoucsUpcoming(){
		ServiceClient2.getCinemaNoticeImages(handler, SUCCESS_FOCUS_UPCOMING, MyApplication.getCinemaId());
	}	
	
	 /**
	  * Created once per class, with the no-argument Handler constructor, so it binds to the looper
	  * of the thread that initializes the class.
	  */
	 private static Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override 
			public void handleMessage(Message msg) { 
				super.handleMessage(msg);           
			
				switch (msg.what) { 
				case SUCCESS_CINEMA_INFO://查询影院信息				
					break; 
				case SUCCESS_ALL_FILMS :		
					// The dialog closes whatever the outcome; a null reply leaves list and screen
					// unchanged and shows no toast.
					if(loadingDialog!=null){  loadingDialog.dismiss();   }    	
					HotFilmByCinemaId hotFilmByCinemaId = (HotFilmByCinemaId)msg.obj; 	
					if(hotFilmByCinemaId!=null){
						// Any status other than "ok" keeps the old list and shows a generic
						// failure toast.
						if(hotFilmByCinemaId.getStatus().equals("ok")){
							hotFilmsList = hotFilmByCinemaId.getData();							
							refreshUI();
							loadDataFoucs();							
						}else{//请求完成，却没数据							
							ToastUtil.showMessage(context, "获取失败");
						}		
					}		
					break;					
				case SUCCESS_ALL_FILMS_UPCOMING : 
					if(loadingDialog!=null){  loadingDialog.dismiss();   }    	
					FutureFilmByPage futureFilmByPage = (FutureFilmByPage)msg.obj; 					
					if(futureFilmByPage!=null){
						if(futureFilmByPage.getStatus().equals("ok")){
							// Unlike the hot case, a failed status shows the reply's own getMeg
							// text.
							futureFilmByPageData=futureFilmByPage.getData();							
							refreshUIUpcoming();			
							loadDataFoucsUpcoming();
						}else{//请求完成，却没数据							
							ToastUtil.showMessage(context, futureFilmByPage.getMeg());
						}		
					}		
					break;	
				// A null reply or a status other than "ok" is ignored silently, leaving the films
				// shown with whatever notices were held before.
				case 	SUCCESS_FOCUS://获取关注焦点图 成功
					CinemaNoticeImages cinemaNoticeImages = (CinemaNoticeImages)msg.obj;
					if(cinemaNoticeImages!=null){
						if(cinemaNoticeImages.getStatus().equals("ok")){
							noticesList = cinemaNoticeImages.getNotices();								
							refreshUI();	
						}
					}
					break;	
				case 	SUCCESS_FOCUS_UPCOMING://获取关注焦点图 成功
					CinemaNoticeImages cinemaNoticeImagesUpcoming = (CinemaNoticeImages)msg.obj;
					if(cinemaNoticeImagesUpcoming!=null){
						if(cinemaNoticeImagesUpcoming.getStatus().equals("ok")){
							noticesListUpcoming = cinemaNoticeImagesUpcoming.getNotices();								
							refreshUIUpcoming();	
						}
					}
					break;	
						
				}
			}

		};
	
	    /**
	     * 刷新页面		
	     */
		private static void refreshUI() {
			//没有数据 提示
			if(hotFilmsList==null||hotFilmsList.size()==0){
				ToastUtil.showMessage(context,context.getString(R.string.hot_no_hot));
			}	
			
			// Runs twice per successful load: first with the new films and the notices held so
			// far, then again when the notice reply arrives. An empty list still reaches update
			// after the toast.
			mAdapter.update(hotFilmsList,noticesList);	//刷新数据
			mAdapter.notifyDataSetChanged();	
		}
		
		
		
	/*
	 * 即将上映列表布局
	 */
		
	private void initXListView2(View v){
		mListView2 = (XListView2) v.findViewById(R.id.xListView2);
	
		// Unlike the hot adapter, this one is also given the notice list when it is built.
		mAdapter2 = new UpcomingFilmListViewAdapter(context, futureFilmByPageData,noticesListUpcoming);
		mListView2.setAdapter(mAdapter2);		//设置adapter

		mListView2.setPullLoadEnable(false);
		mListView2.setFooterDividersEnabled(false);//除去下划线
		mListView2.setXListViewListener(this);//下拉上拉回掉 
		mHandler2 = new Handler();	
		
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			}
		});	
	}	
	
	private void onLoad2() {    	
		mListView2.stopRefresh();
		mListView2.stopLoadMore();
		mListView2.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh2() {
		// Same pattern as onRefresh: fetch after 200 ms, indicator stopped at once.
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataUpcoming();
				
				onLoad2();
			}
		}, 200);
	}

	@Override
	public void onLoadMore2() {
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {	
				ToastUtil.showMessage(context, "没有更多");
			}
		}, 200);
	}
	
	
	

	/**
	 * 切换热映与即将上映列表的显示
	 * @param isHotShow
	 */
	private static void changeListView(boolean isHotShow){	
		// The parameter shadows the static isHotShow, which only changeLayout sets. The other list
		// is hidden, not removed, so it keeps its rows. Example: hot, then upcoming, then hot
		// again makes no new hot request once the first hot fetch had network.
		if(isHotShow){
			mListView.setVisibility(View.VISIBLE);
			mListView2.setVisibility(View.GONE);
			if(isFirstLoad){
				loadData();
			}			
		}else{
			mListView.setVisibility(View.GONE);
			mListView2.setVisibility(View.VISIBLE);
			if(isFirstLoadUpcoming){
				loadDataUpcoming();
			}	
		}	
	}
	
	/**
	 * 加载数据 即将上映 list
	 */
	private static void loadDataUpcoming(){
		if(NetConnectionService.isNetConnected(context)){
			if(isFirstLoadUpcoming&&loadingDialog!=null){
				loadingDialog.show();
				isFirstLoadUpcoming=false;
			}					 
			// Uses the city id from Contant.CityInfo rather than the cinema id, with the fixed
			// arguments "1" and "99999"; the reply arrives as SUCCESS_ALL_FILMS_UPCOMING.
			ServiceClient.getFutureByPage(handler, SUCCESS_ALL_FILMS_UPCOMING, Contant.CityInfo.cityId, "1", "99999");		 
		 }else{
			 ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
		 }
	 }
	
	private static void refreshUIUpcoming() {
		//没有数据 提示
		if(futureFilmByPageData==null||futureFilmByPageData.size()==0){
			ToastUtil.showMessage(context,context.getString(R.string.hot_no_hot));
		}
		
		mAdapter2.update(futureFilmByPageData,noticesListUpcoming);
		mAdapter2.notifyDataSetChanged();	
	}
	
	
	
	/**
	 * 改变 上面背景以及选中的文字颜色
	 * @param isHotShow
	 */
	private  void changeLayout(boolean isHotShow){	
		// The static flag is written before the list switch, so a later broadcast reloads the tab
		// now shown.
		TabHotFm.isHotShow = isHotShow;
		
		int color_selected = context.getResources().getColor(R.color.main_menu_text_selected_red);
		int color_default = context.getResources().getColor(R.color.coupon_info_gray_333333);
		
		if(isHotShow){
			tv_hot_text.setTextColor(color_selected);
			tv_hot_line.setVisibility(View.VISIBLE);
			
			tv_upcoming_text.setTextColor(color_default);
			tv_upcoming_line.setVisibility(View.GONE);
			
		}else{		
			tv_hot_text.setTextColor(color_default);
			tv_hot_line.setVisibility(View.GONE);
			
			tv_upcoming_text.setTextColor(color_selected);
			tv_upcoming_line.setVisibility(View.VISIBLE);			
		}
		changeListView(isHotShow);
	}
	
	
	/**
	 * 广播 初始化热映界面
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {    
	        if (intent.getAction().equals("tickets_fragment_refresh")) {       
	        	
	        	// Reset comes before reload, so with both flags true and a fresh dialog the reload
	        	// shows the dialog; the hidden tab is fetched again the next time it is shown.
	        	initDataBroadcast();	
	        	selectedLoadData();
	        }
	       
	    }
	};

	/**
	 * 初始化数据 用于广播接收
	 */
	private void initDataBroadcast() {
		isFirstLoad = true;	
		 isFirstLoadUpcoming = true;
		 // Only the fields are replaced; the adapters keep showing the old rows until the next
		 // successful reply calls update.
		 hotFilmsList = null;
		 hotFilmsList = new ArrayList<Data>();	
		 futureFilmByPageData = null;
		 futureFilmByPageData = new ArrayList<FutureFilmByPageData>();
		 // A new dialog is created on each broadcast; the one it replaces is closed first.
		 if(loadingDialog!=null){  loadingDialog.dismiss();   }
		 loadingDialog=new LoadingDialog(context, R.style.LoadingDialogStyle);
		 
		 tv_title.setText(Contant.CinemaInfo.cinemaName);
		 tv_city.setText(Contant.CityInfo.cityName);
	}	
	
	/**
	 * 重新加载数据
	 */
	private void selectedLoadData() {
		if(isHotShow){
			loadData();
		}else{
			loadDataUpcoming();
		}		
	}
 
	
	/*
	 * 点击事件
	 */
	private class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) { 
			
			// Dispatches by view id; an id without a case does nothing.
			switch(v.getId()){
			case R.id.rl_city://选择城市
				ToActivity.goToCityListActivity(context, false);
				break;
			case R.id.rl_hot://显示热映
				changeLayout(true);
				break;
				
			case R.id.rl_upcoming://显示即将上映 
				changeLayout(false);
				break;
			}
		}
	}
}
