package ixravia.cn.vcfilm.base.bean.updatemobile;

public class UpdateMobile {
}
