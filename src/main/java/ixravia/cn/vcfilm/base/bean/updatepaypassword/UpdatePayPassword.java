/*
 * Holds the status and meg text that a pay-password update returns.
 */
package ixravia.cn.vcfilm.base.bean.updatepaypassword;

public class UpdatePayPassword {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
