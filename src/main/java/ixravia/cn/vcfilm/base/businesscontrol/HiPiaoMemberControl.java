/*
 * Sends one request about the linked hipiao account as soon as an instance is built. The public
 * constructors funnel their strings into the private one, which stores the callback and calls
 * Request.send. Request then asks names for parameter names and routes the reply to show or
 * failed, and both of those pick the callback method by the bean's simple name.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import c57.cn.vcfilm.base.MyApplication;
import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;
import ixravia.cn.vcfilm.base.business.adapter.HiPiaoMemberCallBack;

/**
 * Requests about the bound hipiao account, sent under the module "hiPiaoMember" (see Request).
 * A failed request is reported through showErrorMsg.
 */
public class HiPiaoMemberControl<T> extends Request<T> {
	private final HiPiaoMemberCallBack callBack;

	private HiPiaoMemberControl(Class<T> clazz, HiPiaoMemberCallBack callBack, String... values) {
		super(clazz);
		this.callBack = callBack;
		// The callback is assigned before send, because the reply handlers read it. The cast hands
		// the String array over as the varargs array itself, not as a single element.
		send("hiPiaoMember", (Object[]) values);
	}

	/** IsBindHipiaoMember (memberCardNo); UnBindHipiaoMember (partnerUserID). */
	public HiPiaoMemberControl(Class<T> clazz, String a, HiPiaoMemberCallBack callBack) {
		this(clazz, callBack, a);
	}

	/** VerifyHipiaoMember. */
	public HiPiaoMemberControl(Class<T> clazz, String userName, String password, HiPiaoMemberCallBack callBack) {
		this(clazz, callBack, userName, password);
	}

	/** BindHipiaoMember, for the logged-in member (memberCardNo); mobile is the partner account's. */
	public HiPiaoMemberControl(Class<T> clazz, String userName, String password, String dataFrom,
			String mobile, String smsCode, String smsGuid, HiPiaoMemberCallBack callBack) {
		// The member id is read at construction and goes seventh, under the name memberCardNo.
		this(clazz, callBack, userName, password, dataFrom, mobile, smsCode, smsGuid, MyApplication.getMemberId());
	}

	@Override
	String names(int count) {
		// Names pair with values by position. VerifyHipiaoMember's two values take only userName
		// and password from the seven-name default, because Request reads just as many names as
		// there are values.
		switch (clazz.getSimpleName()) {
		case "IsBindHipiaoMember":
			return "memberCardNo";
		case "UnBindHipiaoMember":
			return "partnerUserID";
		default: // VerifyHipiaoMember, BindHipiaoMember
			return "userName,password,dataFrom,mobile,smsCode,smsGuid,memberCardNo";
		}
	}

	@Override
	void show(Object bean) {
		// A class that matches no case here gets no callback, even when the reply parsed.
		switch (clazz.getSimpleName()) {
		case "IsBindHipiaoMember":
			callBack.showIsBindHipiaoMember((IsBindHipiaoMember) bean);
			break;
		case "VerifyHipiaoMember":
			callBack.showVerifyHipiaoMember((VerifyHipiaoMember) bean);
			break;
		case "BindHipiaoMember":
			callBack.showBindHipiaoMember((BindHipiaoMember) bean);
			break;
		case "UnBindHipiaoMember":
			callBack.showUnBindHipiaoMember((UnBindHipiaoMember) bean);
			break;
		}
	}

	@Override
	void failed(String msg) {
		// Because of this override, failures reach showErrorMsg instead of show(null). The show
		// cases therefore see only a parsed bean, or null from an empty reply.
		callBack.showErrorMsg(msg);
	}
}
