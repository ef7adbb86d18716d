/*
 * Profile nested in OpenLogin with the same fields as memberLogin.Member except iconUrl, but with
 * getters only and no setters.
 */
package ixravia.cn.vcfilm.base.bean.openLogin;

public class MemberInfo {

	private String birthday;
	private String id;
	private String integral;
	private String mobile;
	private String nickName;
	private String openAppId;
	private String password;
	/**
	 * Primitive booleans read as false when never set, so an absent value and false look alike.
	 */
	private boolean balancePassword;
	private boolean bindHipiao;

	public String getBirthday() {
		return birthday;
	}

	public String getId() {
		return id;
	}

	public String getIntegral() {
		return integral;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOpenAppId() {
		return openAppId;
	}

	public String getPassword() {
		return password;
	}

	public boolean isBalancePassword() {
		return balancePassword;
	}

	public boolean isBindHipiao() {
		return bindHipiao;
	}
}
