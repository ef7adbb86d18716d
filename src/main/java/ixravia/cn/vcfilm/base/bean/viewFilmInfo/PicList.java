/*
 * Holds one picture entry; ViewFilmInfo keeps a list of these.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

public class PicList {

	private String picture;

	public String getPicture() {
		return picture;
	}
}
