package c57.cn.vcfilm.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil
{
	/** 71.0f gives "71.00". */
	public static String float2TwoDecimal(float f)
	{
		return double2TwoDecimal(float2Double(f));
	}

	/** Goes through the decimal text, so 35.1f gives 35.1 and not 35.099998. */
	public static double float2Double(float f)
	{
		return Double.valueOf(String.valueOf(f));
	}

	/** 100.5 gives "100.50": plain digits with a '.' point, rounded half up. */
	public static String double2TwoDecimal(double d)
	{
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
