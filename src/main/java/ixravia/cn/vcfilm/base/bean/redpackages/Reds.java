/*
 * Holds one red package of a user: the nested Redpackage with its money and use window, plus
 * packageCode and the redpackageId, userId, useState and other values as strings.
 */
package ixravia.cn.vcfilm.base.bean.redpackages;

public class Reds {

	/**
	 * Only redpackage and packageCode can be read back; the other fields are written through
	 * setters alone.
	 */
	private Redpackage redpackage;
	private String packageCode;
	private String fetchTime;
	private String orderRedpackage;
	private String redpackageId;
	private String redpackageName;
	private String userId;
	private String useState;

	public Redpackage getRedpackage() {
		return redpackage;
	}

	/**
	 * The reference is stored as given, so later changes to that Redpackage show through
	 * getRedpackage.
	 */
	public void setRedpackage(Redpackage redpackage) {
		this.redpackage = redpackage;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public void setFetchTime(String fetchTime) {
		this.fetchTime = fetchTime;
	}

	public void setOrderRedpackage(String orderRedpackage) {
		this.orderRedpackage = orderRedpackage;
	}

	public void setRedpackageId(String redpackageId) {
		this.redpackageId = redpackageId;
	}

	public void setRedpackageName(String redpackageName) {
		this.redpackageName = redpackageName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUseState(String useState) {
		this.useState = useState;
	}
}
