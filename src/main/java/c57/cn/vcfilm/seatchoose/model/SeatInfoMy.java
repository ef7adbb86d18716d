/*
 * Holds a per-row seat count and a list of Data rows, one Data per row as the field comment says;
 * both fields are public, so the getters and setters are not the only way in.
 */
package c57.cn.vcfilm.seatchoose.model;

import ixravia.cn.vcfilm.base.bean.allSeat.Data;

import java.util.List;

public class SeatInfoMy {
	
	
	/**
	 * 1.每排区域总座位数
	 * 2.每排座位情况 一个Data为一排
	 */
	public int EACH_ROW_COUNT;
	public List<Data> seatInfoMyList;

	public int getEACH_ROW_COUNT() {
		return EACH_ROW_COUNT;
	}

	public void setEACH_ROW_COUNT(int eACH_ROW_COUNT) {
		this.EACH_ROW_COUNT = eACH_ROW_COUNT;
	}

	public List<Data> getSeatInfoMyList() {
		return seatInfoMyList;
	}

	public void setSeatInfoMyList(List<Data> seatInfoMyList) {
		this.seatInfoMyList = seatInfoMyList;
	}
	
}
