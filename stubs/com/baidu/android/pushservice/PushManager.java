// Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice), which cannot be had
// here. It replaces only startWork, as AppStartActivity calls it: nothing is registered or received.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager
{
	/**
	 * Every argument is ignored here; the Baidu SDK uses the API key to bind this app to its push
	 * service.
	 */
	public static void startWork(Context context, int loginType, String apiKey)
	{
	}
}
