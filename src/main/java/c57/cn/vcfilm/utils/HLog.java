package c57.cn.vcfilm.utils;

import android.util.Log;

/** Debug log wrapper. */
public class HLog
{
	public static void d(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		Log.i(tag, msg);
	}
}
