package ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID;

import java.util.List;

public class CinemaMemberCardByCinemaID {

	private String status;
	private List<String> cardTypes;

	public String getStatus() {
		return status;
	}

	public List<String> getCardTypes() {
		return cardTypes;
	}
}
