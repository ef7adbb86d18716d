/*
 * Wraps a list of PolicyList entries, each holding one policy text.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID;

import java.util.List;

public class CinemaPolicyByCinemaID {
	private List<PolicyList> policyList;

	public List<PolicyList> getPolicyList() {
		return policyList;
	}
}
