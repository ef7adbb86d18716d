/*
 * Logs an uncaught exception with the app version, thread name and stack trace, then delegates to
 * the previous handler. The constructor captures whatever handler is the default at that moment,
 * so an instance has to be built before it is installed as the default.
 */
package ixravia.cn.vcfilm.base.exceptionreport;

import android.content.Context;
import android.util.Log;

import c57.cn.vcfilm.utils.AppInfo;
import c57.cn.vcfilm.utils.HLog;

/**
 * Reports an uncaught exception to the log with the app version, then hands it to the handler
 * that was in place before.
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private static final String TAG = UncaughtExceptionHandler.class.getSimpleName();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public UncaughtExceptionHandler(Context context)
	{
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		HLog.d(TAG, "-->>version " + AppInfo.getVersionName(context) + ", thread " + thread.getName() + "\n" + Log.getStackTraceString(ex));
		// With no previous handler, the log line is all that happens.
		if (defaultHandler != null)
		{
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
