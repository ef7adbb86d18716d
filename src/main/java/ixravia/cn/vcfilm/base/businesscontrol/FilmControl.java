/*
 * Chooses whether BusinessControl or BusinessControl3 carries a film request, by the constructor's
 * argument count and an identity check on the bean class, and passes the callback on unchanged. No
 * state is kept: the work happens inside whichever constructor is called.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import c57.cn.vcfilm.base.Contant;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.business.BusinessControl;
import ixravia.cn.vcfilm.base.business.BusinessControl3;
import ixravia.cn.vcfilm.base.business.adapter.FilmCallBack;

/**
 * Film requests. BusinessControl and BusinessControl3 already send every one of them, so this
 * only picks which of the two, by the bean class, and passes the callback on.
 */
public class FilmControl<T> {

	/** HotFilmByCityId (for the current city, Contant.CityInfo.cityId) or FutureFilm. */
	public FilmControl(Class<T> clazz, FilmCallBack callBack) {
		// This is an identity check, so only exactly HotFilmByCityId takes the city id read at
		// this moment. Any other class goes through BusinessControl without one.
		if (clazz == HotFilmByCityId.class) {
			new BusinessControl<T>(clazz, Contant.CityInfo.cityId, callBack);
		} else {
			new BusinessControl<T>(clazz, callBack);
		}
	}

	/** CinemaListByCityId (cityId); ViewFilmInfo (filmId); AllSeatFromVC, AllSeat (planNO). */
	public FilmControl(Class<T> clazz, String args0, FilmCallBack callBack) {
		// Only CinemaListByCityId goes through BusinessControl here. Every other class given one
		// string is sent by BusinessControl3.
		if (clazz == CinemaListByCityId.class) {
			new BusinessControl<T>(clazz, args0, callBack);
		} else {
			new BusinessControl3<T>(clazz, args0, callBack);
		}
	}

	/** FilmPlan. */
	public FilmControl(Class<T> clazz, String filmId, String cinemaId, String planDate,
			String memberCardNo, FilmCallBack callBack) {
		new BusinessControl3<T>(clazz, filmId, cinemaId, planDate, memberCardNo, callBack);
	}
}
