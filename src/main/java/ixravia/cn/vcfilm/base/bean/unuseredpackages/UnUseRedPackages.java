package ixravia.cn.vcfilm.base.bean.unuseredpackages;

import java.util.List;

import ixravia.cn.vcfilm.base.bean.redpackages.Reds;

public class UnUseRedPackages {

	private String status;
	private List<Reds> reds;

	public String getStatus() {
		return status;
	}

	public List<Reds> getReds() {
		return reds;
	}
}
