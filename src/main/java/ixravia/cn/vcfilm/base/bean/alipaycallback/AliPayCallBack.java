/*
 * Read-only status and ticketCode strings, null until filled from outside.
 */
package ixravia.cn.vcfilm.base.bean.alipaycallback;

public class AliPayCallBack {
	private String status;
	private String ticketCode;

	public String getStatus() {
		return status;
	}

	public String getTicketCode() {
		return ticketCode;
	}
}
