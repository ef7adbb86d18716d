/*
 * Stands apart from the Business interfaces and the adapter. All five methods are empty, so any
 * reply or error that a subclass does not override goes nowhere.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;

/**
 * Replies of HiPiaoMemberControl. Callers override the method for the bean they request;
 * showErrorMsg gets the error text when the request fails.
 */
public class HiPiaoMemberCallBack {
	public void showIsBindHipiaoMember(IsBindHipiaoMember isBindHipiaoMember) {
	}

	public void showVerifyHipiaoMember(VerifyHipiaoMember verifyHipiaoMember) {
	}

	public void showBindHipiaoMember(BindHipiaoMember bindHipiaoMember) {
	}

	public void showUnBindHipiaoMember(UnBindHipiaoMember unBindHipiaoMember) {
	}

	/**
	 * msg is the error text alone; no bean comes with it, so this method by itself does not say
	 * which request failed.
	 */
	public void showErrorMsg(String msg) {
	}
}
