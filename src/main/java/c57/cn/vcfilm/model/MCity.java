/*
 * Serializable city id and name. ChooseSeatActivity's chain starts after
 * ChooseCinemasFromCityActivity copies both into Contant.CityInfo and uses the name as its title.
 */
package c57.cn.vcfilm.model;

import java.io.Serializable;

/** The city handed from the city list to the cinema list. */
public class MCity implements Serializable
{
	private String cityId;
	private String cityName;

	public String getCityId()
	{
		return cityId;
	}

	public void setCityId(String cityId)
	{
		this.cityId = cityId;
	}

	public String getCityName()
	{
		return cityName;
	}

	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}
}
