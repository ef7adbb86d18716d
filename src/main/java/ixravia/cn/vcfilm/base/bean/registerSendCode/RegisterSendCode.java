/*
 * Holds the status, meg text and seq that a register-code request returns.
 */
package ixravia.cn.vcfilm.base.bean.registerSendCode;

public class RegisterSendCode {

	private String status;
	private String meg;
	private String seq;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public String getSeq() {
		return seq;
	}
}
