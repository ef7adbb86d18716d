package ixravia.cn.vcfilm.base.bean.cinemaOfflineCard;

public class CinemaOfflineCard {
}
