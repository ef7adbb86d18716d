/*
 * A service with no binding and no work of its own. Its static helper asks ConnectivityManager for
 * the active network and reports true only when one exists and is connected.
 */
package c57.cn.vcfilm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/** Started by the splash screen; the screens ask isNetConnected before each request. */
public class NetConnectionService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	public static boolean isNetConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		return info != null && info.isConnected();
	}
}
