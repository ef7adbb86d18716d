/*
 * Restores the saved city and cinema into Contant at process start, before any screen runs. It
 * also offers static shortcuts to the current cinema id and member fields.
 */
package c57.cn.vcfilm.base;

import android.app.Application;

import c57.cn.vcfilm.utils.SharedPreferencesUtil;

public class MyApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		// The city and cinema chosen on an earlier run.
		SharedPreferencesUtil.loadCityAndCinema(this);
	}

	/**
	 * Returns whatever Contant holds, with no default substituted, unlike the member getters
	 * below.
	 */
	public static String getCinemaId()
	{
		return Contant.CinemaInfo.cinemaId;
	}

	/** The logged-in member's id, or "" with nobody logged in. */
	public static String getMemberId()
	{
		return Contant.LoginInfo.member == null ? "" : Contant.LoginInfo.member.getId();
	}

	/** The logged-in member's mobile, or "" with nobody logged in. */
	public static String getMobile()
	{
		return Contant.LoginInfo.member == null ? "" : Contant.LoginInfo.member.getMobile();
	}
}
