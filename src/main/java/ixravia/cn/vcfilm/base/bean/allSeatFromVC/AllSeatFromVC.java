package ixravia.cn.vcfilm.base.bean.allSeatFromVC;

public class AllSeatFromVC {
	private String status;
	private String meg;
	private java.util.List<ixravia.cn.vcfilm.base.bean.allSeat.Data> data;

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}

	public java.util.List<ixravia.cn.vcfilm.base.bean.allSeat.Data> getData() {
		return data;
	}
}
