// Stand-in for the Alipay mobile SDK's com.alipay.sdk.app.PayTask (the payment app is not
// available here). pay() answers as the SDK does, with the text
// "resultStatus={...};memo={...};result={...}". It answers 6001 (cancelled by the user) unless
// a test has called setResultStatus before: "9000" pays, returning the order with
// success="true", signed (SHA1withRSA) with this stand-in's own test key, whose public half is
// the one AliPayUtil checks with; any other code is returned as it is with an empty result. The
// setting holds for one payment, then it answers cancelled again. A paid order is also reported, as
// Alipay does, to the order's notify_url (out_trade_no = the payment number): to the server
// replacement at System.getProperty("vcfilm.server"), keeping the coded path and query; not at all
// when that is unset.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
	private static final String KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgPMNxKBUGiRdkuwZt8odDBif2kBB5u4r9k9LASdiHEh8dUdBUD4YYNXu8nL/IzKsGAxhr+kU+RNeRA4LxTltfGsRpeh7IdYk3UPc9yB0+9ttQPfvGUuVJq68bJ/WO+SvV0BqE+Lo+K9ooVE41jk5uhAPXBx9Xr04EStlbEh2kmwvBdg6CL2YjTLUNPGjAT1zq3U80ZrJhvzRu+b+GTDmgDaKTdDoBmZc9jgNWGfjMwznjWfFcDvGvqjDzSvZ2GhE0eqDuImMw5kVQOhXgP515jMxsYO5DjYMCZhQNHrB/zoIBpnjrlNn+eqSikCsh0+3j+P0aO83mGNCZ4naLLlrfwsa//09ytO7UWP9QzyFLDTETdYV/ybyeA82wrxyn+q5eOUBPLHXCu99mun3pHFi/OAiQoUOxeNPoDQV+BeXZudS7ugJnGDTvyB5gOjC4y6U5QYYQXj7IyR4uxFXo/ZuHNPQNfzZBMvm4jkGIEjToKlv6d3PYS6/GvgFf6w2ZnVG+H7ZaAFr0F0IBB+JVNUF/jkV7gnZfEeiUIi+zCwdtrr8K9OsEDJZ97nyxLvxjEyIlJgF/m8zGrpE9tRyeEqtIddYyU0GtZO+X+xUq6vOkmg0j3auW1ZZqLqNnb+vq6fDYLHyiBq3aAAa5+9+gQg413eVo/hRtHxLlRYmMnLPkVUUVvQgHUGESFfw1QLwhRReD3JIr4Co2s7GcWUB94N1G24T1l4j6lsFVAxlImO++08TWr04i5eYDcI475w1G0FpIRc6Px20JMyq5fqunUIZv0tCxINIlfSPBFB";
	private static String resultStatus = "6001";

	/** Test switch: the result code of the next payment ("9000" pays). */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	/**
	 * The activity is ignored here; the Alipay SDK uses it to show its payment screen.
	 */
	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once without any screen, while the SDK's pay blocks the calling thread until the
	 * user is done and is meant to run off the main thread.
	 */
	public String pay(String orderInfo) {
		String status = resultStatus;
		resultStatus = "6001";
		if (!status.equals("9000")) {
			return "resultStatus={" + status + "};memo={};result={}";
		}
		String content = orderInfo + "&success=\"true\"";
		try {
			notifyServer(orderInfo);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY))));
			signature.update(content.getBytes("UTF-8"));
			return "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\""
					+ Base64.getEncoder().encodeToString(signature.sign()) + "\"}";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void notifyServer(String orderInfo) throws Exception {
		String server = System.getProperty("vcfilm.server");
		if (server == null) {
			return;
		}
		URL notify = new URL(field(orderInfo, "notify_url"));
		String query = notify.getQuery() == null ? "" : notify.getQuery() + "&";
		HttpURLConnection connection = (HttpURLConnection) new URL(server + notify.getPath() + "?" + query
				+ "out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")).openConnection();
		connection.getResponseCode();
		connection.disconnect();
	}

	/** A value of the order text key="value"&... */
	private static String field(String orderInfo, String key) {
		Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : "";
	}
}
