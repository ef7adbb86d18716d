package ixravia.cn.vcfilm.base.bean.modifypassword;

public class ModifyPassword {
}
