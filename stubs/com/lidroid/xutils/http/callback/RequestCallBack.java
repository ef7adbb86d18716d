// Stand-in for xUtils 2.x com.lidroid.xutils.http.callback.RequestCallBack: the two results the
// app handles. HttpUtils calls them on the main looper.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * The onStart, onLoading and onCancelled methods of the xUtils class are absent, so no progress is
 * ever reported.
 */
public abstract class RequestCallBack<T> {
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
