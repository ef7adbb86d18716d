// Stand-in for the xUtils 2.x HTTP client (com.lidroid.xutils.HttpUtils), which
// the registries do not serve. Only the members the app calls: real HTTP through
// HttpURLConnection on a background thread, the result handed to the RequestCallBack on the main
// looper. When the system property "vcfilm.server" (e.g. http://127.0.0.1:PORT) is set, every
// request goes there, keeping the coded path and query.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

public class HttpUtils {
	private int timeout = 15 * 1000;
	private int soTimeout = 15 * 1000;

	/** Connect timeout in milliseconds. */
	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	/** Read timeout in milliseconds. */
	public HttpUtils configSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
		return this;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing and takes only String callbacks, unlike xUtils, whose generic send returns
	 * an HttpHandler that can cancel the request.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// Starts one new thread per request; the onStart and progress calls of xUtils never
		// happen.
		new Thread() {
			@Override
			public void run() {
				final Handler main = new Handler(Looper.getMainLooper());
				try {
					final String body = request(method, url, params);
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e.toString(), e), e.toString());
						}
					});
				}
			}
		}.start();
	}

	private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		String server = System.getProperty("vcfilm.server");
		if (server != null) {
			url = server + new URL(url).getFile();
		}
		// Characters outside ASCII (a film name) go out percent-encoded in UTF-8, as an HTTP client sends them.
		HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(soTimeout);
		conn.setRequestMethod(method.name());
		// Any params that are not null produce a multipart body, even with no files in it; xUtils
		// also sends text parameters, which do not exist here.
		if (params != null) {
			String boundary = "----vcfilm" + System.currentTimeMillis();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, File> e : params.files.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + e.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(Files.readAllBytes(e.getValue().toPath()));
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
		}
		int status = conn.getResponseCode();
		if (status >= 300) {
			conn.disconnect();
			throw new java.io.IOException("HTTP " + status + " " + url);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
