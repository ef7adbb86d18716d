/*
 * Holds app-wide mutable state in static fields, so every screen reads and writes the same values
 * without passing them along. Nothing here resets a value; it stays until some screen overwrites
 * it. The nested classes only group the fields by topic.
 */
package c57.cn.vcfilm.base;

import java.util.List;

import android.app.Activity;

import ixravia.cn.vcfilm.base.bean.memberLogin.Member;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;

/**
 * Global state shared by the screens: the chosen city and cinema, the login, and a few flags.
 */
public class Contant
{
	/** Screens of the booking chain; each adds itself in initView and removes the last entry in onDestroy. */
	public static List<Activity> activityList;

	/** The chosen showing has a promotion: red packages and coupons are then refused. */
	public static boolean isReduce;

	/** The promotion count is not 0: the menu shows the "activities" tip. */
	public static boolean isItemActivitiesVisible;

	/**
	 * ChooseSeatActivity treats a member as logged in only when isLogin is true and member is not
	 * null. MyApplication's getters give "" while member is null.
	 */
	public static class LoginInfo
	{
		public static boolean isLogin;
		public static boolean isVIP;
		public static Member member;
		/**
		 * May be null even with a member set; ChooseSeatActivity then sends "" as the card number.
		 */
		public static MemberLogin memberLogin;
	}

	/** The chosen cinema, kept by SharedPreferencesUtil.saveCityAndCinema. */
	public static class CinemaInfo
	{
		public static String cinemaId;
		public static String cinemaName;
		public static String cinemaTel;
		public static String groupId;
	}

	/** The chosen city, kept by SharedPreferencesUtil.saveCityAndCinema. */
	public static class CityInfo
	{
		public static String cityId;
		public static String cityName;
	}

	/** Where the payment screen was opened from (bundle_key_pay_from_type). */
	public static class PayFromType
	{
		/** Paying an existing unpaid order: the order can no longer be changed. */
		public static final String NO_PAY = "1";
	}

	public static class Countdown
	{
		/** Milliseconds left to pay the current order. */
		public static long COUNTDOWN;
	}
}
