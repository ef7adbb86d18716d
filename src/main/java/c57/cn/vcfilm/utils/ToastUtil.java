package c57.cn.vcfilm.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
	public static void showMessage(Context context, String msg)
	{
		showMessage(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, String msg, int duration)
	{
		Toast.makeText(context, msg, duration).show();
	}
}
