package c57.cn.vcfilm.seatchoose.view;

import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import c57.cn.vcfilm.ui.activity.ChooseSeatActivity;
import c57.cn.vcfilm.utils.HLog;

import java.util.ArrayList;

/**
 * Tap and scroll handler for SSView. Taps toggle the Integer at [row][column], where 1 means
 * selectable and 3 means selected.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {
	private static final String TAG = GestureListener.class.getSimpleName();
	private GestureDetector gd = new GestureDetector(this);
	private boolean isShowSS = false;
	private SSView mSsView;
	/**
	 * This is static, so every instance shares it and it keeps the last tapped row after the tap
	 * ends.
	 */
	public static ArrayList<Integer> localArrayList;
	public GestureListener(SSView ssView) {
		this.mSsView = ssView;
	}

	public boolean onDoubleTap(MotionEvent paramMotionEvent) {
		return super.onDoubleTap(paramMotionEvent);
	}

	public boolean onDoubleTapEvent(MotionEvent paramMotionEvent) {
		return super.onDoubleTapEvent(paramMotionEvent);
	}

	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		SSView.a(mSsView, false);
		HLog.d(TAG, "-->>onFling");
		return true;
	}

	public boolean onDown(MotionEvent paramMotionEvent) {
		return true;
	}

	public void onLongPress(MotionEvent paramMotionEvent) {
	}

	@Override
	public boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float x_scroll_distance,
			float y_scroll_distance) {
		
		HLog.d(TAG, "-->>paramMotionEvent1.getAction()"+paramMotionEvent1.getAction());
		HLog.d(TAG, "-->>paramMotionEvent2.getAction()"+paramMotionEvent2.getAction());

		if (SSView.a(mSsView)) {
			SSView.a(mSsView, true);
			boolean isRightToLeft = true;
			boolean isBottomToUp = true;
			// Horizontal scroll is skipped only when s is below the view width and v is exactly 0;
			// the vertical check uses u, w and the height the same way.
			if (SSView.s(mSsView) < mSsView.getMeasuredWidth()
					&& SSView.v(mSsView) == 0.0F) {
				isRightToLeft = false;
			}
			if (SSView.u(mSsView) < mSsView.getMeasuredHeight()
					&& SSView.w(mSsView) == 0.0F) {
				isBottomToUp = false;
			}
			if (isRightToLeft) {
				// Rounded once so both calls below get the same whole-pixel distance.
				int x_Distance = Math.round(x_scroll_distance);
				SSView
						.c(mSsView, (float) x_Distance);
				SSView.k(mSsView, x_Distance);
				// Clamp r into [0, s - width]. For example, a width of 1080 and s of 1500 caps r
				// at 420 and passes -420 to the float call.
				if (SSView.r(mSsView) < 0) {
					SSView.i(mSsView, 0);
					SSView.a(mSsView, 0.0F);
				}

				if (SSView.r(mSsView) + mSsView.getMeasuredWidth() > SSView
						.s(mSsView)) {
					SSView.i(mSsView, SSView
							.s(mSsView)
							- mSsView.getMeasuredWidth());
					SSView.a(mSsView, (float) (mSsView.getMeasuredWidth()
									- SSView.s(mSsView)));
				}
			}
			if (isBottomToUp) {
				int y_Distance = Math.round(y_scroll_distance);
				SSView
						.d(mSsView, (float) y_Distance);
				SSView.l(mSsView, y_Distance);
				HLog.i("TAG", SSView.t(mSsView)+"");
				// Same clamp vertically: t stays within [0, u - height].
				if (SSView.t(mSsView) < 0) {
					SSView.j(mSsView, 0);
					SSView.b(mSsView, 0.0F);
				}

				if (SSView.t(mSsView) + mSsView.getMeasuredHeight() > SSView.u(mSsView)) {
					SSView.j(mSsView, SSView.u(mSsView) - mSsView.getMeasuredHeight());
					SSView.b(mSsView, (float) (mSsView.getMeasuredHeight()
									- SSView.u(mSsView)));
				}
			}
			mSsView.invalidate();
		}
		return false;
	}

	public void onShowPress(MotionEvent paramMotionEvent) {
		SSView.a(mSsView, false);
		HLog.d(TAG, "-->>onShowPress");
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		SSView.a(mSsView, false);
		HLog.d(TAG, "-->>onSingleTapConfirmed");
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		SSView.a(mSsView, false);
		HLog.d(TAG, "-->>onSingleTapUp");
		int column = SSView.a(mSsView, (int)paramMotionEvent
				.getX());
		int row = SSView.b(mSsView, (int) paramMotionEvent
				.getY());

		// A tap outside any row or past the row's length changes nothing, but the view is still
		// redrawn.
		if (row >= 0
				&& row < SSView.b(mSsView).size()
				&& column >= 0
				&& column < ((ArrayList) SSView.b(mSsView).get(row)).size()) {

			Log.i("TAG", "排数：" + row + "列数：" + column);
			localArrayList = ((ArrayList) SSView.b(mSsView).get(row));
			// Only states 1 and 3 react; any other value is left as is.
			switch (((Integer) localArrayList.get(column)).intValue()) {
			case 1:
				// When isCanSelectSeats is false the seat stays 1, yet the listener is still told
				// it was selected.
				if(!ChooseSeatActivity.isCanSelectSeats){
				localArrayList.set(column, 1);
				HLog.d(TAG, "-->>ges "+"已选中");
				}else{
					localArrayList.set(column, 3); // 将这个座位置成选中状态
				}
				// The listener is optional; when it is null the state changes without any
				// notification.
				if (SSView.d(mSsView) != null){
					SSView.d(mSsView).onSeatSelected(column, row, false);
				}
				break;
			case 3:
				localArrayList.set(column, 1); // 将这个座位置成可选状态

				if (SSView.d(mSsView) != null)
					SSView.d(mSsView).onSeatDeselected(column, row, false);
				break;

			}
		}
		SSView.a(mSsView, true);
		mSsView.invalidate();
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		HLog.d(TAG, "-->>onTouchEvent");
		return true;
	}

	private void startDelayed() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				HLog.d(TAG, "-->>run");
				SSView.a(mSsView, false);
				HLog.d(TAG, "-->>run ss dismiss");
			}
		}, 2000);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		HLog.d(TAG, "-->>onTouch");
		return false;
	}
	
	/**
	 * 滚动方法 左右滑动
	 * @param x_scroll_distance
	 */
	public void mOnScrollBy(float x_scroll_distance){
		// Horizontal-only variant of onScroll; it applies the rounded distance without clamping r.
		if (SSView.a(mSsView)) {
			SSView.a(mSsView, true);
			boolean isRightToLeft = true;
			if (SSView.s(mSsView) < mSsView.getMeasuredWidth()
					&& SSView.v(mSsView) == 0.0F) {
				isRightToLeft = false;
			}
			if (isRightToLeft) {
				int x_Distance = Math.round(x_scroll_distance);
				SSView
						.c(mSsView, (float) x_Distance);
				SSView.k(mSsView, x_Distance);
			}
			mSsView.invalidate();
		}
		
	}
}
