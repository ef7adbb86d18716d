/*
 * Wraps a list of allSeat.Data seats; getData returns null until the list is filled.
 */
package ixravia.cn.vcfilm.base.bean.allSeat;

import java.util.List;

public class AllSeat {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}
}
