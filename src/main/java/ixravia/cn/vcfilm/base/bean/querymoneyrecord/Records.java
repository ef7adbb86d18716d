/*
 * Holds one money record: recordType with its recordTypeName, recordTime, money with its
 * moneyType, and vcBalance.
 */
package ixravia.cn.vcfilm.base.bean.querymoneyrecord;

public class Records {

	private String recordTypeName;
	private String recordTime;
	private String moneyType;
	private String recordType;
	/**
	 * money and vcBalance are strings, so any sum or comparison on them has to parse them first.
	 */
	private String money;
	private String vcBalance;

	public String getRecordTypeName() {
		return recordTypeName;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public String getRecordType() {
		return recordType;
	}

	public String getMoney() {
		return money;
	}

	public String getVcBalance() {
		return vcBalance;
	}
}
