package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.viewFilmInfo.PicList;

import java.util.List;

/**
 * 影片信息页的剧照Gallery：第i项显示picList第i张图，与MovieInfoActivity的urls顺序一致。
 */
public class MovieInfoImageAdapter extends BaseAdapter {
	private Context context;
	private List<PicList> picList;

	public MovieInfoImageAdapter(Context context, List<PicList> picList) {
		this.context = context;
		this.picList = picList;
	}

	@Override
	public int getCount() {
		return picList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			float density = context.getResources().getDisplayMetrics().density;
			imageView = new ImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams((int) (100 * density), (int) (140 * density)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imageView.setImageResource(R.drawable.tickets_bigimg_default_image);
		String url = picList.get(position).getPicture();
		if (url != null && !url.equals("") && !url.startsWith("http://")) {
			url = "http://img.cinema-assets.example:8080/resource/" + url;
		}
		new ImageLoaderInputSize(url, imageView, true, 500).displayImage();
		return imageView;
	}
}
