/*
 * Status plus one UserRedpackage, which in turn nests the Redpackage it points to.
 */
package ixravia.cn.vcfilm.base.bean.codexchange;

public class CodeExchange {

	private String status;
	private UserRedpackage userRedpackage;

	public String getStatus() {
		return status;
	}

	public UserRedpackage getUserRedpackage() {
		return userRedpackage;
	}
}
