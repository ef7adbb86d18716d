/*
 * Holds only a status string; getStatus returns null until it is filled.
 */
package ixravia.cn.vcfilm.base.bean.cancelorderbyid;

public class CancelOrderById {

	private String status;

	public String getStatus() {
		return status;
	}
}
