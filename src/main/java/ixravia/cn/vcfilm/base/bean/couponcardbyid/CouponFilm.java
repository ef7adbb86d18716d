/*
 * A film entry holding filmName and typeName strings, read-only.
 */
package ixravia.cn.vcfilm.base.bean.couponcardbyid;

public class CouponFilm {

	private String filmName;
	private String typeName;

	public String getFilmName() {
		return filmName;
	}

	public String getTypeName() {
		return typeName;
	}
}
