package ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID;

public class CinemaPlanListByCinemaID {
}
