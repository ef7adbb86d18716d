package ixravia.cn.vcfilm.base.bean.allSeat;

import java.util.List;

public class AllSeat {
	private List<Data> data;
	private String status;
	private String meg;

	public List<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public String getMeg() {
		return meg;
	}
}
