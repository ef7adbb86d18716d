/*
 * Same steps as AliPayUtil: name and description fill the subject and body fields, and the notify
 * name is "alipayNotifyForRecharge".
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Alipay payment of a wallet recharge. The answer comes back as with AliPayUtil.
 */
public class AlipayUtilForRecharge {
	public static void sendToAliPay(Activity activity, Handler handler, int what, String paymentNo,
			String name, String amount, String description) {
		AliPayUtil.pay(activity, handler, what,
				AliPayUtil.orderInfo(paymentNo, name, amount, description, "alipayNotifyForRecharge"));
	}
}
