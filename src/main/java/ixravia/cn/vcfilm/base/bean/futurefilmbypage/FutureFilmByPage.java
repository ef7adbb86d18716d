/*
 * Status, meg and a list of FutureFilmByPageData films; FutureFilm reuses this shape.
 */
package ixravia.cn.vcfilm.base.bean.futurefilmbypage;

import java.util.List;

public class FutureFilmByPage {

	private String status;
	private List<FutureFilmByPageData> data;
	private String meg;

	public String getStatus() {
		return status;
	}

	public List<FutureFilmByPageData> getData() {
		return data;
	}

	public String getMeg() {
		return meg;
	}
}
