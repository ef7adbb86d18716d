/*
 * Drives a QQ sign-in through the Tencent SDK. The three-argument constructor both creates the SDK
 * instance and starts the login, so building the object has a side effect. Results reach the
 * caller only through the given Handler, as one of the two message codes.
 */
package c57.cn.hipiao.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import c57.cn.vcfilm.utils.SharedPreferencesUtil;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ sign-in. Constructed with a handler it starts the sign-in at once; once signed in, the open
 * login (expires_in, openid, access_token, open_from "qq") is saved for AppStartActivity's open
 * login and LOGIN_SUCCESS is posted with the SDK's answer as obj, otherwise LOGIN_CANCEL.
 */
public class TencentLogin {
	public static final int LOGIN_SUCCESS = 20001;
	public static final int LOGIN_CANCEL = 20002;
	private static final String APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Starts nothing, so a caller can reach tencentLogout without opening a sign-in.
	 */
	public TencentLogin() {
	}

	public TencentLogin(final Handler handler, Activity activity, final Context context) {
		Tencent.createInstance(APP_ID, context).login(activity, "all", new IUiListener() {
			@Override
			public void onComplete(Object response) {
				// The cast expects the SDK to hand back a JSONObject. optString gives "" for a
				// missing key, so absent fields are saved as empty strings.
				JSONObject json = (JSONObject) response;
				SharedPreferencesUtil.saveOpenMemberInfo(context, json.optString("expires_in"),
						json.optString("openid"), json.optString("access_token"));
				SharedPreferencesUtil.saveOpenFrom(context, "qq");
				handler.sendMessage(handler.obtainMessage(LOGIN_SUCCESS, response));
			}

			@Override
			public void onCancel() {
				handler.sendEmptyMessage(LOGIN_CANCEL);
			}
		});
	}

	public void tencentLogout(Context context) {
		// No instance is kept from the sign-in; createInstance is asked again with the same
		// APP_ID.
		Tencent.createInstance(APP_ID, context).logout(context);
	}
}
