/*
 * One member card: cname, cinemanCardNum, backgroundImg, logoImg and cinemaId strings, with
 * getters only and null defaults.
 */
package ixravia.cn.vcfilm.base.bean.memberCardById;

public class Card {

	private String cname;
	private String cinemanCardNum;
	private String backgroundImg;
	private String logoImg;
	private String cinemaId;

	public String getCname() {
		return cname;
	}

	public String getCinemanCardNum() {
		return cinemanCardNum;
	}

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getCinemaId() {
		return cinemaId;
	}
}
