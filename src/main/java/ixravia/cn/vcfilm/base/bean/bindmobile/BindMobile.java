/*
 * Two read-only strings, status and meg, with no setters.
 */
package ixravia.cn.vcfilm.base.bean.bindmobile;

public class BindMobile {
	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
