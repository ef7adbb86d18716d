package ixravia.cn.vcfilm.base.bean.register;

public class Register {
}
