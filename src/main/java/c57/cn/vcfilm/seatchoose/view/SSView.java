/*
 * Draws a grid of seat cells shifted by a pan, and maps taps back to a row and a column. init
 * stores the caller's lists by reference and drawSeats paints them in content coordinates. onDraw
 * translates by a centring origin plus the pan offset. GestureListener reaches the private state
 * only through the package-level static helpers, which must keep the scroll position (mPos) and
 * the drawing offset (mOffset) in step. The thumbnail repaints the same content at OVERVIEW_SCALE,
 * with a frame over the visible area.
 */
package c57.cn.vcfilm.seatchoose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import c57.cn.vcfilm.seatchoose.model.SeatInfo;

import java.util.ArrayList;

/**
 * 选座图：每个座位画成一个色块，上方是银幕，左侧是排号。
 * 座位状态（每排一个Integer列表）：0 无座（过道，不画），1 可选，2 已售，3 已选；
 * 情侣座由SeatInfo的Seat.isLoveSeat()标出，可选时另用一色。
 * 手势由GestureListener处理：点击切换1/3并通知OnSeatClickListener，拖动时通过下面的静态方法移动，
 * 拖动期间左上角显示缩略图和当前可见范围。
 */
public class SSView extends View {
	private static final int COLOR_FREE = 0xFF4CAF50;// 可选：绿
	private static final int COLOR_LOVE = 0xFFEC407A;// 情侣座可选：粉
	private static final int COLOR_SOLD = 0xFFBDBDBD;// 已售：灰
	private static final int COLOR_CHOSEN = 0xFFFF9800;// 已选：橙
	private static final int COLOR_SCREEN = 0xFFE0E0E0;
	private static final float OVERVIEW_SCALE = 0.2f;

	/**
	 * Must have at least as many rows as mSeats, and each row a Seat for every column index,
	 * because drawSeats indexes both lists the same way.
	 */
	private ArrayList<SeatInfo> mSeatInfos = new ArrayList<SeatInfo>();
	/** 数据到达前为空，点击落空 */
	private ArrayList<ArrayList<Integer>> mSeats = new ArrayList<ArrayList<Integer>>();
	private OnSeatClickListener mListener;
	/**
	 * Width of the widest row, so rows of different lengths all fit inside the screen bar and
	 * contentWidth.
	 */
	private int mColumns;
	private final int mCell;// 每个座位所占的格子边长
	private final int mGap;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector mDetector;
	/** 已滚动的距离（点击换算用），与绘制偏移mOffsetX/Y互为相反数 */
	private int mPosX, mPosY;
	private float mOffsetX, mOffsetY;
	private boolean mShowOverview;

	public SSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// At density 2.0 a cell is 72 px, the gap 6 px and the text 28.8 px.
		mCell = (int) (36 * density);
		mGap = (int) (3 * density);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(mCell * 0.4f);
		mDetector = new GestureDetector(context, new GestureListener(this));
	}

	/**
	 * 设置座位。seatStates与seatInfos逐排对应；点击会直接改写seatStates里的值。
	 */
	public void init(ArrayList<SeatInfo> seatInfos, ArrayList<ArrayList<Integer>> seatStates,
			OnSeatClickListener listener) {
		mSeatInfos = seatInfos;
		mSeats = seatStates;
		mListener = listener;
		// Recomputed from zero, so a second, narrower layout does not keep the old width.
		mColumns = 0;
		for (ArrayList<Integer> row : seatStates) {
			mColumns = Math.max(mColumns, row.size());
		}
		// The pan resets, so a new layout starts at its top left.
		mPosX = mPosY = 0;
		mOffsetX = mOffsetY = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDetector.onTouchEvent(event);
		// Returning true claims every touch, so the detector gets the whole gesture, including the
		// moves and the up after a down.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The origin centres content smaller than the view. The offset is the pan.
		canvas.translate(originX() + mOffsetX, originY() + mOffsetY);
		drawSeats(canvas);
		canvas.restore();
		if (mShowOverview) {
			canvas.save();
			// Scaled without the pan translation, so the thumbnail shows the whole content at a
			// fifth of its size in the top left; a 72 px cell becomes 14.4 px.
			canvas.scale(OVERVIEW_SCALE, OVERVIEW_SCALE);
			mPaint.setColor(0x88000000);
			canvas.drawRect(0, 0, contentWidth(), contentHeight(), mPaint);
			drawSeats(canvas);
			mPaint.setColor(Color.RED);
			mPaint.setStyle(Paint.Style.STROKE);
			// Divided by the scale so the frame is 2 px wide on screen; that is 10 units before
			// the 0.2 scale.
			mPaint.setStrokeWidth(2 / OVERVIEW_SCALE);
			// A view-sized box placed at the scrolled position, in content units, marking the part
			// the main view shows.
			canvas.drawRect(mPosX, mPosY, mPosX + getWidth(), mPosY + getHeight(), mPaint);
			// Restores FILL, because the next drawSeats and overlay fill share this paint.
			mPaint.setStyle(Paint.Style.FILL);
			canvas.restore();
		}
	}

	/** 按内容坐标画银幕、排号和座位 */
	private void drawSeats(Canvas canvas) {
		// About a third of the text size moves the text's baseline down enough that the label
		// looks centred in its cell.
		float textDy = mPaint.getTextSize() / 3;
		mPaint.setColor(COLOR_SCREEN);
		// The bar spans only the seat columns, starting one cell in past the row labels, and is
		// inset by mGap at top and bottom.
		canvas.drawRect(mCell, mGap, mCell + mColumns * mCell, mCell - mGap, mPaint);
		mPaint.setColor(Color.DKGRAY);
		canvas.drawText("银幕", mCell + mColumns * mCell / 2f, mCell / 2f + textDy, mPaint);
		for (int row = 0; row < mSeats.size(); row++) {
			int top = mCell + row * mCell;
			mPaint.setColor(Color.DKGRAY);
			canvas.drawText(mSeatInfos.get(row).getDesc(), mCell / 2f, top + mCell / 2f + textDy, mPaint);
			ArrayList<Integer> seats = mSeats.get(row);
			for (int column = 0; column < seats.size(); column++) {
				int state = seats.get(column);
				if (state == 1) {
					// Only free seats are told apart as love seats; sold and chosen love seats use
					// the shared colours.
					mPaint.setColor(mSeatInfos.get(row).getSeat(column).isLoveSeat() ? COLOR_LOVE : COLOR_FREE);
				} else if (state == 2) {
					mPaint.setColor(COLOR_SOLD);
				} else if (state == 3) {
					mPaint.setColor(COLOR_CHOSEN);
				} else {
					// State 0 or any unknown value leaves an empty gap, which is how aisles
					// appear.
					continue;
				}
				// Column 0 starts one cell in, after the label column: with mCell 72, column 2
				// starts at x 216.
				int left = mCell + column * mCell;
				canvas.drawRect(left + mGap, top + mGap, left + mCell - mGap, top + mCell - mGap, mPaint);
			}
		}
	}

	/** 内容比视图窄（矮）时居中 */
	private int originX() {
		// A 1080 px view with 800 px of content gives origin 140. Content wider than the view
		// gives 0, and panning takes over.
		return Math.max(0, (getWidth() - contentWidth()) / 2);
	}

	private int originY() {
		return Math.max(0, (getHeight() - contentHeight()) / 2);
	}

	/** 排号一格 + 座位 + 右侧半格 */
	private int contentWidth() {
		// With 10 columns and mCell 72: 72 + 720 + 36 = 828.
		return mCell + mColumns * mCell + mCell / 2;
	}

	/** 银幕一格 + 座位 + 下方半格 */
	private int contentHeight() {
		// With 8 rows and mCell 72: 72 + 576 + 36 = 684.
		return mCell + mSeats.size() * mCell + mCell / 2;
	}

	// ---- GestureListener使用的静态方法 ----

	/** 是否显示缩略图 */
	static void setShowOverview(SSView view, boolean show) {
		view.mShowOverview = show;
	}

	/** 有座位数据时才可拖动 */
	static boolean hasSeats(SSView view) {
		// Empty until init, so dragging is refused before the seat data arrives.
		return !view.mSeats.isEmpty();
	}

	static int getContentWidth(SSView view) {
		return view.contentWidth();
	}

	static int getContentHeight(SSView view) {
		return view.contentHeight();
	}

	static float getOffsetX(SSView view) {
		return view.mOffsetX;
	}

	static float getOffsetY(SSView view) {
		return view.mOffsetY;
	}

	/**
	 * The offset moves against the distance while the position moves with it, so giving both the
	 * same distance keeps mOffset equal to minus mPos.
	 */
	static void moveOffsetX(SSView view, float distance) {
		view.mOffsetX -= distance;
	}

	static void moveOffsetY(SSView view, float distance) {
		view.mOffsetY -= distance;
	}

	static void movePosX(SSView view, int distance) {
		view.mPosX += distance;
	}

	static void movePosY(SSView view, int distance) {
		view.mPosY += distance;
	}

	static int getPosX(SSView view) {
		return view.mPosX;
	}

	static int getPosY(SSView view) {
		return view.mPosY;
	}

	static void setPosX(SSView view, int x) {
		view.mPosX = x;
	}

	static void setPosY(SSView view, int y) {
		view.mPosY = y;
	}

	static void setOffsetX(SSView view, float offsetX) {
		view.mOffsetX = offsetX;
	}

	static void setOffsetY(SSView view, float offsetY) {
		view.mOffsetY = offsetY;
	}

	/** 点击处x所在的列，左侧排号区为-1 */
	static int getColumn(SSView view, int x) {
		// Reverses onDraw's mapping: tap x minus the origin, plus the scroll, minus the label
		// column, then divided by the cell. With mCell 72, origin 0, mPosX 100 and a tap at x 200:
		// 228 / 72 gives column 3. Results past the last column are not clipped, so the caller
		// must check against the row's size.
		float cx = x - view.originX() + view.mPosX - view.mCell;
		return cx < 0 ? -1 : (int) (cx / view.mCell);
	}

	/** 点击处y所在的排，银幕区为-1 */
	static int getRow(SSView view, int y) {
		// Same mapping for rows; the screen bar takes the place of the label column.
		float cy = y - view.originY() + view.mPosY - view.mCell;
		return cy < 0 ? -1 : (int) (cy / view.mCell);
	}

	static ArrayList<ArrayList<Integer>> getSeats(SSView view) {
		// The same list passed to init, so writes through it change what is drawn and the caller's
		// copy too.
		return view.mSeats;
	}

	static OnSeatClickListener getListener(SSView view) {
		return view.mListener;
	}
}
