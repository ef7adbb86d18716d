/*
 * Holds card types as a plain list of strings; CinemaOfflineCard reuses this shape.
 */
package ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID;

import java.util.List;

public class CinemaMemberCardByCinemaID {

	private List<String> cardTypes;

	public List<String> getCardTypes() {
		return cardTypes;
	}
}
