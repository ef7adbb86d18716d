/*
 * Sends one payment, wallet, coupon or card request as soon as an instance is built. The public
 * constructors pass 1 to 5 or 8 strings in order to the private one, which sets the callback and
 * calls Request.send under "vcPayment". names gives one fixed list per bean class, and show casts
 * the parsed bean for the matching VCPaymentCallBack method. Failures use Request's default path,
 * so that method receives null.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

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
import ixravia.cn.vcfilm.base.business.adapter.VCPaymentCallBack;

/**
 * Payment, wallet, coupon and cinema-card requests, sent under the module "vcPayment" (see
 * Request). The values go in the order the constructor takes them, named by names(count).
 */
public class VCPaymentControl<T> extends Request<T> {
	private final VCPaymentCallBack callBack;

	private VCPaymentControl(Class<T> clazz, VCPaymentCallBack callBack, String... values) {
		super(clazz);
		this.callBack = callBack;
		// The cast hands the String array over as Request's varargs array itself. Since every
		// value here is a String, these requests are always GETs.
		send("vcPayment", (Object[]) values);
	}

	/**
	 * One value: CouponCardById (cardNo) or CouponCards (memberId, through the default).
	 */
	public VCPaymentControl(Class<T> clazz, String a, VCPaymentCallBack callBack) {
		this(clazz, callBack, a);
	}

	/**
	 * Two values: for example AlipayLog, UnionPayLog, CheckBalancePassword, QueryOrderInfo,
	 * CancelOrderById, PayCallBack, AliPayLog4RECHARGE, OutlineCard or UnOutlineCard.
	 */
	public VCPaymentControl(Class<T> clazz, String a, String b, VCPaymentCallBack callBack) {
		this(clazz, callBack, a, b);
	}

	/**
	 * Three values: for example BindCouponCard, EffectiveCard, UpdatePayPassword or
	 * QueryMoneyRecord.
	 */
	public VCPaymentControl(Class<T> clazz, String a, String b, String c, VCPaymentCallBack callBack) {
		this(clazz, callBack, a, b, c);
	}

	/**
	 * Four values: OutlineCardRegister or CardCharge.
	 */
	public VCPaymentControl(Class<T> clazz, String a, String b, String c, String d,
			VCPaymentCallBack callBack) {
		this(clazz, callBack, a, b, c, d);
	}

	/**
	 * Five values: SetPayPassword.
	 */
	public VCPaymentControl(Class<T> clazz, String a, String b, String c, String d, String e,
			VCPaymentCallBack callBack) {
		this(clazz, callBack, a, b, c, d, e);
	}

	/**
	 * Eight values: Cardpay, whose last name is callbackUrl.
	 */
	public VCPaymentControl(Class<T> clazz, String a, String b, String c, String d, String e, String f,
			String g, String h, VCPaymentCallBack callBack) {
		this(clazz, callBack, a, b, c, d, e, f, g, h);
	}

	@Override
	String names(int count) {
		// count is ignored here. Each class has one list, and a request with fewer values uses
		// only its leading names.
		switch (clazz.getSimpleName()) {
		case "AlipayLog":
		case "UnionPayLog":
			// Under this module the payment logs carry only the order number and the amount due.
			// The same bean classes get an eight-name list under "user" in UserControl.
			return "orderNO,orderNeedpay";
		case "CheckBalancePassword":
			return "memberCardNo,password";
		case "QueryOrderInfo":
		case "CancelOrderById":
			return "orderNO,couponNO";
		case "BindCouponCard":
			return "memberId,flowNO,cardNo";
		case "CouponCardById":
			return "cardNo";
		case "EffectiveCard":
			return "memberId,filmId,cinemaId";
		case "PayCallBack":
			return "orderNO,memberId";
		case "SetPayPassword":
			return "memberId,password,mobile,smsCode,smsGuid";
		case "AliPayLog4RECHARGE":
			return "memberId,price";
		case "UpdatePayPassword":
			return "memberId,password,newPassword";
		case "QueryMoneyRecord":
			return "memberId,start,limit";
		case "OutlineCardRegister":
			return "memberID,cinemaID,numcard,password";
		case "OutlineCard":
		case "UnOutlineCard":
			return "memberID,cinemaID";
		case "CardCharge":
			return "memberID,cinemaID,cardNum,money";
		case "Cardpay":
			return "memberId,orderId,phone,packageCode,numcard,password,cinemaId,callbackUrl";
		default: // CouponCards
			return "memberId";
		}
	}

	@Override
	void show(Object bean) {
		// CancelOrderById goes to showCancelOrder here, while UserControl sends the same bean to
		// showCancelOrderById. Which callback runs depends on the control that sent the request.
		switch (clazz.getSimpleName()) {
		case "AlipayLog":
			callBack.showAlipayLog((AlipayLog) bean);
			break;
		case "UnionPayLog":
			callBack.showUnionpayLog((UnionPayLog) bean);
			break;
		case "CheckBalancePassword":
			callBack.showCheckBalancePassword((CheckBalancePassword) bean);
			break;
		case "QueryOrderInfo":
			callBack.showQueryOrderInfo((QueryOrderInfo) bean);
			break;
		case "CouponCards":
			callBack.showCouponCards((CouponCards) bean);
			break;
		case "BindCouponCard":
			callBack.showBindCouponCard((BindCouponCard) bean);
			break;
		case "CouponCardById":
			callBack.showCouponCardById((CouponCardById) bean);
			break;
		case "EffectiveCard":
			callBack.showEffectiveCard((EffectiveCard) bean);
			break;
		case "PayCallBack":
			callBack.showPayCallback((PayCallBack) bean);
			break;
		case "CancelOrderById":
			callBack.showCancelOrder((CancelOrderById) bean);
			break;
		case "SetPayPassword":
			callBack.showSetPayPassword((SetPayPassword) bean);
			break;
		case "AliPayLog4RECHARGE":
			callBack.showAliPayLog4RECHARGE((AliPayLog4RECHARGE) bean);
			break;
		case "UpdatePayPassword":
			callBack.showUpdatePayPassword((UpdatePayPassword) bean);
			break;
		case "QueryMoneyRecord":
			callBack.showQueryMoneyRecord((QueryMoneyRecord) bean);
			break;
		case "OutlineCardRegister":
			callBack.showOutlineCardRegister((OutlineCardRegister) bean);
			break;
		case "OutlineCard":
			callBack.showOutlineCard((OutlineCard) bean);
			break;
		case "UnOutlineCard":
			callBack.showUnOutlineCard((UnOutlineCard) bean);
			break;
		case "CardCharge":
			callBack.showCardCharge((CardCharge) bean);
			break;
		case "Cardpay":
			callBack.showCardpay((Cardpay) bean);
			break;
		}
	}
}
