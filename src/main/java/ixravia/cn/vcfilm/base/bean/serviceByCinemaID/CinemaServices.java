/*
 * Holds one cinema service: its id and its serviceName, both as strings.
 */
package ixravia.cn.vcfilm.base.bean.serviceByCinemaID;

public class CinemaServices {

	private String serviceName;
	private String id;

	public String getServiceName() {
		return serviceName;
	}

	public String getId() {
		return id;
	}
}
