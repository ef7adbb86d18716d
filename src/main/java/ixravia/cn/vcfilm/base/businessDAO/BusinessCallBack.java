/*
 * Declares the seven reply methods that one object must have to serve as the callback of
 * BusinessControl and BusinessManager. BusinessCallBackAdapter supplies empty bodies for all of
 * them.
 */
package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaServiceList.CinemaServiceList;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;

/**
 * Replies of BusinessControl and BusinessManager, one method per bean.
 */
public interface BusinessCallBack {
	/**
	 * TicketCityGroup replies do not come here; CinemaControl sends them to
	 * CinemaCallBack.showTicketCityGroup.
	 */
	void showTicketCity(TicketCity ticketCity);

	void showFutureFilm(FutureFilm futureFilm);

	void showHotFilmByCityId(HotFilmByCityId hotFilmByCityId);

	void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId);

	void showCinemaListByCityId(CinemaListByCityId cinemaListByCityId);

	/**
	 * CinemaControl's one-argument constructor sends CinemaInfoByID to BusinessControl, and this
	 * method takes that reply type.
	 */
	void showCinemaInfoByID(CinemaInfoByID cinemaInfoByID);

	void showCinemaServiceList(CinemaServiceList cinemaServiceList);
}
