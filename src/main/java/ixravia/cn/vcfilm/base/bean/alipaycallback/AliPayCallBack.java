package ixravia.cn.vcfilm.base.bean.alipaycallback;

public class AliPayCallBack {
	private String status;
	private String meg;
	private String ticketCode;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public String getTicketCode() {
		return ticketCode;
	}
}
