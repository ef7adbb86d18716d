/*
 * A completed-orders list: a MyOrdersActivity that only supplies the KEY_FINISH key.
 */
package c57.cn.vcfilm.ui.activity;

/**
 * 已完成订单
 */
public class FinishActivity extends MyOrdersActivity {

	@Override
	protected int getMyOrdersKey() {
		return KEY_FINISH;
	}
}
