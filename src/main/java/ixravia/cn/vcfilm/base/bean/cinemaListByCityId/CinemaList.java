/*
 * One cinema in a list: cname, address, lprice, flags, ids and tel as strings, plus two lists.
 * Nothing here assigns any field.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityId;

import java.util.List;

public class CinemaList {

	private String cname;
	private String address;
	/**
	 * A string, so price comparisons need parsing first.
	 */
	private String lprice;
	private String dockingFlag;
	private String isSale;
	/**
	 * Elements are typed only as Object, so callers must cast or inspect each one before use.
	 */
	private List<Object> cinemaActivityNotices;
	private List<CinemaService> cinemaService;
	private String cinemaId;
	private String tel;
	private String groupId;

	public String getCname() {
		return cname;
	}

	public String getAddress() {
		return address;
	}

	public String getLprice() {
		return lprice;
	}

	public String getDockingFlag() {
		return dockingFlag;
	}

	public String getIsSale() {
		return isSale;
	}

	public List<Object> getCinemaActivityNotices() {
		return cinemaActivityNotices;
	}

	public List<CinemaService> getCinemaService() {
		return cinemaService;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public String getTel() {
		return tel;
	}

	public String getGroupId() {
		return groupId;
	}
}
