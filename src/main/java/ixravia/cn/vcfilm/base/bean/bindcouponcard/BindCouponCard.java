package ixravia.cn.vcfilm.base.bean.bindcouponcard;

public class BindCouponCard {
}
