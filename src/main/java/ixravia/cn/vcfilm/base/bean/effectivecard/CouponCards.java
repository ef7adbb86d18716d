/*
 * One coupon summary: cardId, useEndTime, filmScope, cinemaScope, filmCount and cinemaCount, all
 * strings with getters only.
 */
package ixravia.cn.vcfilm.base.bean.effectivecard;

public class CouponCards {

	private String cardId;
	private String useEndTime;
	private String filmScope;
	private String cinemaScope;
	/**
	 * Counts are strings, so parse them before any arithmetic or comparison.
	 */
	private String filmCount;
	private String cinemaCount;

	public String getCardId() {
		return cardId;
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

	public String getFilmCount() {
		return filmCount;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}
}
