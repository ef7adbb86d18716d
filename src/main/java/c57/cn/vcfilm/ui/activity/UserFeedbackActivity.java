package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.feedback.Feedback;

/**
 * Feedback: message and contact (doFeedback). Open without a login too; the member id is then empty.
 */
public class UserFeedbackActivity extends BaseActivity {

	private final int SUCCESS_FEEDBACK = 1;

	private Context context;
	private LoadingDialog loadingDialog;
	private EditText et_content;
	private EditText et_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_feedback_activity);
		setTitleText("意见反馈");
		context = this;
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		et_content = (EditText) findViewById(R.id.et_content);
		et_contact = (EditText) findViewById(R.id.et_contact);
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doFeedback();
			}
		});
	}

	private void doFeedback() {
		String content = et_content.getText().toString().trim();
		String contact = et_contact.getText().toString().trim();
		if (content.equals("")) {
			ToastUtil.showMessage(context, "反馈内容不能为空");
		} else if (contact.equals("")) {
			ToastUtil.showMessage(context, "联系方式不能为空");
		} else if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = "";
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.doFeedback(handler, SUCCESS_FEEDBACK, content, contact, memberId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			Feedback feedback = (Feedback) msg.obj;
			if (msg.what == SUCCESS_FEEDBACK && feedback != null) {
				if ("ok".equals(feedback.getStatus())) {
					ToastUtil.showMessage(context, "感谢您的反馈");
					finish();
				} else {
					ToastUtil.showMessage(context, feedback.getMeg());
				}
			}
		}
	};
}
