/*
 * Holds cinemaListByCityId.CinemaList entries under the name data, reusing the city list's cinema
 * type.
 */
package ixravia.cn.vcfilm.base.bean.cinemabygroup;

public class CinemaByGroup {
	private java.util.List<ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList> data;

	public java.util.List<ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList> getData() {
		return data;
	}
}
