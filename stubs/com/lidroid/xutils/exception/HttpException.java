// Stand-in for xUtils 2.x com.lidroid.xutils.exception.HttpException: the error handed to
// RequestCallBack.onFailure (refused connection, timeout or an HTTP error status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	/**
	 * No exception code is kept, unlike xUtils, whose HttpException gives the HTTP status through
	 * getExceptionCode.
	 */
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
