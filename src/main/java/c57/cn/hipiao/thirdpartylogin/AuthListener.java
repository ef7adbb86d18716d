/*
 * Clears the saved open login by blanking the three open member fields and the open-from marker
 * that TencentLogin's sign-in fills.
 */
package c57.cn.hipiao.thirdpartylogin;

import android.content.Context;

import c57.cn.vcfilm.utils.SharedPreferencesUtil;

/**
 * Weibo sign-in. Only the sign-out is used: it clears the saved third-party login.
 */
public class AuthListener {
	public void weiBoLogout(Context context) {
		SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
		SharedPreferencesUtil.saveOpenFrom(context, "");
	}
}
