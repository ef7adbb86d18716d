/*
 * One entry holding only its preferentialContent string.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID;

public class PreferentialList {

	private String preferentialContent;

	public String getPreferentialContent() {
		return preferentialContent;
	}
}
