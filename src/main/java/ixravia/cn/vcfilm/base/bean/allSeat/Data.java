package ixravia.cn.vcfilm.base.bean.allSeat;

public class Data {
}
