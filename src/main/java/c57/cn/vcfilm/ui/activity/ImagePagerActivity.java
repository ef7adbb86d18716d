/*
 * A full-screen pager over the image_urls extra that opens at image_index, or at 0 when that extra
 * is absent. Each page is an ImageView created when the pager asks for it and loaded from its URL.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

/**
 * 查看大图：image_urls 的图片，从 image_index 开始
 */
public class ImagePagerActivity extends BaseActivity {

	private String[] urls;
	private ViewPager vp_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.image_pager_activity);
		setTitleText("剧照");
		urls = getIntent().getStringArrayExtra("image_urls");
		vp_image = (ViewPager) findViewById(R.id.vp_image);
		vp_image.setAdapter(new ImagePagerAdapter());
		vp_image.setCurrentItem(getIntent().getIntExtra("image_index", 0));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count comes straight from urls, so the image_urls extra must be present.
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key, which is why isViewFromObject compares
			// by identity.
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			new ImageLoaderInputSize(urls[position], imageView, true, 500).displayImage();
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view added in instantiateItem, so the pager can release pages that have
			// moved off screen.
			container.removeView((View) object);
		}
	}
}
