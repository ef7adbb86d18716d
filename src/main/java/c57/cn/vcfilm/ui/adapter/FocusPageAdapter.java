/*
 * Serves a fixed set of pre-built page views to a ViewPager and loads each notice's image into its
 * page when that page is instantiated. The page count comes from pageViews, but images come from
 * noticesList at the same index, so noticesList needs at least as many entries as pageViews.
 * update only replaces the notices reference, and a page shows the new notice's image only once it
 * is instantiated again.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;

import java.util.List;

public class FocusPageAdapter extends PagerAdapter {
	private static final String TAG = FocusPageAdapter.class.getSimpleName();

	private List<View> pageViews;
	private List<Notices> noticesList;
	private Context context;

	public FocusPageAdapter(List<View> pageViews, Context context,
			List<Notices> noticesList) {
		this.pageViews = pageViews;
		this.context = context;
		this.noticesList = noticesList;
	}
	
	public void update(List<Notices> noticesList){
		this.noticesList = noticesList;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removes the same page view that instantiateItem added. Any exception, such as a position
		// beyond pageViews, is printed and swallowed.
		try {
			((ViewPager) container).removeView(pageViews.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pageViews != null ? pageViews.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		ImageView iv_img = (ImageView) pageViews.get(position).findViewById(
				R.id.iv_img);

		// faceUrl is preferred; facePath is used when faceUrl is null or empty. With neither the
		// page shows the default image.
		String img_url = noticesList.get(position).getFaceUrl();
		if(img_url == null || img_url.equals("")){
			img_url = noticesList.get(position).getFacePath();
		}
		if (img_url != null && !img_url.equals("") && !img_url.startsWith("http://")) {
			img_url = "http://img.media-host.example:8080/resource/" + img_url;
		}
		if (img_url != null && img_url.startsWith("http://")) {
			try {
				ImageLoaderInputSize ilis = new ImageLoaderInputSize(img_url, iv_img,true, 300);
				ilis.displayImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// After the prefixing step, only a null or empty url gets here, and the page falls
			// back to the default image as its background.
			iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
		}
		((ViewPager) container).addView(pageViews.get(position));
		// The page view itself serves as the key object, which isViewFromObject matches by
		// identity.
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores whatever it receives, so pages are rebuilt
		// from the lists after a restore.
		return null;
	}

}
