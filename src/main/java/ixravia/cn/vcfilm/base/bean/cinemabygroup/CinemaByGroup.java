package ixravia.cn.vcfilm.base.bean.cinemabygroup;

public class CinemaByGroup {
}
