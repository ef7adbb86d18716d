/*
 * Reuses AliPayUtil.orderInfo and pay unchanged; only the notify name "alipayNotifyForCoupon"
 * differs from a ticket order.
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Alipay payment of a coupon purchase. The answer comes back as with AliPayUtil.
 */
public class AlipayUtilForCoupon {
	public static void sendToAliPay(Activity activity, Handler handler, int what, String paymentNo,
			String subject, String amount, String body) {
		AliPayUtil.pay(activity, handler, what,
				AliPayUtil.orderInfo(paymentNo, subject, amount, body, "alipayNotifyForCoupon"));
	}
}
