/*
 * Holds the status and meg text that a register request returns.
 */
package ixravia.cn.vcfilm.base.bean.register;

public class Register {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
