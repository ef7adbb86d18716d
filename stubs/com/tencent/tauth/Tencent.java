// Stand-in for the Tencent QQ SDK's com.tencent.tauth.Tencent (QQ sign-in is not available
// here): the members TencentLogin calls. Sign-in always answers cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		// Answers at once on the caller's thread; the SDK opens QQ and answers only after QQ
		// returns.
		listener.onCancel();
		return 0;
	}

	public void logout(Context context) {
	}
}
