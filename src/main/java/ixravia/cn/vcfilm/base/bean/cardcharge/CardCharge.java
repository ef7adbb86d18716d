/*
 * Status and meg strings, exposed through getters with no setters.
 */
package ixravia.cn.vcfilm.base.bean.cardcharge;

public class CardCharge {

	private String status;
	private String meg;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
