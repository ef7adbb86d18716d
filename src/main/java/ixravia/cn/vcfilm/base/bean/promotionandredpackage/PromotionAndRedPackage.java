/*
 * Holds promotion and redpackage as plain strings, not as the nested Redpackage type.
 */
package ixravia.cn.vcfilm.base.bean.promotionandredpackage;

public class PromotionAndRedPackage {

	private String promotion;
	private String redpackage;

	public String getPromotion() {
		return promotion;
	}

	public String getRedpackage() {
		return redpackage;
	}
}
