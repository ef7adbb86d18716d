/*
 * Status, meg and one nested CxMember, which is null when never filled.
 */
package ixravia.cn.vcfilm.base.bean.outlineCard;

public class OutlineCard {

	private String status;
	private CxMember cxMember;
	private String meg;

	public String getStatus() {
		return status;
	}

	public CxMember getCxMember() {
		return cxMember;
	}

	public String getMeg() {
		return meg;
	}
}
