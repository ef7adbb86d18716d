package ixravia.cn.vcfilm.base.bean;

public class TicketCity {
	private String status;
	private java.util.List<CityList> cityList;

	public String getStatus() {
		return status;
	}

	public java.util.List<CityList> getCityList() {
		return cityList;
	}
}
