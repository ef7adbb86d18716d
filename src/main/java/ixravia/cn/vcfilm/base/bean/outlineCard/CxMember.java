/*
 * One card holder: userName, mobileNum, cardNum, levelName and basicBalance, all strings, so
 * basicBalance needs parsing before arithmetic.
 */
package ixravia.cn.vcfilm.base.bean.outlineCard;

public class CxMember {

	private String userName;
	private String mobileNum;
	private String cardNum;
	private String levelName;
	private String basicBalance;

	public String getUserName() {
		return userName;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getBasicBalance() {
		return basicBalance;
	}
}
