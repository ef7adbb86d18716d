/*
 * Wraps one MemberInfo under the name memberinfo; it is null until filled.
 */
package ixravia.cn.vcfilm.base.bean.openLogin;

public class OpenLogin {

	private MemberInfo memberinfo;

	public MemberInfo getMemberinfo() {
		return memberinfo;
	}
}
