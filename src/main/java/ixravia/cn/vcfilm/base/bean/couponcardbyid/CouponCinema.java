/*
 * A cinema entry holding only its cinemaName string.
 */
package ixravia.cn.vcfilm.base.bean.couponcardbyid;

public class CouponCinema {

	private String cinemaName;

	public String getCinemaName() {
		return cinemaName;
	}
}
