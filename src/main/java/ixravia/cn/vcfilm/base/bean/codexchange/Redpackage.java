/*
 * Twelve read-only strings: id, name, money, num, numOrigin, status, userLimit, and the create,
 * start, end, useStart and useEnd times.
 */
package ixravia.cn.vcfilm.base.bean.codexchange;

public class Redpackage {

	/**
	 * All times and counts are strings, so parse them before comparing or counting.
	 */
	private String createTime;
	private String endTime;
	private String id;
	private String money;
	private String name;
	/**
	 * num and numOrigin are separate fields, and nothing here relates them.
	 */
	private String num;
	private String numOrigin;
	private String startTime;
	private String status;
	private String useEndTime;
	private String userLimit;
	private String useStartTime;

	public String getCreateTime() {
		return createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getNumOrigin() {
		return numOrigin;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public String getUserLimit() {
		return userLimit;
	}

	public String getUseStartTime() {
		return useStartTime;
	}
}
