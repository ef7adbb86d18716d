/*
 * One review reduced to its content string.
 */
package ixravia.cn.vcfilm.base.bean.filmReviewByFilmId;

public class Review {
	private String content;

	public String getContent() {
		return content;
	}
}
