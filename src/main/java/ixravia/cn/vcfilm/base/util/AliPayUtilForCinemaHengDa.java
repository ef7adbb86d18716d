/*
 * Reuses AliPayUtil.orderInfo and pay. groupId and cinemaId travel as a query string inside the
 * quoted notify_url, and seller_id is appended as one more quoted field after it.
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Alipay payment straight to the cinema's own Alipay account (sellerAccount); the cinema's group
 * and id go with the notify address. The answer comes back as with AliPayUtil.
 */
public class AliPayUtilForCinemaHengDa {
	public static void sendToAliPay(Activity activity, Handler handler, int what, String paymentNo,
			String subject, String amount, String body, String sellerAccount, String groupId,
			String cinemaId) {
		AliPayUtil.pay(activity, handler, what, AliPayUtil.orderInfo(paymentNo, subject, amount, body,
				"alipayNotifyForCinema?groupId=" + groupId + "&cinemaId=" + cinemaId)
				+ "&seller_id=\"" + sellerAccount + "\"");
	}
}
