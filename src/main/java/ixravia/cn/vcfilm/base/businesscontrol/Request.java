/*
 * Builds a GET, or a multipart POST, for one bean class, sends it with xUtils HttpUtils, and
 * routes the outcome through three hooks. names maps value positions to parameter names, show
 * receives the parsed bean, and failed receives a message. A subclass sets its own fields first
 * and then calls send from its constructor.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import ixravia.cn.vcfilm.base.config.Constants;
import ixravia.cn.vcfilm.base.util.HHLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * The request the Controls share for the beans BusinessControl/2/3 do not ask for. As those do,
 * the path is the module plus "get" and the bean's simple name, token comes first, and the reply
 * is parsed with Gson into the bean class and handed to show (on the main thread). Each value goes
 * as "&name=value", URL-encoded as UTF-8; a null value is left out. A File value makes the
 * request a multipart POST with the file as that part.
 */
abstract class Request<T> {
	private static final String TAG = Request.class.getSimpleName();
	/**
	 * The bean class picks both the request path and the type Gson parses the reply into.
	 */
	final Class<T> clazz;

	Request(Class<T> clazz) {
		this.clazz = clazz;
	}

	/** The parameter names, comma-separated, for a request with count values. */
	abstract String names(int count);

	/** Hands the parsed bean (null for an empty reply) to the callback method for clazz. */
	abstract void show(Object bean);

	/** Called when the request fails or its reply is not the bean's JSON; by default show gets null. */
	void failed(String msg) {
		show(null);
	}

	void send(String module, Object... values) {
		// Value i takes names[i], so names must give at least values.length entries. Extra names
		// go unused.
		String[] names = names(values.length).split(",");
		String url = "http://open.cinema-api.example/" + module + "/get" + clazz.getSimpleName()
				+ "?token=YOUR_API_TOKEN";
		RequestParams params = null;
		try {
			for (int i = 0; i < values.length; i++) {
				// A File switches the method to POST: params stops being null and holds the file
				// as a body part. The string values still go in the query.
				if (values[i] instanceof File) {
					params = new RequestParams();
					params.addBodyParameter(names[i], (File) values[i]);
				} else if (values[i] != null) {
					// Values other than File are cast to String. For example, name phone with
					// value "a b" adds "&phone=a+b".
					url += "&" + names[i] + "=" + URLEncoder.encode((String) values[i], "UTF-8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a standard charset, so this branch only turns the checked exception into an
			// unchecked one.
			throw new RuntimeException(e);
		}
		// The token value is masked before anything is logged: "?token=abc&phone=1" is logged as
		// "?token=***&phone=1".
		final String logUrl = url.replaceAll("token=[^&]*", "token=***");
		HttpUtils http = new HttpUtils();
		http.configTimeout(Constants.TIME_OUT);
		http.configSoTimeout(Constants.TIME_OUT);
		http.send(params == null ? HttpRequest.HttpMethod.GET : HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						HHLog.d(TAG, "url-->>" + logUrl + " failed: " + msg);
						// Connection failures and timeouts (Constants.TIME_OUT for both connect
						// and read) arrive here with the library's message.
						failed(msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HHLog.d(TAG, "url-->>" + logUrl);
						HHLog.d(TAG, "responseInfo-->>" + responseInfo.result);
						try {
							show(new Gson().fromJson(responseInfo.result, clazz));
						} catch (JsonSyntaxException e) {
							failed(e.getMessage());
						}
					}
				});
	}
}
