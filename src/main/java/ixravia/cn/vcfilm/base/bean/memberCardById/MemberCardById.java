/*
 * Wraps a list of Card entries, which is null until filled.
 */
package ixravia.cn.vcfilm.base.bean.memberCardById;

import java.util.List;

public class MemberCardById {
	private List<Card> card;

	public List<Card> getCard() {
		return card;
	}
}
