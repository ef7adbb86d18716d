/*
 * Pairs each film format id with its display label. other has code 0, outside the 1 to 3 of the
 * named formats.
 */
package c57.cn.vcfilm.data;

/** Film format; the code is compared with FilmInfo.getFilmTypeId(). */
public enum MovieType
{
	digital(1, "2D"),
	digital3d(2, "3D"),
	imax(3, "IMAX"),
	other(0, "其他");

	private int code;
	private String desc;

	private MovieType(int code, String desc)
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
