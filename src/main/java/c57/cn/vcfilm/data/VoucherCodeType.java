/*
 * Turns an exchange reply status from 0 to 3 into the message shown for it; only status 1 means
 * the exchange worked.
 */
package c57.cn.vcfilm.data;

/** Reply status of a red-package code exchange. */
public enum VoucherCodeType
{
	not_exist(0, "红包兑换码不存在"),
	success(1, "兑换成功"),
	has_exchange(2, "红包兑换码已被兑换"),
	has_expired(3, "红包兑换码已过期");

	private int code;
	private String desc;

	private VoucherCodeType(int code, String desc)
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
