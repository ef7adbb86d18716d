package c57.cn.vcfilm.utils;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtil
{
	private static final String TAG = DeviceInfoUtil.class.getSimpleName();

	/** Model, Android version and app version, written to the log. */
	public static String getDeviceInfo(Context context)
	{
		String info = Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
				+ ", app " + AppInfo.getVersionName(context);
		HLog.d(TAG, "-->>" + info);
		return info;
	}
}
