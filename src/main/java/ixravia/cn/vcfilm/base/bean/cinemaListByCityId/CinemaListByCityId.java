/*
 * Wraps a list of CinemaList entries; CinemaListGroup reuses this shape.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityId;

import java.util.List;

public class CinemaListByCityId {
	private List<CinemaList> cinemaList;

	public List<CinemaList> getCinemaList() {
		return cinemaList;
	}
}
