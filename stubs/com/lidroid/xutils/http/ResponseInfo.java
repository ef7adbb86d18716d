// Stand-in for xUtils 2.x com.lidroid.xutils.http.ResponseInfo: carries the response body in
// the public field result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	/**
	 * Holds only the body; the xUtils class also carries the status code, the headers and a cache
	 * flag.
	 */
	public ResponseInfo(T result) {
		this.result = result;
	}
}
