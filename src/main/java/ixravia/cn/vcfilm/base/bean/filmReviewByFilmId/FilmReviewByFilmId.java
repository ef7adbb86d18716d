/*
 * Status plus a list of Review entries under the name data.
 */
package ixravia.cn.vcfilm.base.bean.filmReviewByFilmId;

import java.util.List;

public class FilmReviewByFilmId {
	private String status;
	private List<Review> data;

	public String getStatus() {
		return status;
	}

	public List<Review> getData() {
		return data;
	}
}
