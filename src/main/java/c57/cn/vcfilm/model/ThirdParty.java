/*
 * Plain serializable bundle of order, member, film and payment fields, built by the payment screen
 * and read by ThirdPartyActivity. Every field is a String except waitMillis. Nothing is checked or
 * derived, so values arrive exactly as the sender set them. Any field added must also be
 * Serializable, or putting the object into an Intent fails.
 */
package c57.cn.vcfilm.model;

import java.io.Serializable;

/** What the payment screen hands to ThirdPartyActivity; waitMillis is the milliseconds left to pay. */
public class ThirdParty implements Serializable
{
	/**
	 * No setter validates, so null stays null here and reaches the receiver as null.
	 */
	private String memberId;
	private String orderId;
	private String orderNo;
	private String mobile;
	private String packageCode;
	private String userName;
	private String password;
	private String couponId;
	private String passwordVC;
	private String filmName;
	private String filmInfo;
	private String cinemaName;
	/**
	 * Kept as text, so a receiver that needs a number must parse it itself.
	 */
	private String moneyPay;
	private String from;
	/**
	 * Takes the same values as MChooseSeat's offlineType.
	 */
	private String offlineType;
	private String cinemaId;
	/**
	 * Stays 0 when the sender never calls setWaitMillis, so a receiver cannot tell an unset value
	 * from no time left.
	 */
	private long waitMillis;

	public String getMemberId()
	{
		return memberId;
	}

	public void setMemberId(String memberId)
	{
		this.memberId = memberId;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getOrderNo()
	{
		return orderNo;
	}

	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getPackageCode()
	{
		return packageCode;
	}

	public void setPackageCode(String packageCode)
	{
		this.packageCode = packageCode;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getCouponId()
	{
		return couponId;
	}

	public void setCouponId(String couponId)
	{
		this.couponId = couponId;
	}

	public String getPasswordVC()
	{
		return passwordVC;
	}

	public void setPasswordVC(String passwordVC)
	{
		this.passwordVC = passwordVC;
	}

	public String getFilmName()
	{
		return filmName;
	}

	public void setFilmName(String filmName)
	{
		this.filmName = filmName;
	}

	public String getFilmInfo()
	{
		return filmInfo;
	}

	public void setFilmInfo(String filmInfo)
	{
		this.filmInfo = filmInfo;
	}

	public String getCinemaName()
	{
		return cinemaName;
	}

	public void setCinemaName(String cinemaName)
	{
		this.cinemaName = cinemaName;
	}

	public String getMoneyPay()
	{
		return moneyPay;
	}

	public void setMoneyPay(String moneyPay)
	{
		this.moneyPay = moneyPay;
	}

	public String getFrom()
	{
		return from;
	}

	public void setFrom(String from)
	{
		this.from = from;
	}

	public String getOfflineType()
	{
		return offlineType;
	}

	public void setOfflineType(String offlineType)
	{
		this.offlineType = offlineType;
	}

	public String getCinemaId()
	{
		return cinemaId;
	}

	public void setCinemaId(String cinemaId)
	{
		this.cinemaId = cinemaId;
	}

	public long getWaitMillis()
	{
		return waitMillis;
	}

	public void setWaitMillis(long waitMillis)
	{
		this.waitMillis = waitMillis;
	}
}
