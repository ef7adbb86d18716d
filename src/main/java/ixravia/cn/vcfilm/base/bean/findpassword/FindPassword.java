package ixravia.cn.vcfilm.base.bean.findpassword;

public class FindPassword {
}
