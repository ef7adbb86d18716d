package ixravia.cn.vcfilm.base.bean.cinemaInfoByID;

public class Cinema {

	private String isSale;
	private String dockingFlag;

	public String getIsSale() {
		return isSale;
	}

	public String getDockingFlag() {
		return dockingFlag;
	}
}
