/*
 * Holds the status, meg text, mobiletel and usertype, all strings, that
 * HiPiaoMemberCallBack.showVerifyHipiaoMember receives.
 */
package ixravia.cn.vcfilm.base.bean.verifyhipiaomember;

public class VerifyHipiaoMember {

	private String status;
	private String mobiletel;
	private String usertype;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMobiletel() {
		return mobiletel;
	}

	public String getUsertype() {
		return usertype;
	}

	public String getMeg() {
		return meg;
	}
}
