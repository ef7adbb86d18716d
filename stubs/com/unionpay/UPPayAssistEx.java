// Stand-in for the UnionPay payment plugin's com.unionpay.UPPayAssistEx (the UnionPay app is not
// available here). startPay answers the way the plugin does, through the calling activity's
// onActivityResult (request code 10, RESULT_OK, extra "pay_result"), on the main looper. It
// answers "cancel" (cancelled by the user) unless a test has called setPayResult("success") or
// setPayResult("fail") before; the setting holds for one payment. A paid order is also reported, as
// UnionPay does, to the merchant's server: the server replacement at System.getProperty("vcfilm.server"),
// path /unionpayNotify with the order's tn; not at all when that is unset.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UPPayAssistEx {
	private static String payResult = "cancel";

	/** Test switch: the answer of the next payment. */
	public static void setPayResult(String result) {
		payResult = result;
	}

	public static int startPay(final Context context, String spId, String sysProvider, final String orderInfo,
			String mode) {
		final Intent data = new Intent().putExtra("pay_result", payResult);
		payResult = "cancel";
		new Thread(new Runnable() {
			public void run() {
				String server = System.getProperty("vcfilm.server");
				if ("success".equals(data.getStringExtra("pay_result")) && server != null) {
					notifyServer(server, orderInfo);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						try {
							Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
									int.class, int.class, Intent.class);
							onActivityResult.setAccessible(true);
							// Calls onActivityResult on the context itself, which must be an
							// Activity; the plugin instead starts its own activity, and Android
							// delivers the answer.
							onActivityResult.invoke(context, 10, Activity.RESULT_OK, data);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}).start();
		// Always 0; the plugin also reports a missing or outdated UnionPay app.
		return 0;
	}

	private static void notifyServer(String server, String tn) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(server + "/unionpayNotify?tn="
					+ URLEncoder.encode(tn, "UTF-8")).openConnection();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
