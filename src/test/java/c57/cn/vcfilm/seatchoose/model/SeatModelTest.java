/*
 * Checks two model rules: isLoveSeat is true for love indicators "1" and "2" and false for "0" or
 * unset, and SeatInfo.getSeat returns a Seat with no number, rather than failing, for an index
 * below zero or past the end of the list.
 */
package c57.cn.vcfilm.seatchoose.model;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class SeatModelTest {

	@Test
	public void loveSeatIsOneOrTwo() {
		Seat seat = new Seat();
		assertFalse(seat.isLoveSeat());
		seat.setLoveInd("1");
		assertTrue(seat.isLoveSeat());
		seat.setLoveInd("2");
		assertTrue(seat.isLoveSeat());
		seat.setLoveInd("0");
		assertFalse(seat.isLoveSeat());
	}

	@Test
	public void getSeatOutOfRangeGivesEmptySeat() {
		SeatInfo row = new SeatInfo();
		row.setSeatList(new ArrayList<Seat>());
		Seat first = new Seat();
		first.setN("1");
		row.addSeat(first);
		assertSame(first, row.getSeat(0));
		assertNull(row.getSeat(1).getN());
		assertNull(row.getSeat(-1).getN());
	}
}
