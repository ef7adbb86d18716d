/*
 * Lists the member's money records in pages of PAGE_SIZE. Each reply is appended to recordsList,
 * and the next page is asked for when the footer is pulled.
 */
package c57.cn.vcfilm.ui.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.TradingRecordsListViewAdapter;

import ixravia.cn.vcfilm.base.bean.querymoneyrecord.QueryMoneyRecord;
import ixravia.cn.vcfilm.base.bean.querymoneyrecord.Records;

/**
 * 交易记录，分页加载
 */
public class TradingRecordsActivity extends RequestActivity {

	private final int SUCCESS_RECORDS = 10001;

	private List<Records> recordsList = new ArrayList<Records>();
	private TradingRecordsListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.xlist_activity, "交易记录");
		adapter = new TradingRecordsListViewAdapter(context, recordsList);
		initList(true).setAdapter(adapter);
		// Without network the first page is not requested, and the list stays empty.
		if (canRequest()) {
			loadPage();
		}
	}

	@Override
	protected void loadPage() {
		ServiceClient.doQueryMoneyRecord(handler, SUCCESS_RECORDS, MyApplication.getMemberId(),
				String.valueOf(start), String.valueOf(PAGE_SIZE));
	}

	@Override
	protected void onReply(int what, Object obj) {
		if (what == SUCCESS_RECORDS) {
			List<Records> records = ((QueryMoneyRecord) obj).getRecords();
			int count = 0;
			// A null records list counts as 0 rows, which turns load-more off. For example,
			// replies of 10 rows and then 4 rows show 14 records and leave start at 3.
			if (records != null) {
				recordsList.addAll(records);
				count = records.size();
			}
			adapter.update(recordsList);
			adapter.notifyDataSetChanged();
			pageLoaded(count);
		}
	}
}
