/*
 * ImageLoader subclass whose constructor passes url, view and cache flag upward, then stores size.
 */
package c57.cn.vcfilm.utils.imageview;

import android.widget.ImageView;

/**
 * 按指定尺寸加载：解码时缩小到最大边不小于size像素的最小采样。
 */
public class ImageLoaderInputSize extends ImageLoader {

	public ImageLoaderInputSize(String url, ImageView imageView, boolean isCache, int size) {
		super(url, imageView, isCache);
		this.size = size;
	}
}
