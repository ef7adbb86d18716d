package ixravia.cn.vcfilm.base.bean.unbindhipiaomember;

public class UnBindHipiaoMember {
}
