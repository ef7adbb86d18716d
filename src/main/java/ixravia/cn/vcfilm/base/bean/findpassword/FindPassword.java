/*
 * Read-only status and meg strings, with no setters.
 */
package ixravia.cn.vcfilm.base.bean.findpassword;

public class FindPassword {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
