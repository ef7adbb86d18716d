/*
 * Holds one directorName; ViewFilmInfo keeps these in dricotrList.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

public class DricotrList {

	private String directorName;

	public String getDirectorName() {
		return directorName;
	}
}
