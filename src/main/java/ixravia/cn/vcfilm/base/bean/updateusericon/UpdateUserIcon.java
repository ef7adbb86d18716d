/*
 * Wraps an IconMap under map; the status is read through getMap(), not from this class.
 */
package ixravia.cn.vcfilm.base.bean.updateusericon;

public class UpdateUserIcon {

	private IconMap map;

	public IconMap getMap() {
		return map;
	}
}
