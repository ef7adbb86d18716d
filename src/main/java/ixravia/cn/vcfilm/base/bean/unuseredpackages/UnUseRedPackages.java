package ixravia.cn.vcfilm.base.bean.unuseredpackages;

public class UnUseRedPackages {
}
