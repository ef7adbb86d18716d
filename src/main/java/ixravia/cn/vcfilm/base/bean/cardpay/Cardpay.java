/*
 * Read-only pair of strings, status and meg, both null by default.
 */
package ixravia.cn.vcfilm.base.bean.cardpay;

public class Cardpay {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
