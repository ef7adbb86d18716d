package ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID;

public class CinemaNoticeListByCinemaID {
}
