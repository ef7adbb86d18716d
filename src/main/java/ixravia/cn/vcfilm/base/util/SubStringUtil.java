/*
 * Each reader finds its start marker and returns the text up to the first end marker after it, so
 * the three parts can be read in any order.
 */
package ixravia.cn.vcfilm.base.util;

/**
 * Reads the Alipay answer text "resultStatus={code};memo={...};result={order...&sign_type=\"RSA\"&sign=\"...\"}".
 * A part that is not there (e.g. the empty result of a cancelled payment) throws.
 */
public class SubStringUtil {
	/** The result code, e.g. 9000. */
	public static String subString(String res) {
		return between(res, "resultStatus={", "}");
	}

	/** The signed content: the result up to &sign_type. */
	public static String subStringWaitSign(String res) {
		return between(res, "result={", "&sign_type");
	}

	/** The signature. */
	public static String subStringSigned(String res) {
		return between(res, "sign=\"", "\"");
	}

	private static String between(String s, String start, String end) {
		int i = s.indexOf(start);
		if (i < 0) {
			throw new IllegalArgumentException("no " + start + " in " + s);
		}
		// The search for end starts just past the marker: in "resultStatus={9000}" the first "}"
		// after it closes the code. If end is absent, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		i += start.length();
		return s.substring(i, s.indexOf(end, i));
	}
}
