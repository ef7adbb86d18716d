/*
 * Serializable holder of one value. ChooseSeatActivity reads it and treats a missing object as an
 * online showing.
 */
package c57.cn.vcfilm.model;

import java.io.Serializable;

/** Extra of the seat screen: offlineType "" online, "1" offline VC hall, "2" offline card. */
public class MChooseSeat implements Serializable
{
	public String offlineType;

	public String getOfflineType()
	{
		return offlineType;
	}

	public void setOfflineType(String offlineType)
	{
		this.offlineType = offlineType;
	}
}
