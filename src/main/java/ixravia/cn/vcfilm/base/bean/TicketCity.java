/*
 * Wraps a list of CityList entries; getCityList returns null until the list is filled.
 */
package ixravia.cn.vcfilm.base.bean;

public class TicketCity {
	private java.util.List<CityList> cityList;

	public java.util.List<CityList> getCityList() {
		return cityList;
	}
}
