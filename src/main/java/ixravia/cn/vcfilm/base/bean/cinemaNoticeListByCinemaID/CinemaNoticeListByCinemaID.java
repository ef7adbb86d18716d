package ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;

/** The same reply as CinemaNoticeImages's, for a cinema's notices of a type. */
public class CinemaNoticeListByCinemaID extends CinemaNoticeImages {
}
