package ixravia.cn.vcfilm.base.bean.bindhipiaomember;

public class BindHipiaoMember {
}
