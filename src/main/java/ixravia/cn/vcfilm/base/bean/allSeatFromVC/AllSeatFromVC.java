/*
 * Status plus a list of the same allSeat.Data seats that AllSeat holds; BookingSeat reuses this
 * shape.
 */
package ixravia.cn.vcfilm.base.bean.allSeatFromVC;

public class AllSeatFromVC {
	private String status;
	private java.util.List<ixravia.cn.vcfilm.base.bean.allSeat.Data> data;

	public String getStatus() {
		return status;
	}

	public java.util.List<ixravia.cn.vcfilm.base.bean.allSeat.Data> getData() {
		return data;
	}
}
