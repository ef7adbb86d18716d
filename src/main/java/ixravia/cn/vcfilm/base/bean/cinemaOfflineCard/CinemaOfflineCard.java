package ixravia.cn.vcfilm.base.bean.cinemaOfflineCard;

import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;

/** The same reply as CinemaMemberCardByCinemaID's, for the levels of a cinema's offline cards. */
public class CinemaOfflineCard extends CinemaMemberCardByCinemaID {
}
