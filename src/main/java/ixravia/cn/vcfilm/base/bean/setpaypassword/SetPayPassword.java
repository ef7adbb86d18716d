/*
 * Holds the status and meg text that a set-pay-password request returns.
 */
package ixravia.cn.vcfilm.base.bean.setpaypassword;

public class SetPayPassword {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
