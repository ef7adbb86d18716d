/*
 * Read-only status and meg strings, null until filled.
 */
package ixravia.cn.vcfilm.base.bean.feedback;

public class Feedback {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
