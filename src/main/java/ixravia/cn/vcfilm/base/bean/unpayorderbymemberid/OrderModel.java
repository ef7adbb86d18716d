/*
 * Holds one order: film and type, play time, cname, hall and cinemaSeat, the order, plan and
 * member ids, unitPrice, amount and cardName.
 */
package ixravia.cn.vcfilm.base.bean.unpayorderbymemberid;

public class OrderModel {

	/**
	 * waitPayseconds is text, so a countdown has to parse it before use.
	 */
	private String waitPayseconds;
	private String filmName;
	private String typeName;
	private String palyTime;
	private String cname;
	private String hall;
	private String cinemaSeat;
	private String orderId;
	private String orderNo;
	private String planId;
	private String memberId;
	private String unitPrice;
	/**
	 * seatCount is the only int field, so when never set it reads 0, while every String field
	 * reads null.
	 */
	private int seatCount;
	private String amount;
	private String cardName;

	public String getWaitPayseconds() {
		return waitPayseconds;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getPalyTime() {
		return palyTime;
	}

	public String getCname() {
		return cname;
	}

	public String getHall() {
		return hall;
	}

	public String getCinemaSeat() {
		return cinemaSeat;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPlanId() {
		return planId;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public int getSeatCount() {
		return seatCount;
	}

	public String getAmount() {
		return amount;
	}

	public String getCardName() {
		return cardName;
	}
}
