package ixravia.cn.vcfilm.base.bean.ticketcitygroup;

import ixravia.cn.vcfilm.base.bean.TicketCity;

/** The same reply as TicketCity's, for the cities of a cinema group. */
public class TicketCityGroup extends TicketCity {
}
