/*
 * Holds the status and meg text that an UnOutlineCard request returns.
 */
package ixravia.cn.vcfilm.base.bean.unOutlineCard;

public class UnOutlineCard {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
