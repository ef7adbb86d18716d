/*
 * Keeps one row's Seat list and a description string; setSeatList must run before addSeat or
 * getSeat, because the list starts null and is never created here.
 */
package c57.cn.vcfilm.seatchoose.model;

import java.util.ArrayList;

public class SeatInfo {

	@SuppressWarnings("unused")
	private String row = null;
	private String desc = null;
	private ArrayList<Seat> mSeatList = null;
	
	private String nullToEmpty(String sParam){
		return sParam==null?"":sParam;
	}
	
	public Seat getSeat(int n){
		// An out-of-range index, for example 5 on a five-seat list or -1, returns a new Seat whose
		// fields are all null.
		return (n >= mSeatList.size() || n < 0)?(new Seat()):mSeatList.get(n);
	}
	
	public String getDesc() {
		return nullToEmpty(desc);
	}

	public void addSeat(Seat seat){
		mSeatList.add(seat);
	}
	
	public void setRow(String no){
		row = no;
	}

	public ArrayList getSeatList() {
		return mSeatList;
	}
	
	public void setSeatList(ArrayList<Seat> seatlist) {
		this.mSeatList = seatlist;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
