/*
 * A coupon's rules: lists of CouponFilm and CouponCinema entries, useStartTime and useEndTime, and
 * the filmScope and cinemaScope strings.
 */
package ixravia.cn.vcfilm.base.bean.couponcardbyid;

import java.util.List;

public class CouponCard {

	private List<CouponFilm> couponFilm;
	private List<CouponCinema> couponCinema;
	private String useStartTime;
	private String useEndTime;
	/**
	 * The scopes are strings kept beside the two lists, and nothing here checks that they agree.
	 */
	private String filmScope;
	private String cinemaScope;

	public List<CouponFilm> getCouponFilm() {
		return couponFilm;
	}

	public List<CouponCinema> getCouponCinema() {
		return couponCinema;
	}

	public String getUseStartTime() {
		return useStartTime;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public String getFilmScope() {
		return filmScope;
	}

	public String getCinemaScope() {
		return cinemaScope;
	}
}
