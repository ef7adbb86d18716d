package ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId;

public class Data {

	private String picture;
	private String promotion;

	public String getPicture() {
		return picture;
	}

	public String getPromotion() {
		return promotion;
	}
}
