package ixravia.cn.vcfilm.base.bean.futurefilmbypage;

public class FutureFilmByPageData {
}
