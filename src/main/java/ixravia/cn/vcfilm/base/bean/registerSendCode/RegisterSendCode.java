package ixravia.cn.vcfilm.base.bean.registerSendCode;

public class RegisterSendCode {
}
