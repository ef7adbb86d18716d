/*
 * Fetches the member's cards once on create and hands the whole list to MyVIPCardsListViewAdapter,
 * which draws the rows.
 */
package c57.cn.vcfilm.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.MyVIPCardsListViewAdapter;

import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;

/**
 * 我的会员卡：点击卡片进入其影院
 */
public class MyVIPCardsActivity extends RequestActivity {

	private final int SUCCESS_CARDS = 10001;

	private ListView lv_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.xlist_activity, "我的会员卡");
		lv_list = initList(false);
		if (canRequest()) {
			ServiceClient.getMemberCardById(handler, SUCCESS_CARDS, MyApplication.getMemberId());
		}
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what == SUCCESS_CARDS) {
			// Each reply sets a new adapter rather than updating an existing one.
			lv_list.setAdapter(new MyVIPCardsListViewAdapter(context, ((MemberCardById) obj).getCard()));
		}
	}
}
