/*
 * Status plus a list of Data films; HotFilmByCityId and HotFilmByPage reuse this shape.
 */
package ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId;

import java.util.List;

public class HotFilmByCinemaId {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}
}
