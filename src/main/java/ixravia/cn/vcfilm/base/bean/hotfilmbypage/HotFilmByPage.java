package ixravia.cn.vcfilm.base.bean.hotfilmbypage;

public class HotFilmByPage {
}
