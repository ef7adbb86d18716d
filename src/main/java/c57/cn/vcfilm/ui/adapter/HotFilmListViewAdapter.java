package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院热映影片列表。有公告焦点图时第一行是焦点图（ViewPager + FocusPageAdapter），
 * 其余每行一部影片，点击进入影片信息（from 1）。UpcomingFilmListViewAdapter沿用本类，只换行内容。
 */
public class HotFilmListViewAdapter extends BaseAdapter {
	private static final String IMG_HOST = "http://img.media-host.example:8080/resource/";

	private Context context;
	private LayoutInflater mInflater;
	/** 热映为List<Data>，即将上映为List<FutureFilmByPageData>，由bindFilm解释；可为null */
	private List<?> films;
	/** 焦点图行，没有公告时为null */
	private View focusView;

	public HotFilmListViewAdapter(Context context, List<Data> hotFilmsList) {
		this(context, hotFilmsList, null);
	}

	protected HotFilmListViewAdapter(Context context, List<?> films, List<Notices> noticesList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		update(films, noticesList);
	}

	public void update(List<?> films, List<Notices> noticesList) {
		this.films = films;
		focusView = null;
		if (noticesList == null || noticesList.size() == 0) {
			return;
		}
		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < noticesList.size(); i++) {
			ImageView iv_img = new ImageView(context);
			iv_img.setId(R.id.iv_img);
			iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv_img.setImageResource(R.drawable.tickets_bigimg_default_image);
			pageViews.add(iv_img);
		}
		ViewPager pager = new ViewPager(context);
		pager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (150 * context.getResources().getDisplayMetrics().density)));
		pager.setAdapter(new FocusPageAdapter(pageViews, context, noticesList));
		focusView = pager;
	}

	@Override
	public int getCount() {
		return (films != null ? films.size() : 0) + (focusView != null ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The focus row is a single view kept by the adapter, so the list must not recycle it.
		return focusView != null && position == 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (focusView != null) {
			if (position == 0) {
				return focusView;
			}
			position--;
		}
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.film_list_item, parent, false);
		}
		bindFilm(convertView, films.get(position));
		return convertView;
	}

	/** 热映：评分和优惠 */
	protected void bindFilm(View row, Object film) {
		Data data = (Data) film;
		setRow(row, data.getFilmId(), data.getPicture(), data.getFilmName(),
				"评分：" + StringUtil.checkNull(data.getScore()), data.getPromotion(), 1);
	}

	/** 填一行影片；promotion为空时隐藏，点击进入影片信息 */
	protected void setRow(View row, final String filmId, String picture, String filmName,
			String info, String promotion, final int from) {
		ImageView iv_img = (ImageView) row.findViewById(R.id.iv_img);
		iv_img.setImageResource(R.drawable.tickets_bigimg_default_image);
		String url = StringUtil.checkNull(picture);
		if (!url.equals("") && !url.startsWith("http://")) {
			url = IMG_HOST + url;
		}
		new ImageLoaderInputSize(url, iv_img, true, 300).displayImage();
		((TextView) row.findViewById(R.id.tv_film_name)).setText(StringUtil.checkNull(filmName));
		((TextView) row.findViewById(R.id.tv_film_info)).setText(info);
		TextView tv_film_promotion = (TextView) row.findViewById(R.id.tv_film_promotion);
		if (promotion != null && !promotion.equals("")) {
			tv_film_promotion.setVisibility(View.VISIBLE);
			tv_film_promotion.setText(promotion);
		} else {
			tv_film_promotion.setVisibility(View.GONE);
		}
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToActivity.goToMovieInfoActivity(context, false, filmId, from);
			}
		});
	}
}
