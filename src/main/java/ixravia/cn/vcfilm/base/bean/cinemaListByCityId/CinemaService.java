/*
 * A service reduced to its id string; CinemaList holds a list of these.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityId;

public class CinemaService {

	private String id;

	public String getId() {
		return id;
	}
}
