/*
 * Holds a list of the same Reds type that RedPackages uses, but with no status.
 */
package ixravia.cn.vcfilm.base.bean.unuseredpackages;

import java.util.List;

import ixravia.cn.vcfilm.base.bean.redpackages.Reds;

public class UnUseRedPackages {

	private List<Reds> reds;

	public List<Reds> getReds() {
		return reds;
	}
}
