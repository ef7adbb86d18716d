/*
 * Base for screens that talk to the server through ServiceClient. A subclass calls initPage first,
 * then calls canRequest before each request and sends it with handler and its own what. Every
 * reply passes through the single handler, which dismisses the loading dialog, drops null results,
 * keeps the SMS code reply for itself and gives the rest to onReply. Paging uses start and the
 * list set by initList(true): loadPage asks for the page, and its reply must end with pageLoaded.
 */
package c57.cn.vcfilm.ui.activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.xlistview.view.XListView;
import c57.cn.vcfilm.ui.xlistview.view.XListView.IXListViewListener;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;

/**
 * Screens that ask the server: requests behind the loading dialog, each reply handed to onReply under
 * the what it was sent with. Also the SMS code (its seq is the smsGuid the submit sends back), two-line
 * rows for lists without an adapter of their own, and a list paged through its "查看更多" footer.
 */
public abstract class RequestActivity extends BaseActivity {

	protected static final int PAGE_SIZE = 10;
	/**
	 * Reserved for the code reply, which the handler never passes to onReply. A subclass's other
	 * whats must therefore differ from 1.
	 */
	protected final int SUCCESS_CODE = 1;

	protected Context context;
	protected LoadingDialog loadingDialog;
	protected String smsGuid = "";
	/** The next page's number, from 1 (sent as start, as TabHotFm sends "1" for the first page). */
	protected int start = 1;
	private XListView lv_page;

	/**
	 * Sets context and the loading dialog, so it must run before canRequest or any toast these
	 * helpers show.
	 */
	protected void initPage(int layoutResId, String title) {
		baseSetContentView(layoutResId);
		setTitleText(title);
		context = this;
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
	}

	/** The reply bean (not null) of a request sent with this what. */
	protected abstract void onReply(int what, Object obj);

	/** After the code is sent. */
	protected void onCodeSent() {
	}

	/** Requests the page from start; the reply calls pageLoaded. */
	protected void loadPage() {
	}

	/** No network gives the message; otherwise the loading dialog shows. */
	protected boolean canRequest() {
		// With no network the dialog is never shown, so there is nothing to dismiss.
		if (!NetConnectionService.isNetConnected(context)) {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			return false;
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		return true;
	}

	protected void sendCode(String mobile, String type) {
		if (canRequest()) {
			ServiceClient.doSendvaliCode(handler, SUCCESS_CODE, mobile, type);
		}
	}

	protected String text(int id) {
		// The id must belong to an EditText. Surrounding spaces are dropped, so input made only of
		// spaces reads as empty.
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	/** An empty value shows the message. */
	protected boolean isEmpty(String value, String msg_content) {
		// Does not trim. Callers that pass text() get trimmed values, and callers that read the
		// field directly do not.
		if (value == null || value.equals("")) {
			ToastUtil.showMessage(context, msg_content);
			return true;
		}
		return false;
	}

	/** Status "ok"; otherwise the server's message shows. */
	protected boolean isOk(String status, String meg) {
		if ("ok".equals(status)) {
			return true;
		}
		ToastUtil.showMessage(context, meg);
		return false;
	}

	/** Rows of title and content (row()) shown in the list with text_list_item. */
	protected SimpleAdapter setRows(ListView listView, List<Map<String, String>> rows) {
		SimpleAdapter adapter = new SimpleAdapter(context, rows, R.layout.text_list_item,
				new String[] { "title", "content" }, new int[] { R.id.tv_title, R.id.tv_content });
		listView.setAdapter(adapter);
		return adapter;
	}

	protected static Map<String, String> row(String title, String content) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("title", title);
		row.put("content", content);
		return row;
	}

	/** The list lv_list of xlist_activity, tv_empty showing while it is empty; paged when asked. */
	protected XListView initList(boolean isPaged) {
		XListView listView = (XListView) findViewById(R.id.lv_list);
		listView.setEmptyView(findViewById(R.id.tv_empty));
		listView.setPullRefreshEnable(false);
		if (isPaged) {
			lv_page = listView;
			listView.setXListViewListener(new IXListViewListener() {
				@Override
				public void onRefresh() {
				}

				@Override
				public void onLoadMore() {
					// With no network the footer is stopped at once, so it does not stay in its
					// loading state with no request in flight.
					if (canRequest()) {
						loadPage();
					} else {
						lv_page.stopLoadMore();
					}
				}
			});
		}
		return listView;
	}

	/** A full page leaves "查看更多" on. */
	protected void pageLoaded(int count) {
		// A page of 10 rows leaves load-more on and moves start from 1 to 2, while a page of 7
		// turns it off. initList(true) must run first, or lv_page is null.
		start++;
		lv_page.stopLoadMore();
		lv_page.setPullLoadEnable(count >= PAGE_SIZE);
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for every message, including ones with no result, so it
			// never stays up after a reply.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (msg.obj == null) {
				return;
			}
			if (msg.what == SUCCESS_CODE) {
				RegisterSendCode sendCode = (RegisterSendCode) msg.obj;
				if (isOk(sendCode.getStatus(), sendCode.getMeg())) {
					smsGuid = sendCode.getSeq();
					ToastUtil.showMessage(context, "验证码已发送");
					onCodeSent();
				}
			} else {
				onReply(msg.what, msg.obj);
			}
		}
	};
}
