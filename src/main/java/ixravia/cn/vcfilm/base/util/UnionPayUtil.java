/*
 * Starts UnionPay's payment for tn from the given activity. Nothing is returned here; the outcome
 * arrives later in that activity.
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * UnionPay payment of the trade number tn. The UnionPay app answers in the activity's
 * onActivityResult with the extra "pay_result": success, fail or cancel.
 */
public class UnionPayUtil {
	/** "00": the production environment of UnionPay. */
	private static final String MODE = "00";

	public static void sendToUnionPay(Activity activity, String tn) {
		UPPayAssistEx.startPay(activity, null, null, tn, MODE);
	}
}
