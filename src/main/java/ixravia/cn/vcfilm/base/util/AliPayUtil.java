/*
 * Builds an Alipay order string, runs PayTask on a background thread, and posts the raw answer to
 * the caller's Handler. orderInfo and pay are package-level so the other Alipay utilities can
 * reuse them with their own notify names. checkAliPayNotify verifies an answer's RSA signature
 * against the embedded public key.
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import com.alipay.sdk.app.PayTask;

/**
 * Alipay payment of a ticket order. The Alipay answer text is posted to the caller's handler under
 * the given what; the caller reads it with SubStringUtil and checks it with checkAliPayNotify.
 * AliPayUtilForCinemaHengDa, AlipayUtilForCoupon and AlipayUtilForRecharge use the same order and
 * payment steps with their own notify address.
 */
public class AliPayUtil {
	/** Alipay's public key, which the signature of a paid answer must verify with. */
	private static final String ALIPAY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIVG6pJxb975lTIGvZT2dnO5eJ9DShmnwx2+az8RwRdQAAQstbT/z715gBHX7/o2PiGJDgfFaj8J7xLzsaZPV4Eoekh4vXiN/tsaTVJWkg5jGHferlPx0/l7S+SrFvlo/hdHMTB++J5ep41RCjIdk6fOw1c7LUst3b4nz47OTT+QIDAQAB";
	/**
	 * The notify name is appended to this base, for example "alipayNotify" for a ticket order.
	 */
	private static final String NOTIFY_URL = "http://open.cinema-api.example/vcPayment/";

	public static void sendToAliPay(Activity activity, Handler handler, int what, String paymentNo,
			String subject, String amount, String body) {
		pay(activity, handler, what, orderInfo(paymentNo, subject, amount, body, "alipayNotify"));
	}

	/** The order in Alipay's form; notify names the server address Alipay reports the payment to. */
	static String orderInfo(String paymentNo, String subject, String amount, String body, String notify) {
		// Every value is wrapped in double quotes. For example, paymentNo P1, subject S, amount
		// 0.01 and body B give
		// out_trade_no="P1"&subject="S"&body="B"&total_fee="0.01"&notify_url="…" followed by the
		// notify address.
		return "out_trade_no=\"" + paymentNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + amount + "\"&notify_url=\"" + NOTIFY_URL + notify + "\"";
	}

	/** The Alipay SDK blocks until the user is done, so it runs on its own thread. */
	static void pay(final Activity activity, final Handler handler, final int what, final String orderInfo) {
		new Thread() {
			@Override
			public void run() {
				// Message.obtain takes a pooled message. what lets one handler tell several
				// payments apart, and obj carries the answer text.
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = new PayTask(activity).pay(orderInfo);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** True when signed is Alipay's signature of waitSign (the answer is Alipay's and unchanged). */
	public static boolean checkAliPayNotify(String waitSign, String signed) {
		try {
			// The Base64 key is decoded into an X.509 RSA public key on every call. Then the UTF-8
			// bytes of waitSign are checked against the Base64-decoded signature using SHA1 with
			// RSA.
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(ALIPAY_PUBLIC_KEY, Base64.DEFAULT))));
			signature.update(waitSign.getBytes("UTF-8"));
			return signature.verify(Base64.decode(signed, Base64.DEFAULT));
		} catch (Exception e) {
			HHLog.d("AliPayUtil", "check failed: " + e);
			return false;
		}
	}
}
