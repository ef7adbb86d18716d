/*
 * Holds the list of Records a money-record query returns, with no status field.
 */
package ixravia.cn.vcfilm.base.bean.querymoneyrecord;

import java.util.List;

public class QueryMoneyRecord {
	private List<Records> records;

	public List<Records> getRecords() {
		return records;
	}
}
