/*
 * Shows the member's coupons and unused red packages in two lists, each with its own empty view,
 * and lets the member bind a new coupon through a dialog. Both lists are requested on create. The
 * replies come through onReply, which builds title and content rows and hands them to setRows. A
 * successful bind dismisses the dialog and reloads only the coupons.
 */
package c57.cn.vcfilm.ui.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.bindcouponcard.BindCouponCard;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCards;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.UnUseRedPackages;

/**
 * 我的优惠：优惠券（可按卡号和密码绑定，点击查看详情）与未使用的红包
 */
public class MyDiscountActivity extends RequestActivity {

	private final int SUCCESS_COUPONS = 10001;
	private final int SUCCESS_BIND_COUPON = 10002;
	private final int SUCCESS_RED_PACKAGES = 10003;

	private ListView lv_coupons, lv_reds;
	/**
	 * Kept from the last coupon reply so an item click can map its position to a card id. This is
	 * the effectivecard CouponCards, not the couponcards wrapper of the same name.
	 */
	private List<ixravia.cn.vcfilm.base.bean.effectivecard.CouponCards> couponCardsList;
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPage(R.layout.my_discount_activity, "我的优惠");
		lv_coupons = (ListView) findViewById(R.id.lv_coupons);
		lv_coupons.setEmptyView(findViewById(R.id.tv_coupons_empty));
		lv_reds = (ListView) findViewById(R.id.lv_reds);
		lv_reds.setEmptyView(findViewById(R.id.tv_reds_empty));
		lv_coupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match list indexes because the rows are built in list order from this
				// same list.
				ToActivity.goToCouponInfoActivity(context, false, couponCardsList.get(position).getCardId());
			}
		});
		findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initDialog runs later in onCreate, before any click can arrive, so the dialog
				// exists by the time this fires.
				myDialog.show();
			}
		});
		initDialog();
		// When canRequest is false nothing is fetched and both lists keep their empty views.
		if (canRequest()) {
			loadCoupons();
			ServiceClient.getUnUseRedPackages(handler, SUCCESS_RED_PACKAGES, MyApplication.getMemberId());
		}
	}

	private void loadCoupons() {
		ServiceClient.getAllCouponCards(handler, SUCCESS_COUPONS, MyApplication.getMemberId());
	}

	private void initDialog() {
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.my_discount_dialog);
		// Tapping outside closes the dialog. Because it is built once, the typed code and password
		// stay in the fields for the next show.
		myDialog.setCanceledOnTouchOutside(true);
		final EditText et_code = (EditText) myDialog.findViewById(R.id.et_code);
		final EditText et_password = (EditText) myDialog.findViewById(R.id.et_password);
		myDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = et_code.getText().toString().trim();
				String password = et_password.getText().toString().trim();
				// Checked in order, so an empty code stops the check before the password is looked
				// at; in either case the dialog stays open.
				if (isEmpty(code, getString(R.string.my_discount_dialog_code_no_null))
						|| isEmpty(password, getString(R.string.my_discount_dialog_pw_no_null))) {
					return;
				}
				if (canRequest()) {
					ServiceClient.doBindCouponCard(handler, SUCCESS_BIND_COUPON, MyApplication.getMemberId(),
							password, code);
				}
			}
		});
	}

	@Override
	protected void onReply(int what, Object obj) {
		// A fresh row list is made for each reply, so every reload replaces a list's rows instead
		// of adding to them.
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		switch (what) {
		case SUCCESS_COUPONS:
			// Replaced before the null check, so a reply with no cards also clears the list that
			// item clicks index into.
			couponCardsList = ((CouponCards) obj).getCouponCards();
			if (couponCardsList != null) {
				for (ixravia.cn.vcfilm.base.bean.effectivecard.CouponCards couponCard : couponCardsList) {
					rows.add(row("优惠券 " + couponCard.getCardId(), "有效期至" + couponCard.getUseEndTime()));
				}
			}
			setRows(lv_coupons, rows);
			break;
		case SUCCESS_BIND_COUPON:
			BindCouponCard bindCouponCard = (BindCouponCard) obj;
			// Only an ok status dismisses the dialog and reloads the coupons; otherwise the dialog
			// stays open.
			if (isOk(bindCouponCard.getStatus(), bindCouponCard.getMeg())) {
				ToastUtil.showMessage(context, "绑定成功");
				myDialog.dismiss();
				if (canRequest()) {
					loadCoupons();
				}
			}
			break;
		case SUCCESS_RED_PACKAGES:
			List<Reds> redsList = ((UnUseRedPackages) obj).getReds();
			if (redsList != null) {
				for (Reds reds : redsList) {
					// For example, money 10 gives the title "10元红包", and the content joins the
					// start and end times with a hyphen.
					rows.add(row(reds.getRedpackage().getMoney() + "元红包", "有效期："
							+ reds.getRedpackage().getUseStartTime() + "-" + reds.getRedpackage().getUseEndTime()));
				}
			}
			setRows(lv_reds, rows);
			break;
		default:
			break;
		}
	}
}
