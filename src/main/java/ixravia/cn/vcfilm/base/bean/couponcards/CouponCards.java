package ixravia.cn.vcfilm.base.bean.couponcards;

public class CouponCards {
}
