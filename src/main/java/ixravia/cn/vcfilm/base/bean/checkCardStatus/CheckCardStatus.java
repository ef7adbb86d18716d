/*
 * Carries one status string, read-only and null until filled.
 */
package ixravia.cn.vcfilm.base.bean.checkCardStatus;

public class CheckCardStatus {

	private String status;

	public String getStatus() {
		return status;
	}
}
