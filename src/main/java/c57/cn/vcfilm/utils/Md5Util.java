package c57.cn.vcfilm.utils;

import java.security.MessageDigest;

public class Md5Util
{
	/** Lower-case hex MD5 of the UTF-8 text; null counts as "". */
	public static String generatePassword(String password)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(StringUtil.checkNull(password).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
			{
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
