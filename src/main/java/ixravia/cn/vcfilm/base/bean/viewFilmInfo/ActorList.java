/*
 * Holds one actorName; ViewFilmInfo keeps a list of these.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

public class ActorList {

	private String actorName;

	public String getActorName() {
		return actorName;
	}
}
