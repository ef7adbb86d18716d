/*
 * Holds the configuration that Request applies to every HttpUtils it creates.
 */
package ixravia.cn.vcfilm.base.config;

public class Constants {
	/** Connect and read timeout of every request, in milliseconds. */
	public static final int TIME_OUT = 15 * 1000;
}
