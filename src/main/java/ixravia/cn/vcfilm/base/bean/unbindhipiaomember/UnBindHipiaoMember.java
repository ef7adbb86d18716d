/*
 * Holds the status and meg text that HiPiaoMemberCallBack.showUnBindHipiaoMember receives.
 */
package ixravia.cn.vcfilm.base.bean.unbindhipiaomember;

public class UnBindHipiaoMember {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
