/*
 * Declares the seven reply methods of BusinessControl2. BusinessCallBackAdapter implements them
 * with empty bodies, so adding a method here means adding one there too, or every callback
 * subclass stops compiling.
 */
package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;

/**
 * Replies of BusinessControl2, one method per bean.
 */
public interface BusinessCallBack2 {
	/**
	 * CinemaControl routes this bean and the next three, each with one argument, to
	 * BusinessControl2.
	 */
	void showServiceByCinemaID(ServiceByCinemaID serviceByCinemaID);

	void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID);

	void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID cinemaPolicyByCinemaID);

	void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID);

	/**
	 * CinemaControl does not route these last three beans to BusinessControl2.
	 */
	void showCinemaNoticeListByCinemaID(CinemaNoticeListByCinemaID cinemaNoticeListByCinemaID);

	void showCinemaNoticInfoById(CinemaNoticInfoById cinemaNoticInfoById);

	void showCinemaPlanListByCinemaID(CinemaPlanListByCinemaID cinemaPlanListByCinemaID);
}
