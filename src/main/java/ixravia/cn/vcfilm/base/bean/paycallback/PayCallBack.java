/*
 * Read-only status and meg strings with null defaults.
 */
package ixravia.cn.vcfilm.base.bean.paycallback;

public class PayCallBack {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
