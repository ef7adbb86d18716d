package ixravia.cn.vcfilm.base.bean.hotfilmbypage;

import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;

/** The same reply as HotFilmByCinemaId's, for a page of the hot films of a city. */
public class HotFilmByPage extends HotFilmByCinemaId {
}
