/*
 * Status plus a list of Notices; CinemaNoticeListByCinemaID reuses this whole shape.
 */
package ixravia.cn.vcfilm.base.bean.cinemanoticeimages;

import java.util.List;

public class CinemaNoticeImages {

	private String status;
	private List<Notices> notices;

	public String getStatus() {
		return status;
	}

	public List<Notices> getNotices() {
		return notices;
	}
}
