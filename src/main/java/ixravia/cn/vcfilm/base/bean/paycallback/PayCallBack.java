package ixravia.cn.vcfilm.base.bean.paycallback;

public class PayCallBack {
}
