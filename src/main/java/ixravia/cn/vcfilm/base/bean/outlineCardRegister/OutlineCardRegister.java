/*
 * Status, meg and cardLevel strings, read-only with null defaults.
 */
package ixravia.cn.vcfilm.base.bean.outlineCardRegister;

public class OutlineCardRegister {

	private String status;
	private String meg;
	private String cardLevel;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public String getCardLevel() {
		return cardLevel;
	}
}
