/*
 * One cinema entry: cname, address, filmMinPrice, sale and docking flags, promotion fields and
 * cinemaId, all strings, plus a filmPlan list.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId;

import java.util.List;

public class Data {

	private String cname;
	private String address;
	/**
	 * Kept as a string, so parse it before comparing prices.
	 */
	private String filmMinPrice;
	/**
	 * Typed as Object, so callers must cast or inspect each plan element.
	 */
	private List<Object> filmPlan;
	private String isSale;
	private String dockingFlag;
	private String promotion;
	private String promotionType;
	private String promotionValue;
	private String cinemaId;

	public String getCname() {
		return cname;
	}

	public String getAddress() {
		return address;
	}

	public String getFilmMinPrice() {
		return filmMinPrice;
	}

	public List<Object> getFilmPlan() {
		return filmPlan;
	}

	public String getIsSale() {
		return isSale;
	}

	public String getDockingFlag() {
		return dockingFlag;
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

	public String getCinemaId() {
		return cinemaId;
	}
}
