/*
 * Holds the status and iconUrl nested inside an UpdateUserIcon reply.
 */
package ixravia.cn.vcfilm.base.bean.updateusericon;

public class IconMap {

	private String status;
	private String iconUrl;

	public String getStatus() {
		return status;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
