/*
 * One cinema's details: isSale and dockingFlag, cname, address, tel, lat, lng and three promotion
 * fields, all strings with getters only.
 */
package ixravia.cn.vcfilm.base.bean.cinemaInfoByID;

public class Cinema {

	private String isSale;
	private String cname;
	private String address;
	private String tel;
	/**
	 * Coordinates arrive as strings, so map code must parse lat and lng before using them.
	 */
	private String lat;
	private String lng;
	private String promotion;
	private String promotionType;
	private String promotionValue;
	private String dockingFlag;

	public String getIsSale() {
		return isSale;
	}

	public String getDockingFlag() {
		return dockingFlag;
	}

	public String getCname() {
		return cname;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getPromotion() {
		return promotion;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public String getPromotionValue() {
		return promotionValue;
	}
}
