package ixravia.cn.vcfilm.base.bean.ticketcitygroup;

public class TicketCityGroup {
}
