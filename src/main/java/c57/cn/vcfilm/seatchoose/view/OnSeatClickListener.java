/*
 * Seat callbacks; GestureListener passes the column as xNum and the row as yNum, with false as the
 * flag.
 */
package c57.cn.vcfilm.seatchoose.view;

public interface OnSeatClickListener {

	boolean onSeatSelected(int xNum, int yNum, boolean paramBoolean);
	boolean onSeatDeselected(int xNum, int yNum, boolean paramBoolean);
	void onBlankClick();
}
