package c57.cn.vcfilm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class BroadcastUtil
{
	/** Registers the receiver for the app's own broadcasts of this action. */
	public static void registerBoradcastReceiver(Context context, BroadcastReceiver receiver, String action)
	{
		IntentFilter filter = new IntentFilter(action);
		if (Build.VERSION.SDK_INT >= 33)
		{
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			context.registerReceiver(receiver, filter);
		}
	}

	public static void mUnregisterReceiver(Context context, BroadcastReceiver receiver)
	{
		context.unregisterReceiver(receiver);
	}
}
