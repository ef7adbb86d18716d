package ixravia.cn.vcfilm.base.bean.hotFilmByCityId;

import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;

/** The same reply as HotFilmByCinemaId's, for the hot films of a city. */
public class HotFilmByCityId extends HotFilmByCinemaId {
}
