/*
 * Status plus minPrice; both are strings, so the price needs parsing before any arithmetic.
 */
package ixravia.cn.vcfilm.base.bean.cinemaMinPrice;

public class CinemaMinPrice {
	private String status;
	private String minPrice;

	public String getStatus() {
		return status;
	}

	public String getMinPrice() {
		return minPrice;
	}
}
