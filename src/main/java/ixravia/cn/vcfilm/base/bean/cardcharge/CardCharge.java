package ixravia.cn.vcfilm.base.bean.cardcharge;

public class CardCharge {
}
