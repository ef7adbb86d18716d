/*
 * Holds a film view reply: status, FilmInfo, and lists of PicList, DricotrList and ActorList;
 * BusinessCallBack3's showViewFilmInfo receives it.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

import java.util.List;

public class ViewFilmInfo {

	private String status;
	/**
	 * Each list holds wrappers of one string each, not the strings themselves.
	 */
	private List<PicList> picList;
	private FilmInfo filmInfo;
	private List<DricotrList> dricotrList;
	private List<ActorList> actorList;

	public String getStatus() {
		return status;
	}

	public List<PicList> getPicList() {
		return picList;
	}

	public FilmInfo getFilmInfo() {
		return filmInfo;
	}

	public List<DricotrList> getDricotrList() {
		return dricotrList;
	}

	public List<ActorList> getActorList() {
		return actorList;
	}
}
