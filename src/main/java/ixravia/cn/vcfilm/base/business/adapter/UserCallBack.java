/*
 * Collects one empty method per UserControl reply bean. It implements no interface, so the
 * compiler does not check that an override's name matches. Several beans here are shared with
 * VCPaymentCallBack (AlipayLog, UnionPayLog, CancelOrderById) under different method names.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.applyCardAsny.ApplyCardAsny;
import ixravia.cn.vcfilm.base.bean.bindmobile.BindMobile;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.checkCardStatus.CheckCardStatus;
import ixravia.cn.vcfilm.base.bean.codexchange.CodeExchange;
import ixravia.cn.vcfilm.base.bean.feedback.Feedback;
import ixravia.cn.vcfilm.base.bean.findpassword.FindPassword;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.modifypassword.ModifyPassword;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.redpackages.RedPackages;
import ixravia.cn.vcfilm.base.bean.register.Register;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.UnUseRedPackages;
import ixravia.cn.vcfilm.base.bean.updatemobile.UpdateMobile;
import ixravia.cn.vcfilm.base.bean.updatemobileone.UpdateMobileOne;
import ixravia.cn.vcfilm.base.bean.updatenickname.UpdateNickName;
import ixravia.cn.vcfilm.base.bean.updateusericon.UpdateUserIcon;

/**
 * Replies of UserControl. Callers override the method for the bean they request.
 */
public class UserCallBack {
	/**
	 * The bean gives hasUnPayOrder as text and, with it, the OrderModel of the order.
	 */
	public void showUnPayOrderByMemberId(UnPayOrderByMemberId unPayOrderByMemberId) {
	}

	public void showPayment(Payment payment) {
	}

	/**
	 * CancelOrderById is the same bean that VCPaymentCallBack takes in showCancelOrder.
	 */
	public void showCancelOrderById(CancelOrderById cancelOrderById) {
	}

	public void showdoMemberLogin(MemberLogin memberLogin) {
	}

	public void showRegisterSendCode(RegisterSendCode registerSendCode) {
	}

	public void showRegister(Register register) {
	}

	/**
	 * Takes the AlipayLog bean that VCPaymentCallBack receives in showAlipayLog.
	 */
	public void showAlipay(AlipayLog alipayLog) {
	}

	/**
	 * Takes the same UnionPayLog type as VCPaymentCallBack.showUnionpayLog.
	 */
	public void showUnionPay(UnionPayLog unionPayLog) {
	}

	public void showAliPayCallBack(AliPayCallBack aliPayCallBack) {
	}

	public void showMemberOrderById(MemberOrderById memberOrderById) {
	}

	public void showCheckCardStatus(CheckCardStatus checkCardStatus) {
	}

	public void showModifyPassword(ModifyPassword modifyPassword) {
	}

	public void showUpdateMobileOne(UpdateMobileOne updateMobileOne) {
	}

	public void showUpdateMobile(UpdateMobile updateMobile) {
	}

	public void showFindPassword(FindPassword findPassword) {
	}

	public void showFeedback(Feedback feedback) {
	}

	public void showBindMobile(BindMobile bindMobile) {
	}

	public void showUpdateNickName(UpdateNickName updateNickName) {
	}

	public void showMemberCardById(MemberCardById memberCardById) {
	}

	public void showApplyCardAsny(ApplyCardAsny applyCardAsny) {
	}

	public void showOpenLogin(OpenLogin openLogin) {
	}

	/**
	 * RedPackages carries a status with its Reds list; the UnUseRedPackages bean below carries
	 * only the list.
	 */
	public void showRedPackages(RedPackages redPackages) {
	}

	public void showUnUseRedPackages(UnUseRedPackages unUseRedPackages) {
	}

	/**
	 * Has lower-case code after show, like showdoMemberLogin, so an override must copy this
	 * spelling exactly.
	 */
	public void showcodeExchange(CodeExchange codeExchange) {
	}

	/**
	 * The status of this reply sits in its IconMap and is read through getMap().
	 */
	public void showUpdateUserIcon(UpdateUserIcon updateUserIcon) {
	}
}
