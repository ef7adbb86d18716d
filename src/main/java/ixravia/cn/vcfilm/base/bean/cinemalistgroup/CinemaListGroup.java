package ixravia.cn.vcfilm.base.bean.cinemalistgroup;

public class CinemaListGroup {
}
