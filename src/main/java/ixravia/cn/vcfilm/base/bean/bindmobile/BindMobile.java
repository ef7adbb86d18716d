package ixravia.cn.vcfilm.base.bean.bindmobile;

public class BindMobile {
}
