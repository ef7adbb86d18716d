package ixravia.cn.vcfilm.base.bean.cinemaServiceList;

public class CinemaServiceList {
}
