/*
 * Status plus a single Notices entry, the same type CinemaNoticeImages lists, carrying faceUrl and
 * facePath.
 */
package ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;

public class CinemaNoticInfoById {
	private String status;
	private Notices notice;

	public String getStatus() {
		return status;
	}

	public Notices getNotice() {
		return notice;
	}
}
