/*
 * Shows one cinema's showtimes for a chosen film and day, driven by a chain of replies on one
 * Handler. onCreate asks for the cinema info. That reply asks for the films the cinema shows, and
 * the films reply picks the starting film and calls loadPlan. The plan reply is then drawn by
 * showPlan through a day-specific list adapter. The loading dialog stays up through this chain and
 * closes on the first failure or on the matching plan reply; gallery taps, day tabs and a return
 * from login later rerun selectFilm and/or loadPlan.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MFilmPlan;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.CinemaInfoAfterTomorrowListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CinemaInfoTodayListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CinemaInfoTomorrowListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CinemasInfoImageAdapter;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.Cinema;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 影院排片：影院信息 -> 影片海报 -> 所选影片今天/明天/后天的场次
 */
public class CinemaInfoActivity extends BaseActivity {

	private Context context;
	private LoadingDialog loadingDialog;
	private String cinemaId;
	/**
	 * The film whose plans are wanted: it starts from the extra, is replaced by selectFilm, and is
	 * compared against every plan reply.
	 */
	private String filmId;
	/**
	 * Null until the cinema info reply succeeds; showPlan reads the cinema from it, and plans are
	 * only requested after it is set.
	 */
	private CinemaInfoByID cinemaInfoByID;
	private List<Data> hotFilmsList;
	/**
	 * Index into hotFilmsList of the film whose plans are shown; showPlan reads the film name
	 * through it.
	 */
	private int selectedFilm;
	// 1 今天, 2 明天, 3 后天 (也是今日adapter的selectedIndex与getFilmPlan的typeTime)
	private int selectedDay = TYPE_TODAY;

	private RelativeLayout rl_cinema;
	private TextView tv_cinema_name, tv_cinema_address, tv_film_name;
	private TextView[] tv_days;
	private Gallery gallery;
	private CinemasInfoImageAdapter imageAdapter;
	private ListView lv_plan;

	private static final int TYPE_TODAY = 1;
	private static final int TYPE_TOMORROW = 2;
	private static final int TYPE_AFTER_TOMORROW = 3;
	// 已登录非会员点会员价时adapter发来
	public static final int NEED_VIP = 10001;
	/**
	 * These codes share the handler with the day codes 1 to 3 and NEED_VIP, so they must stay
	 * distinct from those values.
	 */
	private final int SUCCESS_CINEMA_INFO = 10002;
	private final int SUCCESS_FILMS = 10003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.cinema_info_activity);
		setTitleText("影院排片");
		context = this;
		Bundle bundle = getIntent().getExtras();
		cinemaId = bundle.getString("bundle_key_cinemaid");
		filmId = bundle.getString("bundle_key_filmid");
		initView();
		// Without a network nothing is requested and the screen keeps its empty views.
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog.show();
			ServiceClient.getCinemaInfo(handler, SUCCESS_CINEMA_INFO, cinemaId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		rl_cinema = (RelativeLayout) findViewById(R.id.rl_cinema);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_cinema_address = (TextView) findViewById(R.id.tv_cinema_address);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_days = new TextView[] { (TextView) findViewById(R.id.tv_today),
				(TextView) findViewById(R.id.tv_tomorrow), (TextView) findViewById(R.id.tv_after_tomorrow) };
		gallery = (Gallery) findViewById(R.id.gallery);
		lv_plan = (ListView) findViewById(R.id.lv_plan);
		rl_cinema.setOnClickListener(new MyClick());
		for (TextView tv : tv_days) {
			tv.setOnClickListener(new MyClick());
		}
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				selectFilm(position);
				loadPlan();
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_CINEMA_INFO:
				CinemaInfoByID info = (CinemaInfoByID) msg.obj;
				if (info != null && info.getCinema() != null) {
					// Stored before asking for films, because showPlan later needs the cinema's
					// address, name and promotion fields.
					cinemaInfoByID = info;
					tv_cinema_name.setText(info.getCinema().getCname());
					tv_cinema_address.setText(info.getCinema().getAddress());
					// The dialog is left showing; the films reply continues the chain.
					ServiceClient.getCinemaAllFilms(handler, SUCCESS_FILMS, cinemaId);
				} else {
					loadingDialog.dismiss();
					ToastUtil.showMessage(context, "获取影院信息失败");
				}
				break;
			case SUCCESS_FILMS:
				HotFilmByCinemaId films = (HotFilmByCinemaId) msg.obj;
				if (films != null && "ok".equals(films.getStatus()) && films.getData() != null && films.getData().size() > 0) {
					hotFilmsList = films.getData();
					// Defaults to 0, so when filmId is not in the list the first film is used, and
					// selectFilm then replaces filmId with that film's id. If several entries
					// match, the last one wins: matches at positions 1 and 3 give 3.
					int index = 0;
					for (int i = 0; i < hotFilmsList.size(); i++) {
						if (hotFilmsList.get(i).getFilmId().equals(filmId)) {
							index = i;
						}
					}
					imageAdapter = new CinemasInfoImageAdapter(context, hotFilmsList, index);
					gallery.setAdapter(imageAdapter);
					// The gallery selection and the adapter highlight both use index, so the
					// chosen poster is the one centred and marked.
					gallery.setSelection(index);
					selectFilm(index);
					loadPlan();
				} else {
					loadingDialog.dismiss();
					ToastUtil.showMessage(context, context.getString(R.string.hot_no_hot));
				}
				break;
			case TYPE_TODAY:
			case TYPE_TOMORROW:
			case TYPE_AFTER_TOMORROW:
				// A reply for an older film or day is dropped. For example, tapping tomorrow and
				// then today quickly sends a reply with what 2 while selectedDay is 1. The dialog
				// is then left for the latest request's reply to close.
				MFilmPlan mFilmPlan = (MFilmPlan) msg.obj;
				// 只显示当前影片与当前日期的回复
				if (msg.what == selectedDay && mFilmPlan.getFilmId().equals(filmId)) {
					loadingDialog.dismiss();
					showPlan(mFilmPlan.getFilmPlan());
				}
				break;
			case NEED_VIP:
				// Opens the online-card screen for this cinema, passing the cinema name as
				// currently shown on screen.
				ToActivity.goToMyOnlineCardActivity(context, false, cinemaId, tv_cinema_name.getText().toString());
				break;
			}
		}
	};

	/**
	 * Must run before loadPlan, which sends filmId. imageAdapter is non-null here because the
	 * gallery only has items after the films reply sets its adapter.
	 */
	private void selectFilm(int position) {
		selectedFilm = position;
		filmId = hotFilmsList.get(position).getFilmId();
		tv_film_name.setText(hotFilmsList.get(position).getFilmName());
		imageAdapter.updateAdapter(position);
		imageAdapter.notifyDataSetChanged();
	}

	private void loadPlan() {
		if (NetConnectionService.isNetConnected(context)) {
			loadingDialog.show();
			// Left empty when nobody is logged in, so the request carries no member card.
			String memberCardNo = "";
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberCardNo = Contant.LoginInfo.member.getId();
			}
			Calendar day = Calendar.getInstance();
			// selectedDay 1 to 3 becomes an offset of 0 to 2 days. For example, 3 on the 30th of a
			// 30-day month gives the 2nd of the next month, since Calendar rolls the month over.
			day.add(Calendar.DAY_OF_MONTH, selectedDay - 1);
			// selectedDay is sent as the type, and the reply comes back with it as msg.what, which
			// is what the handler's day cases match on.
			ServiceClient.getFilmPlan(handler, filmId, cinemaId, DateTimeUtil.ConverToString(day.getTime()), selectedDay, memberCardNo);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private void showPlan(FilmPlan filmPlan) {
		List<PlanList> planList = new ArrayList<PlanList>();
		// A null plan or list leaves an empty list, so the new adapter still clears the rows of
		// the previous film or day.
		if (filmPlan != null && filmPlan.getPlanList() != null) {
			planList = filmPlan.getPlanList();
		}
		// 会员价只给持有本影院会员卡的登录用户：场次回复的cardName即是该会员在本影院的卡
		Contant.LoginInfo.isVIP = Contant.LoginInfo.isLogin && filmPlan != null && !StringUtil.isEmpty(filmPlan.getCardName());
		if (planList.size() == 0) {
			ToastUtil.showMessage(context, "暂无场次");
		}
		Data film = hotFilmsList.get(selectedFilm);
		Cinema cinema = cinemaInfoByID.getCinema();
		BaseAdapter adapter;
		// Only the today adapter also gets selectedDay and the whole filmPlan. All three get the
		// handler, through which NEED_VIP comes back.
		if (selectedDay == TYPE_TODAY) {
			adapter = new CinemaInfoTodayListViewAdapter(context, handler, planList, film.getFilmName(),
					cinema.getAddress(), cinema.getCname(), cinemaInfoByID, cinema.getPromotion(),
					cinema.getPromotionType(), cinema.getPromotionValue(), selectedDay, filmPlan);
		} else if (selectedDay == TYPE_TOMORROW) {
			adapter = new CinemaInfoTomorrowListViewAdapter(context, handler, planList, film.getFilmName(),
					cinema.getAddress(), cinema.getCname(), cinemaInfoByID, cinema.getPromotion(),
					cinema.getPromotionType(), cinema.getPromotionValue());
		} else {
			adapter = new CinemaInfoAfterTomorrowListViewAdapter(context, handler, planList, film.getFilmName(),
					cinema.getAddress(), cinema.getCname(), cinemaInfoByID, cinema.getPromotion(),
					cinema.getPromotionType(), cinema.getPromotionValue());
		}
		lv_plan.setAdapter(adapter);
	}

	private void changeDay(int day) {
		selectedDay = day;
		// Tab i in tv_days stands for day i + 1, so the loop colours only the tapped tab red.
		int color_selected = getResources().getColor(R.color.main_menu_text_selected_red);
		int color_default = getResources().getColor(R.color.coupon_info_gray_333333);
		for (int i = 0; i < tv_days.length; i++) {
			tv_days[i].setTextColor(i + 1 == day ? color_selected : color_default);
		}
		// Before the films reply there is no film to query; the chosen day is then used by the
		// first loadPlan that the films reply makes.
		if (hotFilmsList != null) {
			loadPlan();
		}
	}

	/**
	 * adapter以本界面startActivityForResult(…, 2)登录：回来后按登录状态重取场次
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a film list there is nothing to reload.
		if (requestCode == 2 && hotFilmsList != null) {
			loadPlan();
		}
	}

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_cinema:
				// Only the cinema id is passed to the detail screen.
				ToActivity.goToCinemaOfInfoActivity(context, false, cinemaId);
				break;
			case R.id.tv_today:
				changeDay(TYPE_TODAY);
				break;
			case R.id.tv_tomorrow:
				changeDay(TYPE_TOMORROW);
				break;
			case R.id.tv_after_tomorrow:
				changeDay(TYPE_AFTER_TOMORROW);
				break;
			}
		}
	}
}
