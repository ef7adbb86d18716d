/*
 * Status, money, vcBalance and nickname strings plus a balancePassword boolean. The boolean
 * defaults to false when never set, so an absent value and false look alike.
 */
package ixravia.cn.vcfilm.base.bean.isbindhipiaomember;

public class IsBindHipiaoMember {

	private String status;
	private boolean balancePassword;
	private String money;
	private String vcBalance;
	private String nickname;

	public String getStatus() {
		return status;
	}

	public boolean isBalancePassword() {
		return balancePassword;
	}

	public String getMoney() {
		return money;
	}

	public String getVcBalance() {
		return vcBalance;
	}

	public String getNickname() {
		return nickname;
	}
}
