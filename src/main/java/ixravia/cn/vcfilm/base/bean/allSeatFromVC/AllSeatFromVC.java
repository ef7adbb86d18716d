package ixravia.cn.vcfilm.base.bean.allSeatFromVC;

public class AllSeatFromVC {
}
