/*
 * Pairs codes 1 to 3 with the label shown for that promotion. No entry covers other codes, so a
 * caller must handle an unmatched value itself.
 */
package c57.cn.vcfilm.data;

/** Promotion of a showing; the code is compared with the server's promotionType. */
public enum PromotionType
{
	full_reduce(1, "满减"),
	immediately_reduce(2, "立减"),
	immediately_reduce_to(3, "立减至");

	private int code;
	private String desc;

	private PromotionType(int code, String desc)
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
