/*
 * Read-only status and meg strings, both null by default.
 */
package ixravia.cn.vcfilm.base.bean.modifypassword;

public class ModifyPassword {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
