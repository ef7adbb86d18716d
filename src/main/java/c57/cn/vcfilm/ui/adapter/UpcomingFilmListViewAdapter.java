package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.View;

import c57.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;

import java.util.List;

/**
 * 即将上映影片列表：与热映列表相同，行内显示上映时间，点击进入影片信息（from 2）。
 */
public class UpcomingFilmListViewAdapter extends HotFilmListViewAdapter {

	public UpcomingFilmListViewAdapter(Context context, List<FutureFilmByPageData> futureFilmByPageData,
			List<Notices> noticesList) {
		super(context, futureFilmByPageData, noticesList);
	}

	@Override
	protected void bindFilm(View row, Object film) {
		FutureFilmByPageData data = (FutureFilmByPageData) film;
		setRow(row, data.getFilmId(), data.getPicture(), data.getFilmName(),
				"上映时间：" + StringUtil.checkNull(data.getFshowtime()), null, 2);
	}
}
