package ixravia.cn.vcfilm.base.bean.bookingSeat;

public class BookingSeat {
}
