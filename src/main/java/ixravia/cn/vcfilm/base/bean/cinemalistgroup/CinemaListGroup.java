package ixravia.cn.vcfilm.base.bean.cinemalistgroup;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;

/** The same reply as CinemaListByCityId's, for the cinemas of a group in a city. */
public class CinemaListGroup extends CinemaListByCityId {
}
