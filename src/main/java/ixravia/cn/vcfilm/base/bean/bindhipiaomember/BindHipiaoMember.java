/*
 * Read-only status and meg strings, null until something fills them.
 */
package ixravia.cn.vcfilm.base.bean.bindhipiaomember;

public class BindHipiaoMember {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
