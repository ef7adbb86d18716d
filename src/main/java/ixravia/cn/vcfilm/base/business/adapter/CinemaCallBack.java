/*
 * Adds empty show methods for the nine beans that CinemaControl.show dispatches itself, by the
 * bean's simple class name, after a request sent under "cinema". The inherited methods cover the
 * beans that CinemaControl hands to BusinessControl/2/3.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.cinemaOfflineCard.CinemaOfflineCard;
import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;
import ixravia.cn.vcfilm.base.bean.cinemalistgroup.CinemaListGroup;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.HotFilmByPage;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.bean.ticketcitygroup.TicketCityGroup;

/**
 * Replies of CinemaControl. Callers override the method for the bean they request. The methods
 * for the beans that go through BusinessControl/2/3 (TicketCity, CinemaInfoByID, BookingSeat,
 * ...) are those of BusinessCallBackAdapter.
 */
public class CinemaCallBack extends BusinessCallBackAdapter {
	/**
	 * Receives HotFilmByCinemaId, whose only parameter CinemaControl names cinemaId.
	 */
	public void showHotFilmByCinemaId(HotFilmByCinemaId hotFilmByCinemaId) {
	}

	/**
	 * Comes from the same cityID, start, limit request shape as showFutureFilmByPage.
	 */
	public void showHotFilmByPage(HotFilmByPage hotFilmByPage) {
	}

	public void showFutureFilmByPage(FutureFilmByPage futureFilmByPage) {
	}

	public void showPromotionAndRedPackage(PromotionAndRedPackage promotionAndRedPackage) {
	}

	public void showCinemaNoticeImages(CinemaNoticeImages cinemaNoticeImages) {
	}

	public void showCinemaOfflineCard(CinemaOfflineCard cinemaOfflineCard) {
	}

	/**
	 * TicketCityGroup extends TicketCity, yet its reply arrives here, not at the inherited
	 * showTicketCity.
	 */
	public void showTicketCityGroup(TicketCityGroup ticketCityGroup) {
	}

	/**
	 * CinemaControl sends this bean with groupId first and cityId second.
	 */
	public void showCinemaListGroup(CinemaListGroup cinemaListGroup) {
	}

	public void showCinemaByGroup(CinemaByGroup cinemaByGroup) {
	}
}
