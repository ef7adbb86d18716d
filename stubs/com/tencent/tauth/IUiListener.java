// Stand-in for the Tencent QQ SDK's com.tencent.tauth.IUiListener: the sign-in answer. The
// Tencent stand-in only ever calls onCancel.
package com.tencent.tauth;

/**
 * Lacks the SDK's onError(UiError), so no sign-in failure can be reported.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onCancel();
}
