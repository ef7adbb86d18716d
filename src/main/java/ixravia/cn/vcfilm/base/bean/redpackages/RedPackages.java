/*
 * Holds a status and the list of Reds that a red-package request returns.
 */
package ixravia.cn.vcfilm.base.bean.redpackages;

import java.util.List;

public class RedPackages {

	private String status;
	private List<Reds> reds;

	public String getStatus() {
		return status;
	}

	public List<Reds> getReds() {
		return reds;
	}
}
