package ixravia.cn.vcfilm.base.bean.setpaypassword;

public class SetPayPassword {
}
