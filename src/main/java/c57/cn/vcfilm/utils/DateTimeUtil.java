package c57.cn.vcfilm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Server times are "yyyy-MM-dd HH:mm:ss", dates "yyyy-MM-dd", showing times "HH:mm". */
public class DateTimeUtil
{
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static Date ConverToDate(String str) throws ParseException
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
	}

	public static String ConverToString(Date date)
	{
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String ConverToStringPoint(Date date)
	{
		return new SimpleDateFormat("yyyy.MM.dd").format(date);
	}

	/** The date at the start of the text (a time after it is ignored); null when it does not parse. */
	public static Date String2Date(String str)
	{
		return parse("yyyy-MM-dd", str);
	}

	public static Date String2DateHM(String str)
	{
		return parse("HH:mm", str);
	}

	private static Date parse(String pattern, String str)
	{
		try
		{
			return new SimpleDateFormat(pattern).parse(str);
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	public static Date getSystemCurrentTime()
	{
		return new Date();
	}

	/** Calendar days from start to end. */
	public static int getGapCount(Date start, Date end)
	{
		// Rounded, so a daylight-saving change does not cut a day short.
		return (int) Math.round((dayStart(end) - dayStart(start)) / (24 * 60 * 60 * 1000.0));
	}

	private static long dayStart(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** 125000 gives "02:05". */
	public static String Millisecond2MS(long ms)
	{
		long s = ms / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	/** Day index 1 is today, 2 tomorrow and so on. */
	private static Calendar getXDay(int index)
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, index - 1);
		return c;
	}

	/** Month and day of day index x, e.g. "05-20". */
	public static String getXDayMD(int x)
	{
		return new SimpleDateFormat("MM-dd").format(getXDay(x).getTime());
	}

	/** Weekday name of day index x, e.g. "周三". */
	public static String getXWeekStr(int x)
	{
		return WEEK[getXDay(x).get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getTomoMD()
	{
		return getXDayMD(2);
	}

	public static String getTheDayMD()
	{
		return getXDayMD(3);
	}
}
