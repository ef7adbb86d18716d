/*
 * Login reply: status, a nested Member, outline, cardLevel, cardNumber and meg. Only outline,
 * cardLevel and cardNumber have setters, so those three can be changed after the reply is built.
 */
package ixravia.cn.vcfilm.base.bean.memberLogin;

public class MemberLogin {

	private String status;
	/**
	 * Null when never filled; check it before reading its fields.
	 */
	private Member member;
	private String outline;
	private String cardLevel;
	private String cardNumber;
	private String meg;

	public String getStatus() {
		return status;
	}

	public Member getMember() {
		return member;
	}

	public String getOutline() {
		return outline;
	}

	public void setOutline(String outline) {
		this.outline = outline;
	}

	public void setCardLevel(String cardLevel) {
		this.cardLevel = cardLevel;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getMeg() {
		return meg;
	}
}
