/*
 * Maps an Alipay resultStatus number to a message for the user: callers match a returned code with
 * getCode and show getDesc. Only these five codes are covered.
 */
package c57.cn.vcfilm.data;

/** Alipay result codes (resultStatus) and the message shown for each. */
public enum AlipayResType
{
	success(9000, "支付成功"),
	processing(8000, "订单处理中"),
	fail(4000, "支付失败"),
	cancel(6001, "操作已经取消"),
	neterror(6002, "网络连接错误");

	private int code;
	private String desc;

	private AlipayResType(int code, String desc)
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
