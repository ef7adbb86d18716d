/*
 * Holds status and meg text like UpdateMobile does, plus the smsGuid that UpdateMobile lacks.
 */
package ixravia.cn.vcfilm.base.bean.updatemobileone;

public class UpdateMobileOne {
	private String status;
	private String meg;
	private String smsGuid;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public String getSmsGuid() {
		return smsGuid;
	}
}
