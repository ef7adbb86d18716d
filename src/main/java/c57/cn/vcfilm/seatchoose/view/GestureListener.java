/*
 * Turns touch gestures on an SSView into panning and seat toggling, reading and writing the view's
 * state only through SSView's static accessors. onScroll moves the x and y offset and position by
 * the rounded scroll distance, clamps the position to the content and redraws. onSingleTapUp
 * converts the tap point to a row and column, flips that cell of the seat grid between 1 and 3 and
 * tells the view's listener. Scrolling shows the overview; flings, show-presses and single taps
 * hide it, though a tap shows it again at its end.
 */
package c57.cn.vcfilm.seatchoose.view;

import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import c57.cn.vcfilm.ui.activity.ChooseSeatActivity;
import c57.cn.vcfilm.utils.HLog;

import java.util.ArrayList;

public class GestureListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {
	private static final String TAG = GestureListener.class.getSimpleName();
	/**
	 * The detector is built with this object as its callback target, so the gesture methods below
	 * are what it reports to.
	 */
	private GestureDetector gd = new GestureDetector(this);
	private boolean isShowSS = false;
	private SSView mSsView;
	/**
	 * Static, so one value is shared by every instance; it holds the row list returned by
	 * SSView.getSeats for the last tap inside the grid, and seat values are written through it.
	 */
	public static ArrayList<Integer> tappedRow;
	public GestureListener(SSView ssView) {
		this.mSsView = ssView;
	}

	public boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}

	public boolean onDoubleTapEvent(MotionEvent e) {
		return super.onDoubleTapEvent(e);
	}

	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		SSView.setShowOverview(mSsView, false);
		HLog.d(TAG, "-->>onFling");
		return true;
	}

	public boolean onDown(MotionEvent e) {
		return true;
	}

	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float x_scroll_distance,
			float y_scroll_distance) {
		
		HLog.d(TAG, "-->>e1.getAction()"+e1.getAction());
		HLog.d(TAG, "-->>e2.getAction()"+e2.getAction());

		// Nothing moves until SSView reports seats; a scroll on a seated view also turns the
		// overview on.
		if (SSView.hasSeats(mSsView)) {
			SSView.setShowOverview(mSsView, true);
			boolean isRightToLeft = true;
			boolean isBottomToUp = true;
			// Horizontal scroll is skipped only when the content width is below the view width and the x
			// offset is exactly 0; the vertical check uses the content height, the y offset and the height
			// the same way.
			if (SSView.getContentWidth(mSsView) < mSsView.getMeasuredWidth()
					&& SSView.getOffsetX(mSsView) == 0.0F) {
				isRightToLeft = false;
			}
			if (SSView.getContentHeight(mSsView) < mSsView.getMeasuredHeight()
					&& SSView.getOffsetY(mSsView) == 0.0F) {
				isBottomToUp = false;
			}
			if (isRightToLeft) {
				// Offset and position are moved by the same rounded distance, and the clamps below
				// reset them as a pair; after the upper clamp the offset equals the negated
				// position.
				int x_Distance = Math.round(x_scroll_distance);
				SSView.moveOffsetX(mSsView, x_Distance);
				SSView.movePosX(mSsView, x_Distance);
				// Clamp the x position into [0, content width - width]. For example, a width of 1080 and
				// a content width of 1500 cap it at 420 and set the x offset to -420.
				if (SSView.getPosX(mSsView) < 0) {
					SSView.setPosX(mSsView, 0);
					SSView.setOffsetX(mSsView, 0.0F);
				}

				if (SSView.getPosX(mSsView) + mSsView.getMeasuredWidth() > SSView.getContentWidth(mSsView)) {
					SSView.setPosX(mSsView, SSView.getContentWidth(mSsView)
							- mSsView.getMeasuredWidth());
					SSView.setOffsetX(mSsView, mSsView.getMeasuredWidth()
									- SSView.getContentWidth(mSsView));
				}
			}
			if (isBottomToUp) {
				int y_Distance = Math.round(y_scroll_distance);
				SSView.moveOffsetY(mSsView, y_Distance);
				SSView.movePosY(mSsView, y_Distance);
				HLog.i("TAG", SSView.getPosY(mSsView)+"");
				// Same clamp vertically: the y position stays within [0, content height - height].
				if (SSView.getPosY(mSsView) < 0) {
					SSView.setPosY(mSsView, 0);
					SSView.setOffsetY(mSsView, 0.0F);
				}

				if (SSView.getPosY(mSsView) + mSsView.getMeasuredHeight() > SSView.getContentHeight(mSsView)) {
					SSView.setPosY(mSsView, SSView.getContentHeight(mSsView) - mSsView.getMeasuredHeight());
					SSView.setOffsetY(mSsView, mSsView.getMeasuredHeight()
									- SSView.getContentHeight(mSsView));
				}
			}
			mSsView.invalidate();
		}
		// Returning false reports the scroll as not consumed.
		return false;
	}

	public void onShowPress(MotionEvent e) {
		SSView.setShowOverview(mSsView, false);
		HLog.d(TAG, "-->>onShowPress");
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		SSView.setShowOverview(mSsView, false);
		HLog.d(TAG, "-->>onSingleTapConfirmed");
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		SSView.setShowOverview(mSsView, false);
		HLog.d(TAG, "-->>onSingleTapUp");
		// Pixel coordinates become grid indices through SSView; the bounds check below drops any
		// tap outside the grid, including negative indices, so the grid is left alone.
		int column = SSView.getColumn(mSsView, (int) e.getX());
		int row = SSView.getRow(mSsView, (int) e.getY());

		if (row >= 0
				&& row < SSView.getSeats(mSsView).size()
				&& column >= 0
				&& column < SSView.getSeats(mSsView).get(row).size()) {

			Log.i("TAG", "排数：" + row + "列数：" + column);
			tappedRow = SSView.getSeats(mSsView).get(row);
			// Only values 1 and 3 react; any other value is left unchanged and no listener is
			// called. Example: tapping a 1 while selection is allowed writes 3 and calls
			// onSeatSelected(column, row, false); tapping it again writes 1 and calls
			// onSeatDeselected.
			switch (tappedRow.get(column)) {
			case 1:
				// When selection is disabled the value is written back as 1, yet the listener, if
				// set, still receives onSeatSelected.
				if(!ChooseSeatActivity.isCanSelectSeats){
				tappedRow.set(column, 1);
				HLog.d(TAG, "-->>ges "+"已选中");
				}else{
					tappedRow.set(column, 3); // 将这个座位置成选中状态
				}
				if (SSView.getListener(mSsView) != null){
					SSView.getListener(mSsView).onSeatSelected(column, row, false);
				}
				break;
			case 3:
				tappedRow.set(column, 1); // 将这个座位置成可选状态

				if (SSView.getListener(mSsView) != null)
					SSView.getListener(mSsView).onSeatDeselected(column, row, false);
				break;

			}
		}
		// The overview is hidden at the start of the tap and shown again here whether or not a
		// seat changed, then the view is redrawn.
		SSView.setShowOverview(mSsView, true);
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
				SSView.setShowOverview(mSsView, false);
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
		// Horizontal-only variant of onScroll; it applies the rounded distance without clamping the x position.
		if (SSView.hasSeats(mSsView)) {
			// Unlike onScroll, this shows the overview but only handles the x axis.
			SSView.setShowOverview(mSsView, true);
			boolean isRightToLeft = true;
			if (SSView.getContentWidth(mSsView) < mSsView.getMeasuredWidth()
					&& SSView.getOffsetX(mSsView) == 0.0F) {
				isRightToLeft = false;
			}
			if (isRightToLeft) {
				int x_Distance = Math.round(x_scroll_distance);
				SSView.moveOffsetX(mSsView, x_Distance);
				SSView.movePosX(mSsView, x_Distance);
			}
			mSsView.invalidate();
		}
		
	}
}
