/*
 * A member's profile: id, mobile, nickName, iconUrl, birthday, integral, openAppId and password
 * strings plus balancePassword and bindHipiao booleans. Unlike the other types here it has
 * setters, so code can build or update a Member in place. MemberLogin nests it.
 */
package ixravia.cn.vcfilm.base.bean.memberLogin;

public class Member {

	private String id;
	private String mobile;
	private String nickName;
	private String iconUrl;
	private String birthday;
	/**
	 * integral is a string; parse it before any arithmetic.
	 */
	private String integral;
	private String openAppId;
	private String password;
	/**
	 * Primitive booleans default to false when never set, while the string fields default to null.
	 */
	private boolean balancePassword;
	private boolean bindHipiao;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setOpenAppId(String openAppId) {
		this.openAppId = openAppId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setBalancePassword(boolean balancePassword) {
		this.balancePassword = balancePassword;
	}

	public void setBindHipiao(boolean bindHipiao) {
		this.bindHipiao = bindHipiao;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getIntegral() {
		return integral;
	}
}
