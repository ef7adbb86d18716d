/*
 * One film entry: filmId, filmName, picture and fshowtime, all read-only strings; fshowtime must
 * be parsed before date comparisons.
 */
package ixravia.cn.vcfilm.base.bean.futurefilmbypage;

public class FutureFilmByPageData {
	private String filmId;
	private String filmName;
	private String picture;
	private String fshowtime;

	public String getFilmId() {
		return filmId;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getPicture() {
		return picture;
	}

	public String getFshowtime() {
		return fshowtime;
	}
}
