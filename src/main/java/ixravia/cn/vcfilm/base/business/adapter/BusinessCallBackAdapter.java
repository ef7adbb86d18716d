/*
 * Gives every method of BusinessCallBack, BusinessCallBack2 and BusinessCallBack3 an empty body in
 * one class, in interface order, seven for each. A reply whose method a subclass does not override
 * is dropped with no sign. CinemaCallBack and FilmCallBack extend it, so CinemaControl can pass
 * one callback object to all three controls.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaMinPrice.CinemaMinPrice;
import ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaServiceList.CinemaServiceList;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmReviewByFilmId.FilmReviewByFilmId;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;
import ixravia.cn.vcfilm.base.businessDAO.BusinessCallBack;
import ixravia.cn.vcfilm.base.businessDAO.BusinessCallBack2;
import ixravia.cn.vcfilm.base.businessDAO.BusinessCallBack3;

/**
 * Empty replies of BusinessControl, BusinessControl2 and BusinessControl3, so that FilmCallBack and
 * CinemaCallBack can be handed to them and callers override only the method for their bean.
 */
public class BusinessCallBackAdapter implements BusinessCallBack, BusinessCallBack2, BusinessCallBack3 {
	public void showTicketCity(TicketCity ticketCity) {
	}

	public void showFutureFilm(FutureFilm futureFilm) {
	}

	public void showHotFilmByCityId(HotFilmByCityId hotFilmByCityId) {
	}

	public void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId) {
	}

	public void showCinemaListByCityId(CinemaListByCityId cinemaListByCityId) {
	}

	public void showCinemaInfoByID(CinemaInfoByID cinemaInfoByID) {
	}

	public void showCinemaServiceList(CinemaServiceList cinemaServiceList) {
	}

	/**
	 * From here to showCinemaPlanListByCinemaID the methods answer BusinessCallBack2.
	 * CinemaControl routes ServiceByCinemaID and the next three beans through BusinessControl2, so
	 * their reply types are the ones these methods take.
	 */
	public void showServiceByCinemaID(ServiceByCinemaID serviceByCinemaID) {
	}

	public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID) {
	}

	public void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID cinemaPolicyByCinemaID) {
	}

	public void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID) {
	}

	public void showCinemaNoticeListByCinemaID(CinemaNoticeListByCinemaID cinemaNoticeListByCinemaID) {
	}

	public void showCinemaNoticInfoById(CinemaNoticInfoById cinemaNoticInfoById) {
	}

	public void showCinemaPlanListByCinemaID(CinemaPlanListByCinemaID cinemaPlanListByCinemaID) {
	}

	/**
	 * From here to the end the methods answer BusinessCallBack3.
	 */
	public void showViewFilmInfo(ViewFilmInfo viewFilmInfo) {
	}

	public void showCinemaMinPrice(CinemaMinPrice cinemaMinPrice) {
	}

	public void showFilmReviewByFilmId(FilmReviewByFilmId filmReviewByFilmId) {
	}

	public void showFilmPlan(FilmPlan filmPlan) {
	}

	/**
	 * CinemaControl sends BookingSeat through BusinessControl3 with its callback, so a subclass
	 * overrides this method to receive the seat booking.
	 */
	public void showBookingSeat(BookingSeat bookingSeat) {
	}

	public void showAllSeatFromVC(AllSeatFromVC allSeatFromVC) {
	}

	public void showAllSeat(AllSeat allSeat) {
	}
}
