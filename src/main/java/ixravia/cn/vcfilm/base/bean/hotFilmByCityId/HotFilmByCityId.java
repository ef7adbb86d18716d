package ixravia.cn.vcfilm.base.bean.hotFilmByCityId;

public class HotFilmByCityId {
}
