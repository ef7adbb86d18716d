package c57.cn.vcfilm.utils;

public class StringUtil
{
	/** null becomes "", anything else is unchanged. */
	public static String checkNull(String str)
	{
		return str == null ? "" : str;
	}

	public static boolean isEmpty(String str)
	{
		return str == null || str.equals("");
	}

	/** "8.5" gives {"8", "5"}. */
	public static String[] splitPointStr(String str)
	{
		return str.split("\\.");
	}

	public static String[] splitCommaStr(String str)
	{
		return str.split(",");
	}

	/** "13812345678" gives "138****5678"; shorter text is shown as it is. */
	public static String getMobileEncrypt(String mobile)
	{
		if (mobile == null || mobile.length() < 7)
		{
			return checkNull(mobile);
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}
}
