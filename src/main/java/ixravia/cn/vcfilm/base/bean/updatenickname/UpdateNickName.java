/*
 * Holds the status and meg text that a nickname update returns.
 */
package ixravia.cn.vcfilm.base.bean.updatenickname;

public class UpdateNickName {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
