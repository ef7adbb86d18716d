/*
 * Wraps a list of this package's Data entries, which is null until filled.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId;

import java.util.List;

public class CinemaListByCityIdAndFilmId {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}
}
