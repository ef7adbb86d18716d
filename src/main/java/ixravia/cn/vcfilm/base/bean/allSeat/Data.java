/*
 * One seat: seatId, rowNum, columnNum, seatName, damagedFlg and loveInd, all strings, so row and
 * column must be parsed before they can serve as grid positions.
 */
package ixravia.cn.vcfilm.base.bean.allSeat;

public class Data {
	private String seatId;
	private String rowNum;
	private String columnNum;
	private String seatName;
	private String damagedFlg;
	private String loveInd;

	public String getSeatId() {
		return seatId;
	}

	public String getRowNum() {
		return rowNum;
	}

	public String getColumnNum() {
		return columnNum;
	}

	public String getSeatName() {
		return seatName;
	}

	public String getDamagedFlg() {
		return damagedFlg;
	}

	public String getLoveInd() {
		return loveInd;
	}
}
