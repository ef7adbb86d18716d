/*
 * Holds a film's details as strings: filmName, country, pixtype and pixlength, fshowtime, score,
 * gutdescipty, picture and filmTypeId.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

public class FilmInfo {

	private String pixtype;
	private String filmName;
	private String country;
	private String pixlength;
	/**
	 * score and pixlength are text, not numbers, so sorting or arithmetic on them needs parsing
	 * first.
	 */
	private String fshowtime;
	private String score;
	private String gutdescipty;
	private String picture;
	private String filmTypeId;

	public String getPixtype() {
		return pixtype;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getCountry() {
		return country;
	}

	public String getPixlength() {
		return pixlength;
	}

	public String getFshowtime() {
		return fshowtime;
	}

	public String getScore() {
		return score;
	}

	public String getGutdescipty() {
		return gutdescipty;
	}

	public String getPicture() {
		return picture;
	}

	public String getFilmTypeId() {
		return filmTypeId;
	}
}
