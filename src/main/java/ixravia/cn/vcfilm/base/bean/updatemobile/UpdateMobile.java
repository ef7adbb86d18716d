/*
 * Holds the status and meg text that an UpdateMobile request returns.
 */
package ixravia.cn.vcfilm.base.bean.updatemobile;

public class UpdateMobile {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
