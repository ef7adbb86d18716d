package c57.cn.vcfilm.data;

/** Cinema services; the code is the server's service id. */
public enum FilmServiceType
{
	wifi(1, "WIFI"),
	glasses3d(2, "免费3D眼镜"),
	giant_screen(3, "巨幕"),
	viphall(4, "VIP厅"),
	imax(5, "IMAX"),
	card(6, "会员卡"),
	love_seat(7, "情侣座"),
	park(8, "停车场"),
	catering(9, "餐饮"),
	entertainment(10, "娱乐"),
	shopping(11, "购物"),
	sale(12, "卖品"),
	peripheral(13, "周边"),
	rest_area(14, "休息区");

	private int code;
	private String desc;

	private FilmServiceType(int code, String desc)
	{
		this.code = code;
		this.desc = desc;
	}

	public int getCode()
	{
		return code;
	}

	public String getDesc()
	{
		return desc;
	}
}
