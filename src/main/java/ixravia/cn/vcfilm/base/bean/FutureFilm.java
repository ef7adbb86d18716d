package ixravia.cn.vcfilm.base.bean;

public class FutureFilm {
}
