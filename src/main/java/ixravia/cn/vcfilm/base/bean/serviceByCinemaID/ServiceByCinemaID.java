/*
 * Holds the CinemaServices list that BusinessCallBack2's showServiceByCinemaID receives.
 */
package ixravia.cn.vcfilm.base.bean.serviceByCinemaID;

import java.util.List;

public class ServiceByCinemaID {
	private List<CinemaServices> cinemaServices;

	public List<CinemaServices> getCinemaServices() {
		return cinemaServices;
	}
}
