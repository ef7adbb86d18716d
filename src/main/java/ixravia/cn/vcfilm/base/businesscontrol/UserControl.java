/*
 * Sends one member request as soon as an instance is built. The public constructors differ only in
 * how many values they take, and pass them in order to the private one, which sets the callback
 * and calls Request.send under "user". The bean class alone decides what the values mean: names
 * maps positions to parameter names, and show casts the bean and calls the matching UserCallBack
 * method. Failures take Request's default path, so that callback method receives null.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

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
import ixravia.cn.vcfilm.base.business.adapter.UserCallBack;

import java.io.File;

/**
 * Member requests, sent under the module "user" (see Request). The values go in the order the
 * constructor takes them, named by names(count).
 */
public class UserControl<T> extends Request<T> {
	/**
	 * This is set before send runs, because the reply handlers call through it.
	 */
	private final UserCallBack callBack;

	private UserControl(Class<T> clazz, UserCallBack callBack, Object... values) {
		super(clazz);
		this.callBack = callBack;
		// values passes through as the varargs array, so each value keeps its position. A null
		// value is left out of the request, but its name still takes up that position.
		send("user", values);
	}

	/**
	 * One value: for example RedPackages or UnUseRedPackages (memberCardNo through the default),
	 * or UnPayOrderByMemberId by card number alone.
	 */
	public UserControl(Class<T> clazz, String a, UserCallBack callBack) {
		this(clazz, callBack, a);
	}

	/**
	 * Two values: for example CancelOrderById, RegisterSendCode, CheckCardStatus, UpdateNickName,
	 * MemberCardById, ApplyCardAsny, CodeExchange, or UnPayOrderByMemberId in its memberId form.
	 */
	public UserControl(Class<T> clazz, String a, String b, UserCallBack callBack) {
		this(clazz, callBack, a, b);
	}

	/** UpdateUserIcon: memberID and the icon file, sent as a multipart POST. */
	public UserControl(Class<T> clazz, String memberID, File file, UserCallBack callBack) {
		// With the File as the second value, Request sends a multipart POST with the file under
		// the part name "file", and memberID stays in the query.
		this(clazz, callBack, memberID, file);
	}

	/**
	 * Three values: for example AliPayCallBack, ModifyPassword or UpdateMobileOne.
	 */
	public UserControl(Class<T> clazz, String a, String b, String c, UserCallBack callBack) {
		this(clazz, callBack, a, b, c);
	}

	/**
	 * Four values: for example MemberLogin, FindPassword or Feedback.
	 */
	public UserControl(Class<T> clazz, String a, String b, String c, String d, UserCallBack callBack) {
		this(clazz, callBack, a, b, c, d);
	}

	/**
	 * Five values: for example MemberOrderById or BindMobile.
	 */
	public UserControl(Class<T> clazz, String a, String b, String c, String d, String e,
			UserCallBack callBack) {
		this(clazz, callBack, a, b, c, d, e);
	}

	/**
	 * Six values: Payment's short form, Register, UpdateMobile or OpenLogin.
	 */
	public UserControl(Class<T> clazz, String a, String b, String c, String d, String e, String f,
			UserCallBack callBack) {
		this(clazz, callBack, a, b, c, d, e, f);
	}

	/**
	 * Eight values: for example AlipayLog or UnionPayLog, or the first eight names of Payment's
	 * long form.
	 */
	public UserControl(Class<T> clazz, String a, String b, String c, String d, String e, String f,
			String g, String h, UserCallBack callBack) {
		this(clazz, callBack, a, b, c, d, e, f, g, h);
	}

	public UserControl(Class<T> clazz, String a, String b, String c, String d, String e, String f,
			String g, String h, String i, String j, UserCallBack callBack) {
		// Ten values: among the lists below, only Payment's long form has ten names, so any other
		// class would index past its names.
		this(clazz, callBack, a, b, c, d, e, f, g, h, i, j);
	}

	/** Where a bean is sent with fewer values than names, the first count names are used. */
	@Override
	String names(int count) {
		switch (clazz.getSimpleName()) {
		case "UnPayOrderByMemberId":
			// The two forms are told apart by count. With one value it is the card number; with
			// any other count memberId comes first, then memberCardNo.
			return count == 1 ? "memberCardNo" : "memberId,memberCardNo";
		case "Payment":
			// Payment's layout depends on count. Six values put memberCardNo first; any other
			// count uses the ten-name list, where memberCardNo is seventh. For example, eight
			// values fill planId through status and leave vipPrice and cardNo unsent.
			return count == 6 ? "memberCardNo,planId,cinemaId,phone,seat,platform"
					: "planId,cinemaId,phone,seat,platform,selectedSeat,memberCardNo,status,vipPrice,cardNo";
		case "CancelOrderById":
			return "orderNO,memberID";
		case "MemberLogin":
			return "phone,password,cinemaCode,type";
		case "RegisterSendCode":
			return "phone,type";
		case "Register":
			return "phone,validateNO,seq,nickname,password,platform";
		case "AlipayLog":
		case "UnionPayLog":
			// This eight-name list is shared by both payment logs and fits the eight-value
			// constructor.
			return "memberCardNo,orderNO,orderNeedpay,paymentNO,userName,password,couponCode,couponPassword";
		case "AliPayCallBack":
			return "memberNo,orderNO,paymentNO";
		case "MemberOrderById":
			return "memberCardNo,filmId,shows,start,limit";
		case "CheckCardStatus":
			return "memberCardNo,cinemaId";
		case "ModifyPassword":
			return "memberCardNo,oldPwd,newPwd";
		case "UpdateMobileOne":
			return "oldMobile,validateNO,seq";
		case "UpdateMobile":
			return "newMobile,validateNO,seq,memberCardNo,oldMobile,smsGuid";
		case "FindPassword":
			return "mobile,validateNO,seq,newPwd";
		case "Feedback":
			return "msg,platform,linkMode,memberCardNo";
		case "BindMobile":
			return "newMobile,validateNO,seq,memberCardNo,username";
		case "UpdateNickName":
			return "cardNo,newName";
		case "MemberCardById":
		case "ApplyCardAsny":
			return "memberId,cinemaId";
		case "OpenLogin":
			return "token,randomStr,randomNickName,cinemaID,deadline,urlLogin";
		case "CodeExchange":
			return "nickName,codeNO";
		case "UpdateUserIcon":
			return "memberID,file";
		// Any class not named above lands here, so a bean class added without its own case sends
		// its first value as memberCardNo.
		default: // RedPackages, UnUseRedPackages
			return "memberCardNo";
		}
	}

	@Override
	void show(Object bean) {
		// Both switches key on getSimpleName, so a bean class's name must match these case labels.
		// A class with no case gets no callback, not even the null that marks a failure.
		switch (clazz.getSimpleName()) {
		case "UnPayOrderByMemberId":
			callBack.showUnPayOrderByMemberId((UnPayOrderByMemberId) bean);
			break;
		case "Payment":
			callBack.showPayment((Payment) bean);
			break;
		case "CancelOrderById":
			callBack.showCancelOrderById((CancelOrderById) bean);
			break;
		case "MemberLogin":
			callBack.showdoMemberLogin((MemberLogin) bean);
			break;
		case "RegisterSendCode":
			callBack.showRegisterSendCode((RegisterSendCode) bean);
			break;
		case "Register":
			callBack.showRegister((Register) bean);
			break;
		case "AlipayLog":
			callBack.showAlipay((AlipayLog) bean);
			break;
		case "UnionPayLog":
			callBack.showUnionPay((UnionPayLog) bean);
			break;
		case "AliPayCallBack":
			callBack.showAliPayCallBack((AliPayCallBack) bean);
			break;
		case "MemberOrderById":
			callBack.showMemberOrderById((MemberOrderById) bean);
			break;
		case "CheckCardStatus":
			callBack.showCheckCardStatus((CheckCardStatus) bean);
			break;
		case "ModifyPassword":
			callBack.showModifyPassword((ModifyPassword) bean);
			break;
		case "UpdateMobileOne":
			callBack.showUpdateMobileOne((UpdateMobileOne) bean);
			break;
		case "UpdateMobile":
			callBack.showUpdateMobile((UpdateMobile) bean);
			break;
		case "FindPassword":
			callBack.showFindPassword((FindPassword) bean);
			break;
		case "Feedback":
			callBack.showFeedback((Feedback) bean);
			break;
		case "BindMobile":
			callBack.showBindMobile((BindMobile) bean);
			break;
		case "UpdateNickName":
			callBack.showUpdateNickName((UpdateNickName) bean);
			break;
		case "MemberCardById":
			callBack.showMemberCardById((MemberCardById) bean);
			break;
		case "ApplyCardAsny":
			callBack.showApplyCardAsny((ApplyCardAsny) bean);
			break;
		case "OpenLogin":
			callBack.showOpenLogin((OpenLogin) bean);
			break;
		case "RedPackages":
			callBack.showRedPackages((RedPackages) bean);
			break;
		case "UnUseRedPackages":
			callBack.showUnUseRedPackages((UnUseRedPackages) bean);
			break;
		case "CodeExchange":
			callBack.showcodeExchange((CodeExchange) bean);
			break;
		case "UpdateUserIcon":
			callBack.showUpdateUserIcon((UpdateUserIcon) bean);
			break;
		}
	}
}
