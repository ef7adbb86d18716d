package ixravia.cn.vcfilm.base.bean.updatemobileone;

public class UpdateMobileOne {
}
