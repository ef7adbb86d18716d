/*
 * Holds the details of one red package, with every value kept as a string and no format check.
 */
package ixravia.cn.vcfilm.base.bean.redpackages;

public class Redpackage {

	/**
	 * money, useStartTime and useEndTime each have a getter and a setter; the fields after them
	 * are only written here, through setters.
	 */
	private String money;
	private String useStartTime;
	private String useEndTime;
	private String createTime;
	private String endTime;
	private String id;
	private String name;
	private String num;
	private String numOrigin;
	/**
	 * startTime and endTime are kept apart from useStartTime and useEndTime, and the class ties
	 * neither pair to the other.
	 */
	private String startTime;
	private String status;
	private String userLimit;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setNumOrigin(String numOrigin) {
		this.numOrigin = numOrigin;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserLimit(String userLimit) {
		this.userLimit = userLimit;
	}
}
