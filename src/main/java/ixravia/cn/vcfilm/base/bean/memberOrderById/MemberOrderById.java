package ixravia.cn.vcfilm.base.bean.memberOrderById;

public class MemberOrderById {
}
