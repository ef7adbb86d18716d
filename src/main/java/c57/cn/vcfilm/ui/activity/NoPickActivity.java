/*
 * Supplies KEY_NO_PICK as the orders key that MyOrdersActivity asks its subclasses for.
 */
package c57.cn.vcfilm.ui.activity;

/**
 * 未取票订单
 */
public class NoPickActivity extends MyOrdersActivity {

	@Override
	protected int getMyOrdersKey() {
		return KEY_NO_PICK;
	}
}
