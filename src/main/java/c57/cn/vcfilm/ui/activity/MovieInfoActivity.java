/*
 * Shows one film's details. onCreate reads a film id and an entry code from the intent extras.
 * initView binds the views and picks either the buy-button layout or the countdown layout.
 * loadData then asks ServiceClient for the film info, handing it the handler. When a reply arrives
 * with status "ok", the handler stores it in viewFilmInfo and fills the text views, then the
 * picture gallery; tapping a gallery item opens an image pager over the urls array built there.
 * The activity adds itself to the shared Contant.activityList during setup and pops the last entry
 * when destroyed.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.data.MovieType;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.MovieInfoImageAdapter;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ActorList;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.DricotrList;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.PicList;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 影片信息
 */
public class MovieInfoActivity extends BaseActivity {
	private String filmId;
	private Context context;
	private ViewFilmInfo viewFilmInfo;
	private List<PicList> picList;
	/**
	 * Entry code. 2 hides the buy button and shows the countdown; 1 makes the buy button open the
	 * cinema info page; any other value makes the buy button close this page.
	 */
	private int from;// 2: 即将上映（隐藏购票按钮，显示倒计时）
	private ImageView iv_icon;
	private Button btn_buy;
	private TextView tv_film_type, tv_film_area, tv_film_time, tv_film_format,
			tv_play_time, tv_score_before, tv_score_after, tv_directors,
			tv_actors, tv_story, tv_upcoming_countdown;
	private RelativeLayout rl_upcoming_countdown;
	private Gallery gallery;
	private ScrollView sv;
	private MovieInfoImageAdapter adapter;
	private GridView gv_img;
	private LoadingDialog loadingDialog;
	/**
	 * Request code passed to ServiceClient.getViewFilmInfo and matched again in handleMessage.
	 */
	private final int SUCCESS = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.movie_info_activity);
		context = this;
		// Callers must start this activity with extras; getExtras returns null otherwise, and the
		// next line would then throw.
		Bundle b = getIntent().getExtras();
		filmId = b.getString("bundle_key_filmid");
		from = b.getInt("bundle_key_form_into_movieinfo");
		initView();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Pops whatever entry is last, not this instance by identity, so it expects initView to
		// have added this activity and nothing to have been pushed after it.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Paired with the removal in onDestroy.
		Contant.activityList.add(MovieInfoActivity.this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		btn_buy = (Button) findViewById(R.id.btn_buy);
		tv_film_type = (TextView) findViewById(R.id.tv_film_type);
		tv_film_area = (TextView) findViewById(R.id.tv_film_area);
		tv_film_time = (TextView) findViewById(R.id.tv_film_time);
		tv_film_format = (TextView) findViewById(R.id.tv_film_format);
		tv_play_time = (TextView) findViewById(R.id.tv_play_time);
		tv_score_before = (TextView) findViewById(R.id.tv_score_before);
		tv_score_after = (TextView) findViewById(R.id.tv_score_after);
		tv_directors = (TextView) findViewById(R.id.tv_directors);
		tv_actors = (TextView) findViewById(R.id.tv_actors);
		tv_story = (TextView) findViewById(R.id.tv_story);
		rl_upcoming_countdown = (RelativeLayout) findViewById(R.id.rl_upcoming_countdown);
		tv_upcoming_countdown = (TextView) findViewById(R.id.tv_upcoming_countdown);
		gallery = (Gallery) findViewById(R.id.gallery);
		sv = (ScrollView) findViewById(R.id.sv);
		btn_buy.setOnClickListener(new MyClick());
		// A resolved color value, passed straight to setTextColor.
		int playTimeColor;
		// 2: 即将上映，其他: 正在上映
		if (from == 2) {
			btn_buy.setVisibility(View.GONE);
			rl_upcoming_countdown.setVisibility(View.VISIBLE);
			playTimeColor = context.getResources().getColor(R.color.cinema_info_pink);
		} else {
			btn_buy.setVisibility(View.VISIBLE);
			rl_upcoming_countdown.setVisibility(View.GONE);
			playTimeColor = context.getResources().getColor(R.color.cinema_info_text_dark);
		}
		// Pink marks an upcoming film; other entries use the dark text color.
		tv_play_time.setTextColor(playTimeColor);
		// 点击查看大图
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// urls stays null until refreshFilmsLogoUI builds it, and its indices match the
				// gallery positions.
				ToActivity.goToImagePagerActivity(context, false, urls, position);
			}});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 获取影片信息
			case SUCCESS:
				// The dialog is dismissed before the status check, so a failed reply still clears
				// it.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ViewFilmInfo viewFilmInfoTemp = (ViewFilmInfo) msg.obj;
				// A null reply or any status other than "ok" leaves the page and viewFilmInfo
				// unchanged.
				if (viewFilmInfoTemp != null
						&& viewFilmInfoTemp.getStatus().equals("ok")) {
					viewFilmInfo = viewFilmInfoTemp;
					refreshUI();
					refreshFilmsLogoUI();
				}
				break;
			}
		}
	};

	private void loadData() {
		// When offline, only a toast appears; no request is made and the dialog is not shown.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The reply comes back through handler, which runs refreshUI and then
			// refreshFilmsLogoUI.
			ServiceClient.getViewFilmInfo(handler, filmId, SUCCESS);
		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	private void refreshUI() {
		if (viewFilmInfo == null) {
			return;
		}
		picList = viewFilmInfo.getPicList();
		// Each field defaults to "", so a missing value shows as an empty label rather than
		// "null".
		String pixType = "";
		String filmName = "";
		String area = "";
		String filmTime = "";
		String playTime = "";
		String actors = "";
		String directors = "";
		String story = "";
		if (viewFilmInfo.getFilmInfo().getPixtype() != null) {
			pixType = viewFilmInfo.getFilmInfo().getPixtype();
		}
		if (viewFilmInfo.getFilmInfo().getFilmName() != null) {
			filmName = viewFilmInfo.getFilmInfo().getFilmName();
		}
		if (viewFilmInfo.getFilmInfo().getCountry() != null) {
			area = viewFilmInfo.getFilmInfo().getCountry();
		}
		if (viewFilmInfo.getFilmInfo().getPixlength() != null) {
			filmTime = viewFilmInfo.getFilmInfo().getPixlength();
		}
		if (viewFilmInfo.getFilmInfo().getFshowtime() != null) {
			playTime = viewFilmInfo.getFilmInfo().getFshowtime();
		}
		if (viewFilmInfo.getFilmInfo().getScore() != null) {
			String score = viewFilmInfo.getFilmInfo().getScore();
			try {
				// Example: a score of "8" shows as "8." and "0". With a dot, the first two split
				// parts are shown. Any exception is printed, and the score views keep their
				// earlier text.
				if (score.contains(".")) {
					String[] scoreArray = StringUtil.splitPointStr(score);
					// 设置整数分值
					tv_score_before.setText(scoreArray[0] + ".");
					// 设置小数分值
					tv_score_after.setText(scoreArray[1]);
				} else {
					// 设置整数分值
					tv_score_before.setText(score + ".");
					// 设置小数分值
					tv_score_after.setText("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setTitleText(filmName);
		tv_film_type.setText("类型：" + pixType);
		tv_film_area.setText("地区：" + area);
		tv_film_time.setText("片长：" + filmTime + "分钟");
		tv_play_time.setText("上映时间：" + playTime);
		List<DricotrList> directorList = viewFilmInfo.getDricotrList();
		if (directorList != null) {
			// Joins the names with "/" but adds none after the last one, e.g. A, B, C gives
			// "A/B/C".
			for (int i = 0; i < directorList.size(); i++) {
				directors += directorList.get(i).getDirectorName();
				if (i + 1 != directorList.size()) {
					directors += "/";
				}
			}
			// If the list is null, the director view keeps its layout text; the same holds for
			// actors below.
			tv_directors.setText("导演：" + directors);
		}
		List<ActorList> actorList = viewFilmInfo.getActorList();
		if (actorList != null) {
			for (int i = 0; i < actorList.size(); i++) {
				actors += actorList.get(i).getActorName();
				if (i + 1 != actorList.size()) {
					actors += "/";
				}
			}
			tv_actors.setText("主演：" + actors);
		}
		if (viewFilmInfo.getFilmInfo().getGutdescipty() != null) {
			story = viewFilmInfo.getFilmInfo().getGutdescipty();
		}
		tv_story.setText("剧情：" + story);
		String url = viewFilmInfo.getFilmInfo().getPicture();
		if (url != null && !url.equals("") && !url.startsWith("http://")) {
			url = "http://img.cinema-assets.example:8080/resource/" + url;
		}
		ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(
				url, iv_icon, true, 500);
		imageLoaderInputSize.displayImage();
		String countdown = viewFilmInfo.getFilmInfo().getFshowtime();
		// An empty or missing show time leaves the countdown blank instead of calling the date
		// parser.
		if (countdown != null && !countdown.equals("")) {
			countdown = getCountDownDays(countdown);
		} else {
			countdown = "";
		}
		tv_upcoming_countdown.setText(countdown);
		String movieType = viewFilmInfo.getFilmInfo().getFilmTypeId();
		String movieTypeStr;
		// Codes are compared as strings against filmTypeId. A null or unmatched id falls through
		// to MovieType.other.
		if ((MovieType.digital.getCode() + "").equals(movieType)) {
			movieTypeStr = MovieType.digital.getDesc();
		}
		else if ((MovieType.digital3d.getCode() + "").equals(movieType)) {
			movieTypeStr = MovieType.digital3d.getDesc();
		}
		else if ((MovieType.imax.getCode() + "").equals(movieType)) {
			movieTypeStr = MovieType.imax.getDesc();
		} else {
			movieTypeStr = MovieType.other.getDesc();
		}
		tv_film_format.setText(movieTypeStr);
	}

	/**
	 * Counts from the current system time to the parsed show time with DateTimeUtil.getGapCount
	 * and returns the count as a decimal string.
	 */
	private String getCountDownDays(String fShowTime) {
		Date startDate = DateTimeUtil.getSystemCurrentTime();
		Date endDate = DateTimeUtil.String2Date(fShowTime);
		String distanceDays = DateTimeUtil.getGapCount(startDate, endDate) + "";
		return distanceDays;
	}

	private void refreshFilmsLogoUI() {
		if (viewFilmInfo == null) {
			return;
		}
		if (viewFilmInfo.getPicList() == null) {
			return;
		}
		List<PicList> picList = viewFilmInfo.getPicList();
		// 获取图片URLS
		if (picList != null && picList.size() > 0) {
			// Rebuilt on every refresh, one entry per picture, using the same prefix rule as the
			// poster.
			urls = new String[picList.size()];
			for (int i = 0; i < picList.size(); i++) {
				String url = picList.get(i).getPicture();
				if (url != null && !url.equals("") && !url.startsWith("http://")) {
					url = "http://img.cinema-assets.example:8080/resource/" + url;
				}
				urls[i] = url;
			}
		}
		// The adapter gets the same list, so each gallery position lines up with urls.
		adapter = new MovieInfoImageAdapter(context, viewFilmInfo.getPicList());
		gallery.setAdapter(adapter);
		if (viewFilmInfo != null && viewFilmInfo.getPicList() != null
				&& viewFilmInfo.getPicList().size() > 1) {
			// With more than one picture, the gallery opens on the second one (index 1).
			gallery.setSelection(1);
		}
	}
	private String[] urls = null;

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_buy:
				// 1: 跳转影院信息页，其他: 关闭当前页
				if(from == 1){
					ToActivity.goToCinemaInfoActivity(context, false, MyApplication.getCinemaId(), filmId);
				}else{
					finish();
				}
				break;
			}
		}
	}
}
