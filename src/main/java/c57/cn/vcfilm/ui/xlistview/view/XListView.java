package c57.cn.vcfilm.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。头部和底部都是代码里建的TextView：头部的高度跟着手指变化，
 * 拉过mReadyHeight松手即刷新；底部只在setPullLoadEnable(true)后显示，点击或在底部上拉即加载更多。
 */
public class XListView extends ListView {

	/** 下拉刷新、加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float PULL_RATE = 1.8f;// 拉动阻尼
	private IXListViewListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private int mHeaderHeight;
	private int mReadyHeight;// 松开即刷新的高度
	private int mFooterHeight;
	private float mLastY = -1;
	private boolean mPullRefresh = true;
	private boolean mPullLoad;
	private boolean mRefreshing;
	private boolean mLoading;
	private String mRefreshTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mReadyHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mFooterHeight = (int) (48 * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		setHeaderHeight(0);
		addHeaderView(mHeader, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setText("查看更多");
		mFooter.setHeight(enable ? mFooterHeight : 0);
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		setHeaderHeight(mHeaderHeight);
	}

	/** 收起头部 */
	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooter.setText("查看更多");
		}
	}

	/** 下拉刷新时调用，XListView2改为通知自己的回调 */
	protected void onPullRefresh() {
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	protected void onPullLoadMore() {
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(height, 0);
		String hint = mRefreshing ? "正在刷新..." : mHeaderHeight >= mReadyHeight ? "松开刷新" : "下拉刷新";
		if (!mRefreshTime.equals("")) {
			hint += "\n最近更新：" + mRefreshTime;
		}
		mHeader.setText(hint);
		mHeader.setHeight(mHeaderHeight);
	}

	private void startLoadMore() {
		if (mPullLoad && !mLoading) {
			mLoading = true;
			mFooter.setText("正在加载...");
			onPullLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The down event may have gone to a row, so the first move can start the tracking.
			float deltaY = mLastY < 0 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight((int) (mHeaderHeight + deltaY / PULL_RATE));
				setSelection(0);
				return true;
			}
			if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		default:// 抬起或取消
			mLastY = -1;
			if (!mRefreshing && mHeaderHeight > 0) {
				// The list did not see the pull, so it must not take the release for a row click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				if (mHeaderHeight >= mReadyHeight) {
					mRefreshing = true;
					setHeaderHeight(mReadyHeight);
					onPullRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
