/*
 * Handles screen-to-screen navigation. Each static method builds an explicit Intent for one target
 * activity, copies its arguments into extras under fixed string keys, and launches the target.
 * When isFinish is true it then finishes the caller, always after the launch request. Whenever
 * isFinish is true, and in every method that calls startActivityForResult, the Context is cast to
 * Activity, so a non-Activity context there throws ClassCastException. The key strings are the
 * only link to the receiving screens, and several keys carry different meanings for different
 * targets.
 */
package c57.cn.vcfilm.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c57.cn.vcfilm.model.DealCoupon;
import c57.cn.vcfilm.model.MChooseSeat;
import c57.cn.vcfilm.model.MCity;
import c57.cn.vcfilm.model.MPaymentOrder;
import c57.cn.vcfilm.model.MSetPayPassword;
import c57.cn.vcfilm.model.MyDiscount;
import c57.cn.vcfilm.model.ThirdParty;
import c57.cn.vcfilm.ui.activity.AboutActivity;
import c57.cn.vcfilm.ui.activity.AvailableCouponActivity;
import c57.cn.vcfilm.ui.activity.BaiduMapActivity;
import c57.cn.vcfilm.ui.activity.BindHipiaoActivity;
import c57.cn.vcfilm.ui.activity.ChooseCinemasActivity;
import c57.cn.vcfilm.ui.activity.ChooseCinemasFromCityActivity;
import c57.cn.vcfilm.ui.activity.ChooseSeatActivity;
import c57.cn.vcfilm.ui.activity.CinemaCardActivity;
import c57.cn.vcfilm.ui.activity.CinemaInfoActivity;
import c57.cn.vcfilm.ui.activity.CinemaOfInfoActivity;
import c57.cn.vcfilm.ui.activity.CinemaTelGroupActivity;
import c57.cn.vcfilm.ui.activity.CityListActivity;
import c57.cn.vcfilm.ui.activity.ConfirmOrderActivity;
import c57.cn.vcfilm.ui.activity.CouponInfoActivity;
import c57.cn.vcfilm.ui.activity.DealActivity;
import c57.cn.vcfilm.ui.activity.DealCouponActivity;
import c57.cn.vcfilm.ui.activity.FinishActivity;
import c57.cn.vcfilm.ui.activity.ImagePagerActivity;
import c57.cn.vcfilm.ui.activity.LoginActivity;
import c57.cn.vcfilm.ui.activity.MainActivity;
import c57.cn.vcfilm.ui.activity.MenuActivity;
import c57.cn.vcfilm.ui.activity.ModifyPayPasswordActivity;
import c57.cn.vcfilm.ui.activity.MovieInfoActivity;
import c57.cn.vcfilm.ui.activity.MyDiscountActivity;
import c57.cn.vcfilm.ui.activity.MyOnlineCardActivity;
import c57.cn.vcfilm.ui.activity.MyOrdersActivity;
import c57.cn.vcfilm.ui.activity.MyVIPCardsActivity;
import c57.cn.vcfilm.ui.activity.MyWalletActivity;
import c57.cn.vcfilm.ui.activity.NoPayActivity;
import c57.cn.vcfilm.ui.activity.NoPickActivity;
import c57.cn.vcfilm.ui.activity.OffLineCardRechargeActivity;
import c57.cn.vcfilm.ui.activity.PaymentForCouponCardActivity;
import c57.cn.vcfilm.ui.activity.PaymentOrderActivity;
import c57.cn.vcfilm.ui.activity.ReceiveVIPCardActivity;
import c57.cn.vcfilm.ui.activity.RechargeActivity;
import c57.cn.vcfilm.ui.activity.RegisterActivity;
import c57.cn.vcfilm.ui.activity.SetPayPasswordActivity;
import c57.cn.vcfilm.ui.activity.SettingActivity;
import c57.cn.vcfilm.ui.activity.ThirdPartyActivity;
import c57.cn.vcfilm.ui.activity.TradingRecordsActivity;
import c57.cn.vcfilm.ui.activity.UserAccountActivity;
import c57.cn.vcfilm.ui.activity.UserBindMobileActivity;
import c57.cn.vcfilm.ui.activity.UserChangePasswordActivity;
import c57.cn.vcfilm.ui.activity.UserFeedbackActivity;
import c57.cn.vcfilm.ui.activity.UserFindPasswordActivity;
import c57.cn.vcfilm.ui.activity.UserInfoActivity;
import c57.cn.vcfilm.ui.activity.UserModifyMobileActivity;
import c57.cn.vcfilm.ui.activity.UserModifyMobileStep2Activity;
import c57.cn.vcfilm.ui.activity.UserProtocolActivity;
import c57.cn.vcfilm.ui.activity.VerifyHipiaoActivity;

/**
 * 界面跳转管理类
 * 
 */
public class ToActivity {
	/**
	 * Takes no extras. With isFinish true the caller is finished after the menu is started, which
	 * removes it from the back stack.
	 */
	public static void goToMenuActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MenuActivity.class);
		context.startActivity(intent);
		// The Activity cast is reached only on this branch, so with isFinish false the context is
		// used only through Context.startActivity.
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * Same shape as goToMenuActivity: no extras, launch first, then optionally finish.
	 */
	public static void goToMainActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	public static void goToCityListActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, CityListActivity.class);
		Bundle bundle = new Bundle();
		// The same isFinish flag is sent under bundle_key_istomenu, so the city list's flag always
		// equals whether the caller was finished. goToChooseCinemasFromCityActivity takes the two
		// as separate parameters instead.
		bundle.putBoolean("bundle_key_istomenu", isFinish);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToMovieInfoActivity(Context context, boolean isFinish, String filmId,int from) {
		// setClass on an empty Intent targets the same component as the two-argument constructor
		// used elsewhere.
		Intent intent = new Intent();
		intent.setClass(context, MovieInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		// from is an int code stored under the literal bundle_key_form_into_movieinfo, spelled
		// "form" rather than "from". A reader has to use this exact string or it gets the default
		// int.
		bundle.putInt("bundle_key_form_into_movieinfo", from);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	

	/**
	 * Only the cinema id is passed, under the bundle_key_cinemaid key that many other methods here
	 * also use.
	 */
	public static void goToCinemaOfInfoActivity(Context context, boolean isFinish, String cinemaId) {
		Intent intent = new Intent();
		intent.setClass(context, CinemaOfInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * The film id goes under bundle_key_filmid, the same key the movie-info, cinema-info and
	 * coupon screens receive, so one id can be passed along unchanged through the flow.
	 */
	public static void goToChooseCinemasActivity(Context context, boolean isFinish, String filmId) {
		Intent intent = new Intent(context, ChooseCinemasActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	public static void goToCinemaInfoActivity(Context context, boolean isFinish, String cinemaId,
			String filmId) {
		// Carries both ids, so the target can show one cinema filtered to one film. Either id may
		// be null, since Bundle stores null values.
		Intent intent = new Intent(context, CinemaInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_filmid", filmId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	public static void goToChooseSeatActivity(Context context, boolean isFinish, String filmName,
			String cinemaName, String cinemaAddress, String filmInfo, String filmPrice, String hallName,
			String planId, String cinemaId, boolean isOrignalPrice, String sPrice, String promotion, 
			String promotionType, String promotionValue,String filmId, MChooseSeat mChooseSeat) {
		
		// Each argument is copied one-to-one into its own key. Prices arrive as Strings, so any
		// arithmetic on them is left to the seat screen.
		Intent intent = new Intent(context, ChooseSeatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmname", filmName);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_cinemaaddress", cinemaAddress);
		bundle.putString("bundle_key_filminfo", filmInfo);
		bundle.putString("bundle_key_filmprice", filmPrice);
		bundle.putString("bundle_key_hallname", hallName);
		// 放电影场次id
		bundle.putString("bundle_key_planid", planId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		// The key literal is origanlprice, not the parameter's spelling; the seat screen must read
		// it with this exact string and getBoolean, which defaults to false when the key is
		// absent.
		bundle.putBoolean("bundle_key_origanlprice", isOrignalPrice);
		bundle.putString("bundle_key_sprice", sPrice);
		bundle.putString("bundle_key_promotion", promotion);
		bundle.putString("bundle_key_promotion_type", promotionType);
		bundle.putString("bundle_key_promotion_value", promotionValue);
		bundle.putString("bundle_key_filmid", filmId);
		// This call compiles only because MChooseSeat is Serializable. Every field it holds must
		// also be serializable, or marshalling the extras throws when the activity is launched.
		bundle.putSerializable("bundle_key_mchoose_seat", mChooseSeat);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	

	public static void goToConfirmOrderActivity(Context context, boolean isFinish,
			String planId, String cinemaId, String seatIds, String seatNames,
			int seatCount, String filmPrice, String filmName, String cinemaName,
			String filmInfo, String hallName) {
		
		// seatIds, seatNames and seatCount are stored independently. Nothing here checks that the
		// count matches the entries in the two strings, so keeping them consistent is the caller's
		// job.
		Intent intent = new Intent(context, ConfirmOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_planid", planId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_seatids", seatIds);
		bundle.putString("bundle_key_seatnames", seatNames);
		// seatCount is an int here and under the same key in goToPaymentOrderActivity and
		// goToAvailableCouponActivity.
		bundle.putInt("bundle_key_seatcount", seatCount);
		bundle.putString("bundle_key_filmprice", filmPrice);
		bundle.putString("bundle_key_filmname", filmName);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_filminfo", filmInfo);
		bundle.putString("bundle_key_hallname", hallName);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	public static void goToPaymentOrderActivity(Context context, boolean isFinish,
			String waitPayseconds, String filmName, String filmInfo,
			String cinemaName, String hallName, String seatNames,
			String orderId, String orderNo, String planId,
			float filmPrice, int seatCount, String phone,
			String memberId, String promotion,String promotionMutex,
			String isRedPay,String redpackagePay,String hipiaoPay,
			String filmId,String cinemaId,String couponPay,
			String unitPrice,String payFromType,MPaymentOrder mPaymentOrder) {
		
		// Bundles the whole order state in one go. Every value is a String except filmPrice
		// (float), seatCount (int) and the serializable MPaymentOrder.
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		Bundle bundle = new Bundle();
		// waitPayseconds is passed as a String, so any countdown must be parsed from text by the
		// payment screen.
		bundle.putString("bundle_key_waitPayseconds", waitPayseconds);
		bundle.putString("bundle_key_filmname", filmName);
		bundle.putString("bundle_key_filminfo", filmInfo);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_hallname", hallName);
		bundle.putString("bundle_key_seatnames", seatNames);
		bundle.putString("bundle_key_orderid", orderId);
		bundle.putString("bundle_key_orderno", orderNo);
		bundle.putString("bundle_key_planid", planId);
		// bundle_key_filmprice holds a float here but a String in goToChooseSeatActivity and
		// goToConfirmOrderActivity. The payment screen must use getFloat, since getString on this
		// entry returns null.
		bundle.putFloat("bundle_key_filmprice", filmPrice);
		bundle.putInt("bundle_key_seatcount", seatCount);
		bundle.putString("bundle_key_phone", phone);
		bundle.putString("bundle_key_memberid", memberId);
		bundle.putString("bundle_key_promotion", promotion);
		bundle.putString("bundle_key_promotion_mutex", promotionMutex);
		// The pay flags such as isRedPay are Strings rather than booleans, so their meaning
		// depends on how the payment screen compares the text.
		bundle.putString("bundle_key_is_red_pay", isRedPay);
		bundle.putString("bundle_key_redpackage_pay", redpackagePay);
		bundle.putString("bundle_key_hipiao_pay", hipiaoPay);
		bundle.putString("bundle_key_filmid", filmId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_coupon_pay", couponPay);
		bundle.putString("bundle_key_unit_price", unitPrice);
		bundle.putString("bundle_key_pay_from_type", payFromType);
		// MPaymentOrder travels alongside the flat fields. It has the same serializable
		// requirement as MChooseSeat in goToChooseSeatActivity.
		bundle.putSerializable("bundle_key_mpayment_order", mPaymentOrder);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	

	public static void goToDealActivity(Context context, boolean isFinish,boolean isAlipaySuccess,
			String orderId,String phone,String paymentNo,String filmName,String cinemaName,
			String filmInfo,String memberId) {
		
		Intent intent = new Intent(context, DealActivity.class);
		Bundle bundle = new Bundle();
		// The success flag is a boolean, unlike the String flags passed to the payment screen. A
		// reader that finds no entry gets false.
		bundle.putBoolean("bundle_key_isalipay_success", isAlipaySuccess);
		bundle.putString("bundle_key_orderid", orderId);
		bundle.putString("bundle_key_phone", phone);
		bundle.putString("bundle_key_paymentno", paymentNo);
		bundle.putString("bundle_key_filmname", filmName);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_filminfo", filmInfo);
		bundle.putString("bundle_key_memberid", memberId);
		
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * Starts login for a result with request code 2, so the outcome reaches the caller's
	 * onActivityResult under that code. The Activity cast happens even with isFinish false, so the
	 * context must always be an Activity.
	 */
	public static void goToLoginActivity(Context context, boolean isFinish,String cinemaId) {
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 2); 
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * Same extras as goToLoginActivity but request code 111, so a caller that opens login from
	 * both paths can tell the two results apart in onActivityResult.
	 */
	public static void goToLoginActivityForCoupon(Context context, boolean isFinish,String cinemaId) {
		Activity activity=(Activity)context;
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		
		activity.startActivityForResult(intent, 111); 
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * Plain start with the cinema id, unlike login. The caller gets no result back from
	 * registration through this method.
	 */
	public static void goToRegisterActivity(Context context, boolean isFinish,String cinemaId) {
		Intent intent = new Intent(context, RegisterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * Parameter order differs from the rest: mobile comes before isFinish. Swapped positional
	 * arguments of the same types would still compile, so check call sites.
	 */
	public static void goToFindPasswordActivity(Context context,String mobile, boolean isFinish,String from) {
		Intent intent = new Intent(context, UserFindPasswordActivity.class);
		Bundle bundle = new Bundle();
		// Strings go in through putSerializable, which works because String is Serializable.
		// bundle_key_pay_from_type is reused to carry the from value, not a payment type.
		bundle.putSerializable("bundle_key_phone", mobile);
		bundle.putSerializable("bundle_key_pay_from_type", from);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * myOrdersKey is an int stored under bundle_key_myorders_key; a reader that finds no entry
	 * gets 0.
	 */
	public static void goToMyOrdersActivity(Context context,  boolean isFinish,int myOrdersKey) {
		Intent intent = new Intent(context, MyOrdersActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("bundle_key_myorders_key", myOrdersKey);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * No extras; identical launch-then-optional-finish pattern.
	 */
	public static void goToSettingActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToAboutActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * No extras, so the user info screen has to get the account data it shows some other way.
	 */
	public static void goToUserInfoActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToUserModifyMobileActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserModifyMobileActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToUserChangePasswordActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserChangePasswordActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToUserFeedbackActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserFeedbackActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToUserBindMobileActivity(Context context, boolean isFinish,String from) {
		Intent intent = new Intent(context, UserBindMobileActivity.class);
		Bundle bundle = new Bundle();
		// As in goToFindPasswordActivity, the from value is carried under
		// bundle_key_pay_from_type.
		bundle.putSerializable("bundle_key_pay_from_type", from);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToUserProtocolActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserProtocolActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	public static void goToUserModifyMobileStep2Activity(Context context, boolean isFinish,String updateCode) {
		Intent intent = new Intent(context, UserModifyMobileStep2Activity.class);
		// The code is put directly on the Intent under updateCode rather than through a Bundle.
		// Both routes end up in the same extras map, so the target reads it like any other extra.
		intent.putExtra("updateCode", updateCode);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToMyVIPCardsActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MyVIPCardsActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * The arguments are name then id here, but id then name in goToMyOnlineCardActivity. Both are
	 * Strings, so a swap at a call site would still compile.
	 */
	public static void goToReceiveVIPCardActivity(Context context, boolean isFinish,String cinemaName,String cinemaId) {
		Intent intent = new Intent(context, ReceiveVIPCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * Passes the same two keys as goToReceiveVIPCardActivity, in the opposite argument order.
	 */
	public static void goToMyOnlineCardActivity(Context context, boolean isFinish,String cinemaId,String cinemaName) {
		Intent intent = new Intent(context, MyOnlineCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * The whole MyDiscount model is passed serialized, so it must stay Serializable along with
	 * everything it references.
	 */
	public static void goToMyDiscountActivity(Context context, boolean isFinish,MyDiscount myDiscount) {
		Intent intent = new Intent(context, MyDiscountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_my_discount", myDiscount);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	public static void goToMyWalletActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MyWalletActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	public static void goToVerifyHipiaoActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, VerifyHipiaoActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}		
	
	public static void goToBindHipiaoActivity(Context context, boolean isFinish,String mobile,
			String userType,String userName) {
		// mobile goes under bundle_key_mobile, not bundle_key_phone, which other screens use for
		// the phone number.
		Intent intent = new Intent(context, BindHipiaoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_mobile", mobile);
		bundle.putString("bundle_key_user_type", userType);
		bundle.putString("bundle_key_user_name", userName);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	/**
	 * Has no isFinish parameter, so the caller is never finished and stays under the coupon
	 * payment screen.
	 */
	public static void goToPaymentForCouponActivity(Context context, String orderId) {
		Intent intent = new Intent(context, PaymentForCouponCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_orderid", orderId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}	
	
	/**
	 * Only the coupon id is sent, under bundle_key_coupon_id.
	 */
	public static void goToCouponInfoActivity(Context context, boolean isFinish,String couponId) {
		Intent intent = new Intent(context, CouponInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_coupon_id", couponId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	public static void goToAvailableCouponActivity(Context context, boolean isFinish,String filmId,String cinemaId,int seatCount
			) {
		// A plain start, so any selection made on the coupon screen is not returned to the caller;
		// use goToAvailableCouponActivityForResult when a result is needed.
		Intent intent = new Intent(context, AvailableCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putInt("bundle_key_seatcount", seatCount);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}		
	
	
	/**
	 * Same extras as goToAvailableCouponActivity, but the caller chooses the request code and
	 * always has to be an Activity. The selection comes back to its onActivityResult under that
	 * code.
	 */
	public static void goToAvailableCouponActivityForResult(Context context, boolean isFinish,String filmId,
			String cinemaId,int seatCount,int requestCode) {
		Intent intent = new Intent(context, AvailableCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putInt("bundle_key_seatcount", seatCount);
		intent.putExtras(bundle);
		
		((Activity) context).startActivityForResult(intent,requestCode);
		if (isFinish)
			((Activity) context).finish();
	}		
	
	/**
	 * Serialized DealCoupon model, under bundle_key_deal_coupon.
	 */
	public static void goToDealCouponActivity(Context context, boolean isFinish,DealCoupon dealCoupon) {
		Intent intent = new Intent(context, DealCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_deal_coupon", dealCoupon);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	
	/**
	 * Serialized MSetPayPassword model. The pay-password flow has no flat String keys of its own
	 * here.
	 */
	public static void goToSetPayPasswordActivity(Context context, boolean isFinish,MSetPayPassword mSetPayPassword) {
		Intent intent = new Intent(context, SetPayPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_mset_pay_password", mSetPayPassword);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	
	/**
	 * No extras; the trading records screen is opened with nothing passed in.
	 */
	public static void goToTradingRecordsActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, TradingRecordsActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	public static void goToRechargeActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, RechargeActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	public static void goToModifyPayPasswordActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, ModifyPayPasswordActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	/**
	 * Serialized ThirdParty model, under bundle_key_third_party.
	 */
	public static void goToThirdPartyActivity(Context context, boolean isFinish,ThirdParty thirdParty) {
		Intent intent = new Intent(context, ThirdPartyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_third_party", thirdParty);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	
	public static void goToUserAccountActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserAccountActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	public static void goToCinemaCardActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, CinemaCardActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	
	public static void goToOffLineCardRechargeActivity(Context context, boolean isFinish,String balance,
			String cardTypeName,String cardNum) {
		// Launched for a result with request code 1, the same code goToBaiduMapActivity uses. A
		// caller that opens both screens cannot tell their results apart by request code alone.
		Intent intent = new Intent(context, OffLineCardRechargeActivity.class);
		Bundle bundle = new Bundle();
		// Reuses keys from the payment flow: balance goes under bundle_key_unit_price and cardNum
		// under bundle_key_paymentno. The recharge screen must read card data under these names.
		bundle.putSerializable("bundle_key_unit_price", balance);
		bundle.putSerializable("bundle_key_paymentno", cardNum);
		bundle.putSerializable("bundle_key_pay_from_type", cardTypeName);//实卡名称
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 1);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	/**
	 * The annotation only silences the lint check for newer-API calls in this method; it does not
	 * change what runs.
	 */
	@SuppressLint("NewApi")
	 public static void goToImagePagerActivity(Context context,boolean isFinish,String[] imageUrls, int position) {
	        Intent intent = new Intent(context, ImagePagerActivity.class);
	        // The URL array and start index go straight onto the Intent under image_urls and
	        // image_index. Nothing here checks that position is within the bounds of imageUrls.
	        intent.putExtra("image_urls", imageUrls);
	        intent.putExtra("image_index", position);
	        context.startActivity(intent);
	        if (isFinish)
				((Activity) context).finish();
	}
	
	public static void goToBaiduMapActivity(Context context, boolean isFinish,String cinemaName,
			String cinemaAddr,String lat,String lng) {
		// Latitude and longitude are passed as Strings, so the map screen has to parse them before
		// use. Like goToOffLineCardRechargeActivity, this launches for a result with request code
		// 1.
		Intent intent = new Intent(context, BaiduMapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_cinemaname", cinemaName);
		bundle.putSerializable("bundle_key_cinemaaddress", cinemaAddr);
		bundle.putSerializable("bundle_key_lat", lat);
		bundle.putSerializable("bundle_key_lng", lng);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 1);
		if (isFinish)
			((Activity) context).finish();
	}
	
	
	/**
	 * No extras; same pattern as the other order-list screens below.
	 */
	public static void goToNoPayActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, NoPayActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	public static void goToNoPickActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, NoPickActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	
	/**
	 * No extras; the finish-state screen gets no order data from this method.
	 */
	public static void goToFinishActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, FinishActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	

	public static void goToChooseCinemasFromCityActivity(Context context, boolean isFinish,boolean isToMenu,
			MCity mCity) {
		Intent intent = new Intent(context, ChooseCinemasFromCityActivity.class);
		Bundle bundle = new Bundle();
		// Unlike goToCityListActivity, isToMenu is independent of isFinish, so a caller can finish
		// itself without setting the flag, or set it without finishing.
		bundle.putBoolean("bundle_key_istomenu", isToMenu);
		// The whole MCity model is serialized into the extras, so MCity and everything it
		// references must be Serializable.
		bundle.putSerializable("bundle_key_mcity", mCity);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}	
	
	/**
	 * Same launch-then-optional-finish behavior as the brace-less methods above.
	 */
	public static void goToCinemaTelGroupActivity(Context context,boolean isFinish){
		Intent intent = new Intent(context, CinemaTelGroupActivity.class);
		context.startActivity(intent);
		if (isFinish){
			((Activity) context).finish();	
		}
	}
	
	
	
}
