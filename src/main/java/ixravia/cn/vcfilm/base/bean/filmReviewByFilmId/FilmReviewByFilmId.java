package ixravia.cn.vcfilm.base.bean.filmReviewByFilmId;

public class FilmReviewByFilmId {
}
