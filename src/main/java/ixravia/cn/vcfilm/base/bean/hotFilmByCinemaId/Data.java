/*
 * One film entry: picture, promotion, filmId, filmName and score, all strings, so score must be
 * parsed before sorting or any numeric use.
 */
package ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId;

public class Data {

	private String picture;
	private String promotion;
	private String filmId;
	private String filmName;
	private String score;

	public String getPicture() {
		return picture;
	}

	public String getPromotion() {
		return promotion;
	}

	public String getFilmId() {
		return filmId;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getScore() {
		return score;
	}
}
