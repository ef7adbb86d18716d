/*
 * One policy entry: just the membershipPolicyContent string, read-only.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID;

public class PolicyList {

	private String membershipPolicyContent;

	public String getMembershipPolicyContent() {
		return membershipPolicyContent;
	}
}
