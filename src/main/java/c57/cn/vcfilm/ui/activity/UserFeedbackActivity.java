/*
 * Sends the typed message and contact, plus the member id when logged in, and closes with a
 * thank-you after a status ok reply. Any other status shows the server's message and keeps the
 * screen open.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.view.View;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.feedback.Feedback;

/**
 * Feedback: message and contact (doFeedback). Open without a login too; the member id is then empty.
 */
public class UserFeedbackActivity extends RequestActivity {

	private final int SUCCESS_FEEDBACK = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.user_feedback_activity, "意见反馈");
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doFeedback();
			}
		});
	}

	private void doFeedback() {
		String content = text(R.id.et_content);
		String contact = text(R.id.et_contact);
		// canRequest comes last, so the loading dialog shows only when both fields are filled.
		if (isEmpty(content, "反馈内容不能为空") || isEmpty(contact, "联系方式不能为空") || !canRequest()) {
			return;
		}
		String memberId = "";
		// Both the login flag and a member object are needed; if either is missing, the empty id
		// is sent.
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			memberId = Contant.LoginInfo.member.getId();
		}
		ServiceClient.doFeedback(handler, SUCCESS_FEEDBACK, content, contact, memberId);
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what != SUCCESS_FEEDBACK) {
			return;
		}
		Feedback feedback = (Feedback) obj;
		if (isOk(feedback.getStatus(), feedback.getMeg())) {
			ToastUtil.showMessage(context, "感谢您的反馈");
			finish();
		}
	}
}
