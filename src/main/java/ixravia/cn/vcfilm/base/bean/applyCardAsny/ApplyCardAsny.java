/*
 * Reply with only a status and a meg string, both read-only.
 */
package ixravia.cn.vcfilm.base.bean.applyCardAsny;

public class ApplyCardAsny {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
