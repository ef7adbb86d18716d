/*
 * Names the server's service ids 1 to 14, so code can compare a service id with getCode instead of
 * a bare number.
 */
package c57.cn.vcfilm.data;

/** Cinema services; the code is the server's service id. */
public enum FilmServiceType
{
	wifi(1),
	glasses3d(2),
	giant_screen(3),
	viphall(4),
	imax(5),
	card(6),
	love_seat(7),
	park(8),
	catering(9),
	entertainment(10),
	shopping(11),
	sale(12),
	peripheral(13),
	rest_area(14);

	private int code;

	private FilmServiceType(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
