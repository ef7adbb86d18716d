/*
 * Declares the seven reply methods of BusinessControl3. CinemaControl uses BusinessControl3 for
 * BookingSeat and for any two-argument bean other than CinemaListByCityIdAndFilmId and
 * CinemaListGroup.
 */
package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaMinPrice.CinemaMinPrice;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmReviewByFilmId.FilmReviewByFilmId;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;

/**
 * Replies of BusinessControl3, one method per bean.
 */
public interface BusinessCallBack3 {
	void showViewFilmInfo(ViewFilmInfo viewFilmInfo);

	void showCinemaMinPrice(CinemaMinPrice cinemaMinPrice);

	void showFilmReviewByFilmId(FilmReviewByFilmId filmReviewByFilmId);

	void showFilmPlan(FilmPlan filmPlan);

	/**
	 * For this bean CinemaControl passes BusinessControl3 the plan first and the member second.
	 */
	void showBookingSeat(BookingSeat bookingSeat);

	void showAllSeatFromVC(AllSeatFromVC allSeatFromVC);

	void showAllSeat(AllSeat allSeat);
}
