/*
 * One showing: playtime, endtime, typeName, filmLanguage, hallName, three price strings, isSale,
 * planId, cinemaId and filmId, all read-only strings.
 */
package ixravia.cn.vcfilm.base.bean.filmPlan;

public class PlanList {

	/**
	 * Times are strings; parse them before ordering or comparing showings.
	 */
	private String playtime;
	private String endtime;
	private String typeName;
	private String filmLanguage;
	private String hallName;
	/**
	 * price, sprice and vcSPrice are three separate strings; parse each before comparing or adding
	 * them.
	 */
	private String price;
	private String sprice;
	private String isSale;
	private String planId;
	private String cinemaId;
	private String filmId;
	private String vcSPrice;

	public String getPlaytime() {
		return playtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getFilmLanguage() {
		return filmLanguage;
	}

	public String getHallName() {
		return hallName;
	}

	public String getPrice() {
		return price;
	}

	public String getSprice() {
		return sprice;
	}

	public String getIsSale() {
		return isSale;
	}

	public String getPlanId() {
		return planId;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public String getFilmId() {
		return filmId;
	}

	public String getVcSPrice() {
		return vcSPrice;
	}
}
