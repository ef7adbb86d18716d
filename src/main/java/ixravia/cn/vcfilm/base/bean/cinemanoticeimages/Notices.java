/*
 * One notice reduced to two read-only strings, faceUrl and facePath.
 */
package ixravia.cn.vcfilm.base.bean.cinemanoticeimages;

public class Notices {

	private String faceUrl;
	private String facePath;

	public String getFaceUrl() {
		return faceUrl;
	}

	public String getFacePath() {
		return facePath;
	}
}
