package ixravia.cn.vcfilm.base.bean.queryorderinfo;

public class QueryOrderInfo {
}
