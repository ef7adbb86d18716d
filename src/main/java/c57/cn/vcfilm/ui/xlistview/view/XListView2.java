package c57.cn.vcfilm.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 第二个下拉刷新列表：与XListView相同，只是通知onRefresh2/onLoadMore2，
 * 这样一个类可以同时监听两个列表。
 */
public class XListView2 extends XListView {

	/**
	 * Extends the first list's interface, so for a class implementing both (TabHotFm)
	 * setXListViewListener(this) picks the more specific overload below.
	 */
	public interface IXListViewListener2 extends IXListViewListener {
		void onRefresh2();

		void onLoadMore2();
	}

	private IXListViewListener2 mListener2;

	public XListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(IXListViewListener2 l) {
		mListener2 = l;
	}

	@Override
	protected void onPullRefresh() {
		if (mListener2 != null) {
			mListener2.onRefresh2();
		}
	}

	@Override
	protected void onPullLoadMore() {
		if (mListener2 != null) {
			mListener2.onLoadMore2();
		}
	}
}
