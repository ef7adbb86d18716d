package ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID;

public class CinemaMemberCardByCinemaID {
}
