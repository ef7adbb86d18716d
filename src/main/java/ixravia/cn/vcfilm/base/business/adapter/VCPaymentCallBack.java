/*
 * Collects one empty method per VCPaymentControl reply bean: payment logs, balance and pay
 * passwords, coupon cards, offline cards, and card charge and pay. Like UserCallBack, it
 * implements no interface, so the compiler does not check override names.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.bindcouponcard.BindCouponCard;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.cardcharge.CardCharge;
import ixravia.cn.vcfilm.base.bean.cardpay.Cardpay;
import ixravia.cn.vcfilm.base.bean.checkbalancepassword.CheckBalancePassword;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCardById;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCards;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.outlineCardRegister.OutlineCardRegister;
import ixravia.cn.vcfilm.base.bean.paycallback.PayCallBack;
import ixravia.cn.vcfilm.base.bean.querymoneyrecord.QueryMoneyRecord;
import ixravia.cn.vcfilm.base.bean.queryorderinfo.QueryOrderInfo;
import ixravia.cn.vcfilm.base.bean.setpaypassword.SetPayPassword;
import ixravia.cn.vcfilm.base.bean.unOutlineCard.UnOutlineCard;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.updatepaypassword.UpdatePayPassword;

/**
 * Replies of VCPaymentControl. Callers override the method for the bean they request.
 */
public class VCPaymentCallBack {
	public void showAlipayLog(AlipayLog alipayLog) {
	}

	/**
	 * Spelled Unionpay with a lower-case p, unlike UserCallBack.showUnionPay, though both take
	 * UnionPayLog.
	 */
	public void showUnionpayLog(UnionPayLog unionPayLog) {
	}

	public void showCheckBalancePassword(CheckBalancePassword checkBalancePassword) {
	}

	/**
	 * QueryOrderInfo holds the same OrderModel as UserCallBack's unpaid-order reply, plus status
	 * and meg.
	 */
	public void showQueryOrderInfo(QueryOrderInfo queryOrderInfo) {
	}

	public void showCouponCards(CouponCards couponCards) {
	}

	public void showBindCouponCard(BindCouponCard bindCouponCard) {
	}

	public void showCouponCardById(CouponCardById couponCardById) {
	}

	public void showEffectiveCard(EffectiveCard effectiveCard) {
	}

	/**
	 * The method name ends in lower-case back, while the bean type PayCallBack has a capital B; an
	 * override must use the method's spelling.
	 */
	public void showPayCallback(PayCallBack payCallBack) {
	}

	/**
	 * Takes CancelOrderById, which UserCallBack receives under showCancelOrderById.
	 */
	public void showCancelOrder(CancelOrderById cancelOrderById) {
	}

	public void showSetPayPassword(SetPayPassword setPayPassword) {
	}

	public void showAliPayLog4RECHARGE(AliPayLog4RECHARGE aliPayLog4RECHARGE) {
	}

	public void showUpdatePayPassword(UpdatePayPassword updatePayPassword) {
	}

	/**
	 * QueryMoneyRecord has no status, so the reply is read through getRecords() alone.
	 */
	public void showQueryMoneyRecord(QueryMoneyRecord queryMoneyRecord) {
	}

	public void showOutlineCardRegister(OutlineCardRegister outlineCardRegister) {
	}

	public void showOutlineCard(OutlineCard outlineCard) {
	}

	/**
	 * UnOutlineCard carries only status and meg.
	 */
	public void showUnOutlineCard(UnOutlineCard unOutlineCard) {
	}

	public void showCardCharge(CardCharge cardCharge) {
	}

	public void showCardpay(Cardpay cardpay) {
	}
}
