/*
 * Serializable wrapper for one value. ChooseSeatActivity sets "" when paying an existing unpaid
 * order, and its own offlineType after placing a new one.
 */
package c57.cn.vcfilm.model;

import java.io.Serializable;

/** Extra of the payment screen: offlineType as in MChooseSeat ("2" pays by card on ThirdPartyActivity). */
public class MPaymentOrder implements Serializable
{
	private String offlineType;

	public String getOfflineType()
	{
		return offlineType;
	}

	public void setOfflineType(String offlineType)
	{
		this.offlineType = offlineType;
	}
}
