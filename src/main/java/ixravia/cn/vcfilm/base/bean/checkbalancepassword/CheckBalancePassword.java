/*
 * Status and meg strings with getters only; both default to null.
 */
package ixravia.cn.vcfilm.base.bean.checkbalancepassword;

public class CheckBalancePassword {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
