package ixravia.cn.vcfilm.base.bean.updatepaypassword;

public class UpdatePayPassword {
}
