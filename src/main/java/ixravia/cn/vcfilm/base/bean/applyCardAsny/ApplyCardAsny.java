package ixravia.cn.vcfilm.base.bean.applyCardAsny;

public class ApplyCardAsny {
}
