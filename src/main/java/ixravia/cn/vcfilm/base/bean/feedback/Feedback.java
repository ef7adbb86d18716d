package ixravia.cn.vcfilm.base.bean.feedback;

public class Feedback {
}
