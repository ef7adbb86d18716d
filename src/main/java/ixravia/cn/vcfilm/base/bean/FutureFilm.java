package ixravia.cn.vcfilm.base.bean;

import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;

/** The same reply as FutureFilmByPage's, for every upcoming film. */
public class FutureFilm extends FutureFilmByPage {
}
