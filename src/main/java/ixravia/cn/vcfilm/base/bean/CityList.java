/*
 * One city entry: its id and name as strings, read through getters only.
 */
package ixravia.cn.vcfilm.base.bean;

public class CityList {
	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}
}
