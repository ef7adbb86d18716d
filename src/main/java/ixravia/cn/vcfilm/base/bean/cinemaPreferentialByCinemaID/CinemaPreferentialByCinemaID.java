/*
 * Wraps a list of PreferentialList entries; getPreferentialList returns null when nothing filled
 * it.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID;

import java.util.List;

public class CinemaPreferentialByCinemaID {
	private List<PreferentialList> preferentialList;

	public List<PreferentialList> getPreferentialList() {
		return preferentialList;
	}
}
