package ixravia.cn.vcfilm.base.bean.cinemaServiceList;

import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;

/** The same reply as ServiceByCinemaID's, for the services the cinemas offer. */
public class CinemaServiceList extends ServiceByCinemaID {
}
