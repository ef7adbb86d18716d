package c57.cn.vcfilm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemApplication
{
	/** Opens the dialler with the number filled in. */
	public static void ToDial(Context context, String phone)
	{
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
