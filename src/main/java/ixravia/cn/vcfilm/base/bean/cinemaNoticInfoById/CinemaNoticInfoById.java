package ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById;

public class CinemaNoticInfoById {
}
