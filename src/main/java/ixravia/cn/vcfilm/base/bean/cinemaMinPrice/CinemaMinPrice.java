package ixravia.cn.vcfilm.base.bean.cinemaMinPrice;

public class CinemaMinPrice {
}
