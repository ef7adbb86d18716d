/*
 * Links a userId to a nested Redpackage, with fetchTime, orderRedpackage, packageCode,
 * redpackageId, redpackageName and useState strings.
 */
package ixravia.cn.vcfilm.base.bean.codexchange;

public class UserRedpackage {

	/**
	 * Null when never filled, so check it before reading the nested fields; redpackageId and
	 * redpackageName are kept separately alongside it.
	 */
	private Redpackage redpackage;
	private String fetchTime;
	private String orderRedpackage;
	private String packageCode;
	private String redpackageId;
	private String redpackageName;
	private String userId;
	private String useState;

	public Redpackage getRedpackage() {
		return redpackage;
	}

	public String getFetchTime() {
		return fetchTime;
	}

	public String getOrderRedpackage() {
		return orderRedpackage;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public String getRedpackageId() {
		return redpackageId;
	}

	public String getRedpackageName() {
		return redpackageName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUseState() {
		return useState;
	}
}
