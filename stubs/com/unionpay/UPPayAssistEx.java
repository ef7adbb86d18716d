// Stand-in for the UnionPay payment plugin's com.unionpay.UPPayAssistEx (the UnionPay app is not
// available here). startPay answers the way the plugin does, through the calling activity's
// onActivityResult (request code 10, RESULT_OK, extra "pay_result"), on the main looper. It
// answers "cancel" (cancelled by the user) unless a test has called setPayResult("success") or
// setPayResult("fail") before; the setting holds for one payment.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
	private static String payResult = "cancel";

	/** Test switch: the answer of the next payment. */
	public static void setPayResult(String result) {
		payResult = result;
	}

	public static int startPay(final Context context, String spId, String sysProvider, String orderInfo,
			String mode) {
		final Intent data = new Intent().putExtra("pay_result", payResult);
		payResult = "cancel";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(context, 10, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return 0;
	}
}
