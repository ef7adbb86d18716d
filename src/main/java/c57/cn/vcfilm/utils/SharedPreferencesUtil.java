package c57.cn.vcfilm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import c57.cn.vcfilm.base.Contant;

/** Saved settings: welcome flag, member login, open (third-party) login, chosen city and cinema. */
public class SharedPreferencesUtil
{
	private static final String NAME = "vcfilm";

	private static String get(Context context, String key)
	{
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	private static void save(Context context, String... keyValues)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		for (int i = 0; i < keyValues.length; i += 2)
		{
			editor.putString(keyValues[i], keyValues[i + 1]);
		}
		editor.commit();
	}

	/** "1" once the welcome image has been seen. */
	public static String getWelcomeType(Context context)
	{
		return get(context, "welcome_type");
	}

	public static void saveWelcomeType(Context context, String welcomeType)
	{
		save(context, "welcome_type", welcomeType);
	}

	public static String getMemberMobile(Context context)
	{
		return get(context, "member_mobile");
	}

	public static String getMemberPassword(Context context)
	{
		return get(context, "member_password");
	}

	public static void saveMemberInfo(Context context, String mobile, String password)
	{
		save(context, "member_mobile", mobile, "member_password", password);
	}

	public static String getExpiresIn(Context context)
	{
		return get(context, "expires_in");
	}

	public static String getOpenId(Context context)
	{
		return get(context, "openid");
	}

	public static String getAccessToken(Context context)
	{
		return get(context, "access_token");
	}

	public static void saveOpenMemberInfo(Context context, String expiresIn, String openId, String accessToken)
	{
		save(context, "expires_in", expiresIn, "openid", openId, "access_token", accessToken);
	}

	public static String getOpenFrom(Context context)
	{
		return get(context, "open_from");
	}

	public static void saveOpenFrom(Context context, String openFrom)
	{
		save(context, "open_from", openFrom);
	}

	/** Keeps the current Contant.CityInfo and Contant.CinemaInfo for the next start. */
	public static void saveCityAndCinema(Context context)
	{
		save(context, "city_id", StringUtil.checkNull(Contant.CityInfo.cityId),
				"city_name", StringUtil.checkNull(Contant.CityInfo.cityName),
				"cinema_id", StringUtil.checkNull(Contant.CinemaInfo.cinemaId),
				"cinema_name", StringUtil.checkNull(Contant.CinemaInfo.cinemaName),
				"cinema_tel", StringUtil.checkNull(Contant.CinemaInfo.cinemaTel),
				"group_id", StringUtil.checkNull(Contant.CinemaInfo.groupId));
	}

	/** Puts the saved city and cinema back into Contant ("" where none was saved). */
	public static void loadCityAndCinema(Context context)
	{
		Contant.CityInfo.cityId = get(context, "city_id");
		Contant.CityInfo.cityName = get(context, "city_name");
		Contant.CinemaInfo.cinemaId = get(context, "cinema_id");
		Contant.CinemaInfo.cinemaName = get(context, "cinema_name");
		Contant.CinemaInfo.cinemaTel = get(context, "cinema_tel");
		Contant.CinemaInfo.groupId = get(context, "group_id");
	}
}
