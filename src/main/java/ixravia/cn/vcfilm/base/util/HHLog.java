/*
 * Every call writes at debug level through Android's Log, which is where Request's URLs and
 * replies end up.
 */
package ixravia.cn.vcfilm.base.util;

import android.util.Log;

public class HHLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
