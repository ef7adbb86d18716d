package c57.cn.vcfilm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushUtil
{
	/** A <meta-data> value of the manifest's application, or null when it is missing. */
	public static String getMetaValue(Context context, String key)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(key);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}
}
