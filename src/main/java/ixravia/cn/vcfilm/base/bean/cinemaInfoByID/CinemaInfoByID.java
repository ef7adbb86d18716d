/*
 * Wraps one Cinema; getCinema returns null when nothing filled it.
 */
package ixravia.cn.vcfilm.base.bean.cinemaInfoByID;

public class CinemaInfoByID {

	private Cinema cinema;

	public Cinema getCinema() {
		return cinema;
	}
}
