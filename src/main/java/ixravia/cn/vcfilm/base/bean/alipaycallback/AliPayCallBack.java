package ixravia.cn.vcfilm.base.bean.alipaycallback;

public class AliPayCallBack {
}
