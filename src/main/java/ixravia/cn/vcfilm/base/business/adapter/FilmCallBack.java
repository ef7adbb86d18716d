package ixravia.cn.vcfilm.base.business.adapter;

/**
 * Replies of FilmControl. Every film request goes through BusinessControl or BusinessControl3, so
 * its show methods (showHotFilmByCityId, showFutureFilm, showCinemaListByCityId,
 * showViewFilmInfo, showFilmPlan, showAllSeatFromVC, showAllSeat) are those of
 * BusinessCallBackAdapter; callers override the one for the bean they request.
 */
public class FilmCallBack extends BusinessCallBackAdapter {
}
