/*
 * Runs the payment screen for one pending ticket order. It reads the order details from the
 * launching intent and counts down the order's payment window. Before payment it lets the user
 * lower the amount due with red packages, coupons, a hipiao balance or a VC card balance. Every
 * network call goes through ServiceClient with this activity's handler and a what-code, and each
 * reply comes back into handleMessage. That method updates shared fields such as
 * priceAfterMinusRed, packageCode, couponId and the selection flags, then redraws the amounts. A
 * price flows from scale, to priceAfterMinusRed after a red package or coupon, to a balance share
 * plus settlementPrice.
 */
package c57.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.data.AlipayResType;
import c57.cn.vcfilm.data.VoucherCodeType;
import c57.cn.vcfilm.model.MPaymentOrder;
import c57.cn.vcfilm.model.ThirdParty;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.PaymentRedPackagesListViewAdapter;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.MathUtil;
import c57.cn.vcfilm.utils.Md5Util;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;
import c57.cn.vcfilm.view.ListViewForScrollView;

import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.checkCardStatus.CheckCardStatus;
import ixravia.cn.vcfilm.base.bean.checkbalancepassword.CheckBalancePassword;
import ixravia.cn.vcfilm.base.bean.codexchange.CodeExchange;
import ixravia.cn.vcfilm.base.bean.codexchange.UserRedpackage;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.redpackages.RedPackages;
import ixravia.cn.vcfilm.base.bean.redpackages.Redpackage;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付订单活动
 *
 */
@SuppressLint("HandlerLeak")
public class PaymentOrderActivity extends BaseActivity {

	/**
	 * Indices shared by changePayIcon and payTypeSel. ALIPAY also serves as the handler what-code
	 * that loadDataAlipayLogHipiao passes to doAlipayLog, so the handler's ALIPAY case handles
	 * payment-log replies, not a click on the payment choice.
	 */
	private static final int WECHAT = 0;
	private static final int ALIPAY = 1;
	private static final int UNIONPAY = 2;
	private static final int TENPAY = 3;
	/**
	 * onActivityResult switches on resultCode, not requestCode. The coupon screen started with
	 * this value must therefore finish with RESULT_AVAILABLE as its result code, or the selected
	 * coupons are never read.
	 */
	public static final int RESULT_AVAILABLE = 50001;
	/**
	 * What-code given to doUnionPayLog; the handler's UNIONPAY_SUCCESS case reads the UnionPayLog
	 * it carries.
	 */
	private final int UNIONPAY_SUCCESS = 111;

	// Data:
	private static final String TAG = PaymentOrderActivity.class
			.getSimpleName();
	private TextView tv_countdown;// 倒计时
	private TextView tv_film_name;// 电影名字
	private TextView tv_cinema_name;// 影院名字
	private TextView tv_play_date;// 放映日期
	private TextView tv_total_price;// 总价
	private TextView tv_seatnames;// 座位号
	private TextView tv_hipiao_balance;// 嗨票余额
	private TextView tv_hipiao_pay;// 嗨票支付金额
	private TextView tv_coupon_pay;// 优惠券支付金额
	private TextView tv_total_price_final;// 最终实际支付总价
	private TextView tv_phonenum;// 手机号
	private TextView tv_redpackge_price;// 红包金额或数量
	private TextView tv_vc_balance;// vc会员卡余额
	private TextView tv_vc_pay;// vc会员卡支付金额
	/**
	 * Static, so one value is shared by every instance and outlives the activity. It is
	 * overwritten from each successful log reply before the result or third-party screen is
	 * opened.
	 */
	private static String paymentNo;// 支付流水号
	private RelativeLayout rl_tv_phone_num;// 显示电话号码区域
	private RelativeLayout rl_hipiao_pw;// 输入嗨票密码的区域
	private RelativeLayout rl_hipiao_title;// 嗨票标题区域
	private RelativeLayout rl_vc_title;// vc会员卡标题区域
	private RelativeLayout rl_vc_pw;// 输入vc会员卡密码的区域
	private RelativeLayout rl_coupon;// 显示可用优惠券
	private RelativeLayout rl_et_phone_num;// 输入电话号码框
	private RelativeLayout rl_back;// 返回
	private RelativeLayout rl_countdown;// 显示倒计时
	private ListViewForScrollView lv_redpackages;
	private ScrollView sv;
	private MyCount mc;
	private RelativeLayout rl_reds;// 显示可用红包
	private LinearLayout ll_reds;
	private ImageView iv_edit_phonenum;// 编辑电话号码
	private ImageView iv_arrow;// 展开箭头
	private ImageView iv_sure_phonenum;// 确定电话号码
	private ImageView iv_wechat_circle;// 微信支付选择
	private ImageView iv_alipay_circle;// 支付宝选择
	private ImageView iv_unionpay_circle;// 银联支付选择
	private ImageView iv_tenpay_circle;// 财付通选择
	private ImageView iv_hipiao_select;// 嗨票选择
	private ImageView iv_vc_select;// vc会员卡选择
	private Button btn_donepay;// 结算支付
	private Button btn_cancel;
	private Button btn_done;
	private Button btn_know;// 弹框-知道了
	private Button btn_add;
	private EditText et_code_exchange;
	private EditText et_phone_num;// 电话号码输入框
	private EditText et_dialog_phonenum;// 弹框中的电话号码
	private EditText et_hipiao_pw;// 嗨票密码
	private EditText et_vc_pw;// VC会员卡密码
	private Dialog myDialog;
	private Dialog myDialogOrder;// 返回订单提示
	private Dialog myDialogOrderTimeout;// 订单超时提示
	private Dialog myDialogPayFail;// 订单支付失败提示
	private Dialog myDialogReduce;// 优惠提示
	/**
	 * Set only by MyCount.onFinish. Once true, clickDonePay shows the timeout dialog instead of
	 * paying.
	 */
	private boolean isTimeout;// 是否超时
	private String orderId;
	private String orderNo;
	private String memberId;
	private String phone;
	private String filmName;
	private String cinemaName;
	private String hallName;
	private String seatnames;// 座位号
	private String filmInfo;
	private String planId;
	/**
	 * Price of one seat as passed in the intent. setBundleValue multiplies it by seatCount to get
	 * scale.
	 */
	private float filmPrice;
	private String waitPayseconds;
	private int seatCount;// 选座数量
	private IsBindHipiaoMember isBindHipiaoMember;// 是否绑定嗨票账户的实体类
	private List<Reds> redsList;
	private String hipiaoPay;// 嗨票支付金额
	/**
	 * Parsed from the intent's hipiao amount. A nonzero value means an amount is already bound to
	 * the order, and refreshHipiaoPrice then refuses to toggle the balance.
	 */
	private double hipiaoPayDouble = 0;
	private String redpackagePay;// 红包支付的金额
	private double redpackagePayDouble = 0;
	private String couponPay;// 优惠券支付的金额
	private double couponPayDouble = 0;
	/**
	 * filmPrice converted to double and rounded to two decimals; it is the coupon unit value
	 * unless payFromType is NO_PAY.
	 */
	private double filmePriceDouble = 0;
	private double unitPriceDouble = 0;
	/**
	 * Value one coupon takes off the price. refreshPriceFromCoupon multiplies it by the number of
	 * coupons chosen, and getMSeatCount divides scale by it.
	 */
	private double mUnitPriceDouble = 0;
	private String unitPrice;
	/**
	 * Number of seats a coupon can cover, floor(scaleDouble / mUnitPriceDouble). It is passed to
	 * the coupon screen as its limit.
	 */
	private int mSeatCount;
	private PaymentRedPackagesListViewAdapter adapter;
	/**
	 * True while the red package list is hidden. Each allowed rl_reds click flips it together with
	 * the arrow icon.
	 */
	private boolean isShow = true;
	/**
	 * Code of the chosen red package, or null when none is chosen. It is sent with the payment-log
	 * request, and after a successful log it names the entry removed from redsList.
	 */
	private String packageCode = null;
	/**
	 * Passed to the adapter on each refresh. Both log replies set it to false before refreshing,
	 * so the list no longer accepts a selection once a log exists.
	 */
	private boolean isCanClick = true;// 是否刷新红包listview使得可以点击
	/**
	 * filmPrice × seatCount after MathUtil.float2TwoDecimal. For example, 35.5 × 2 gives 71.0
	 * before formatting. REFRESH_RED_PACKAGES_PRICE_ADD parses it back as the total.
	 */
	private String scale;// 按座位数计算后的总价
	private double scaleDouble;
	/**
	 * Amount left after a red package or coupon, before any balance share; it starts equal to
	 * scaleDouble. Every balance toggle splits this value, so it must be updated before
	 * refreshAccountUI runs.
	 */
	private double priceAfterMinusRed;
	private double redPriceSelected;// 选中红包后的金额
	/**
	 * Set only by the payment-icon clicks. clickDonePay and the reply cases never read it, so the
	 * route taken does not depend on it.
	 */
	private int payTypeSel = ALIPAY;
	private UnionPayLog unionPayLog;
	private LoadingDialog loadingDialog;
	private boolean isSelectedHipiao = false;
	private String money = "";
	private String filmId;
	private String cinemaId;
	/**
	 * Status value in a VerifyHipiaoMember reply that means the password was rejected.
	 */
	private final String VERIFY_HIPIAO_DONT_PASS = "0";
	private String total_price;
	private boolean isRedSelected = false;
	private boolean isCouponSelected = false;
	private String payFromType;
	private String couponId = "";// 选中优惠券的ID
	private String promotion;// 优惠信息
	/**
	 * Read only when promotion is non-empty. "0" lets a red package be chosen; any other value
	 * opens the reduce dialog instead.
	 */
	private String promotionMutex;// 是否互斥, 1互斥,0不互斥
	/**
	 * "1" blocks opening the red package list in both promotion branches. The rl_reds click calls
	 * equals on it without a null check, so it must be present in the intent.
	 */
	private String isRedPay;// 是否有绑定的红包
	private boolean isBindHipiao = false;// 是否绑定嗨票账户
	private boolean isVCSelected = false;// vc是否选中
	private String password;// 嗨票密码
	private String passwordVC;// vc会员卡密码
	private String userName;
	/**
	 * Set from mPaymentOrder in onCreate. A value of "2" makes clickDonePay skip the payment log
	 * and open the third-party screen directly.
	 */
	private String offlineType = "";

	/**
	 * Public, unlike the other what-codes. The red package adapter is handed this handler in
	 * initView. ADD carries the chosen Reds as msg.obj; DISMISS carries nothing.
	 */
	public static final int REFRESH_RED_PACKAGES_PRICE_ADD = 30003;
	public static final int REFRESH_RED_PACKAGES_PRICE_DISMISS = 30004;
	private final int SUCCESS_CANCEL_ORDER = 30001;
	private final int SUCCESS_GET_RED_PACKAGES = 30002;
	private final int SUCCESS_CODE_EXCHANGE = 30005;
	private final int SUCCESS_IS_BIND_HIPIAO_ACCOUNT = 30006;
	private final int SUCCESS_VERIFY_HIPIAO = 30007;
	private final int ERROR_VERIFY_HIPIAO = 30008;
	private final int SUCCESS_CHECK_CARD = 30009;
	private final int SUCCESS_CHECK_VC_PW = 30010;

	/**
	 * Copied from each onTick so mStartActivity can pass the remaining time to the third-party
	 * screen.
	 */
	private long waitMillis = 0;

	private Context context;
	private MPaymentOrder mPaymentOrder;

	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity
	 * and all replies run on the UI thread. Most cases dismiss the single shared loadingDialog
	 * first, because several requests can have shown it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Reply to doAlipayLog. nopay and orderNeedpay are amount strings. When they are
			// absent they stay at -100, a value that passes neither the zero test nor the
			// greater-than-zero test below.
			case ALIPAY:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AlipayLog alipayLog = (AlipayLog) msg.obj;
				if (alipayLog != null && alipayLog.getStatus() != null) {
					String nopay = alipayLog.getNopay();
					String orderNeedpay = alipayLog.getOrderNeedpay();
					if (alipayLog.getStatus().equals("ok")) {
						// Must be cleared before refreshRedPackagesListView so that the adapter
						// receives the locked state together with the shortened list.
						isCanClick = false;
						// 刷新红包列表
						deleteSelectedRedPackagesItem(packageCode);
						refreshRedPackagesListView();
						paymentNo = alipayLog.getPaymentNo();
						double noPayDouble = -100, orderNeedpayDouble = -100;
						try {
							if (nopay != null && !nopay.equals("")) {
								noPayDouble = Double.valueOf(nopay);
							}
							if (orderNeedpay != null
									&& !orderNeedpay.equals("")) {
								orderNeedpayDouble = Double
										.valueOf(orderNeedpay);
							}

							// Both zero means discounts and balances covered the whole order, so
							// the result screen opens without a third-party step. For example, a
							// hipiao balance of 80 against a price of 61 leaves orderNeedpay 0.
							if (noPayDouble == 0 && orderNeedpayDouble == 0) {
								// 跳转到成功界面
								ToActivity.goToDealActivity(context, true,
										true, orderId,
										tv_phonenum.getText().toString(),
										paymentNo, filmName, cinemaName,
										filmInfo, memberId);
							} else {
								// A visible hipiao password row means part of the price came from
								// that balance. A positive orderNeedpay then still needs a
								// third-party payment; otherwise the order is paid. Without hipiao
								// every non-zero case goes to the third-party screen.
								if (rl_hipiao_pw.getVisibility() == View.VISIBLE) {
									if (orderNeedpayDouble > 0) {
										mStartActivity();
									} else {
										// 跳转到成功界面
										ToActivity.goToDealActivity(context,
												true, true, orderId,
												tv_phonenum.getText().toString(),
												paymentNo, filmName,
												cinemaName, filmInfo, memberId);
									}
								} else {
									mStartActivity();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// For a non-ok status a toast appears only when both amounts are "-1"; any
						// other failure is silent here.
						if (nopay != null && !nopay.equals("")
								&& nopay.equals("-1")
								&& orderNeedpay.equals("-1")) {
							String msg_content = context
									.getString(R.string.payment_order_pay_no_pay);
							ToastUtil.showMessage(context, msg_content);
						}
					}
				}
				break;
			// Carries a result string. SubStringUtil pulls out the result code, the signed content
			// and its signature, and AliPayUtil.checkAliPayNotify verifies the pair. Only a
			// success code with a passing check opens the result screen. If extraction throws, the
			// defaults stay empty and no branch but the last one can match.
			case 11: {// 支付宝返回的支付结果
				String res = msg.obj.toString();
				String resCode = "";
				try {
					resCode = SubStringUtil.subString(res);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				String waitsign = "";
				String signed = "";
				try {
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(
						waitsign, signed);
				String msg_content = "";
				// AlipayResType codes are turned into strings with + "" so they can be compared
				// with the parsed text.
				if (resCode.equals(AlipayResType.success.getCode() + "")
						&& isCheckSignedSuccess) {
					msg_content = AlipayResType.success.getDesc();
					ToActivity.goToDealActivity(context, true, true, orderId,
							tv_phonenum.getText().toString(), paymentNo,
							filmName, cinemaName, filmInfo, memberId);
				} else if (resCode.equals(AlipayResType.processing.getCode()
						+ "")) {
					msg_content = AlipayResType.processing.getDesc();
				} else if (resCode.equals(AlipayResType.fail.getCode() + "")) {
					msg_content = AlipayResType.fail.getDesc();
					initDialogPayFail();
					myDialogPayFail.show();
				} else if (resCode.equals(AlipayResType.cancel.getCode() + "")) {
					// Returns early because the cancel toast has already been shown, which skips
					// the shared toast at the end.
					msg_content = AlipayResType.cancel.getDesc();
					ToastUtil.showMessage(context, msg_content);
					return;
				} else if (resCode.equals(AlipayResType.neterror.getCode() + "")) {
					msg_content = AlipayResType.neterror.getDesc();
				} else {
					// Unknown codes get the fail text but not the fail dialog.
					msg_content = AlipayResType.fail.getDesc();
				}
				ToastUtil.showMessage(context, msg_content);
				break;
			}
			// Reply to doUnionPayLog, following the same amount rules as the ALIPAY case. The "-1"
			// pair is checked inside the ok branch here. When money is still owed, the payment is
			// started with the log's tn instead of opening the third-party screen.
			case UNIONPAY_SUCCESS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				// Kept in a field because onActivityResult later reads its payment number when the
				// UnionPay result comes back.
				unionPayLog = (UnionPayLog) msg.obj;
				if (unionPayLog != null && unionPayLog.getStatus() != null
						&& unionPayLog.getStatus().equals("ok")) {
					isCanClick = false;
					// 刷新红包列表
					deleteSelectedRedPackagesItem(packageCode);
					refreshRedPackagesListView();
					paymentNo = unionPayLog.getPaymentNo();
					String nopay = unionPayLog.getNopay();
					String orderNeedpay = unionPayLog.getOrderNeedpay();

					try {
						double noPayDouble = -100, orderNeedpayDouble = -100;
						if (nopay != null && !nopay.equals("")) {
							noPayDouble = Double.valueOf(nopay);
						}
						if (orderNeedpay != null && !orderNeedpay.equals("")) {
							orderNeedpayDouble = Double.valueOf(orderNeedpay);
						}
						if (noPayDouble == 0 && orderNeedpayDouble == 0) {
							// 跳转到成功界面
							ToActivity.goToDealActivity(context, true, true,
									orderId, tv_phonenum.getText().toString(),
									paymentNo, filmName, cinemaName, filmInfo,
									memberId);
						} else {
							if (noPayDouble == -1 && orderNeedpayDouble == -1) {
								ToastUtil
										.showMessage(
												context,
												context.getString(R.string.payment_order_pay_no_pay));
							} else {
								if (rl_hipiao_pw.getVisibility() == View.VISIBLE) {
									if (orderNeedpayDouble > 0) {
										loadDataUnionPay(unionPayLog.getTn());
									} else {
										// 跳转到成功界面
										ToActivity
												.goToDealActivity(
														context,
														true,
														true,
														orderId,
														tv_phonenum.getText()
																.toString(),
														paymentNo, filmName,
														cinemaName, filmInfo,
														memberId);
									}
								} else {
									loadDataUnionPay(unionPayLog.getTn());
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// The activity finishes only when cancellation succeeds; on failure the user stays on
			// the page and the back dialog stays open.
			case SUCCESS_CANCEL_ORDER:
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById != null
						&& cancelOrderById.getStatus() != null) {
					if (cancelOrderById.getStatus().equals("ok")) {
						String msg_content = context
								.getResources()
								.getString(
										R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, msg_content);

						if (myDialog != null) {
							myDialog.dismiss();
						}

						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}

						finish();

					} else {
						String msg_content = context.getResources().getString(
								R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}

				} else {
					String msg_content = context.getResources().getString(
							R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);

				}
				break;
			// The server list replaces redsList. loadingDialog is dismissed even when the status
			// is not ok.
			case SUCCESS_GET_RED_PACKAGES:
				RedPackages redPackages = (RedPackages) msg.obj;
				if (redPackages != null && redPackages.getStatus().equals("ok")) {
					redsList = redPackages.getReds();
					refreshRedPackagesListView();
				}
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;
			// The chosen package amount is subtracted from the full total and clamped at zero. For
			// example, scale 71.00 with a package of 10 gives 61.0, and with 80 gives 0. Coupons
			// are refused while a red package is selected, so starting from scale discards
			// nothing.
			case REFRESH_RED_PACKAGES_PRICE_ADD:
				isRedSelected = true;
				Reds reds = (Reds) msg.obj;
				if (reds != null) {
					tv_redpackge_price.setText("-"
							+ reds.getRedpackage().getMoney() + "元");
					packageCode = reds.getPackageCode();

					try {
						double totalPrice = Double.valueOf(scale);
						redPriceSelected = Double.valueOf(reds.getRedpackage()
								.getMoney());

						if (totalPrice <= redPriceSelected) {
							priceAfterMinusRed = 0;
						} else {
							priceAfterMinusRed = totalPrice - redPriceSelected;
						}

						refreshAccountUI(priceAfterMinusRed);

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				break;
			// Clears the selection and resets the payable amount to the undiscounted total. The
			// label goes back to showing the number of available packages.
			case REFRESH_RED_PACKAGES_PRICE_DISMISS:
				isRedSelected = false;
				String redPackageSize = "0";
				if (redsList != null) {
					redPackageSize = redsList.size() + "";
				}
				tv_redpackge_price.setText(redPackageSize
						+ context.getString(R.string.payment_order_available));
				packageCode = null;
				redPriceSelected = 0;
				priceAfterMinusRed = scaleDouble;
				refreshAccountUI(priceAfterMinusRed);
				break;
			// Reply to doCodeExchange. The status is compared against each VoucherCodeType code; a
			// status matching none of them shows nothing.
			case SUCCESS_CODE_EXCHANGE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				CodeExchange codeExchange = (CodeExchange) msg.obj;
				if (codeExchange != null) {
					String status = codeExchange.getStatus();
					if (status.equals(VoucherCodeType.not_exist.getCode() + "")) {
						// 红包兑换码不存在
						ToastUtil.showMessage(context,
								VoucherCodeType.not_exist.getDesc());
					} else if (status.equals(VoucherCodeType.success.getCode()
							+ "")) {
						// 兑换成功
						et_code_exchange.setText("");
						ToastUtil.showMessage(context,
								VoucherCodeType.success.getDesc());
						UserRedpackage userRedpackage = codeExchange
								.getUserRedpackage();
						// 将UserRedpackage转为Reds,并插入第一个,刷新红包列表
						Reds redsAdd = UserRedPackageToReds(userRedpackage);
						// The converted package is inserted at index 0 so it appears first in the
						// list.
						if (redsAdd != null) {
							redsList.add(0, redsAdd);
							refreshRedPackagesListView();
						}
					} else if (status.equals(VoucherCodeType.has_exchange
							.getCode() + "")) {
						// 红包兑换码已被兑换
						ToastUtil.showMessage(context,
								VoucherCodeType.has_exchange.getDesc());
					} else if (status.equals(VoucherCodeType.has_expired
							.getCode() + "")) {
						// 红包兑换码已过期
						ToastUtil.showMessage(context,
								VoucherCodeType.has_expired.getDesc());
					}
				}
				break;
			// Reply to doIsBindHipiaoMember. When the status is ok and no hipiao amount is bound
			// yet, the balance starts selected, except for NO_PAY orders. changeHipiaoLayout then
			// splits the current price.
			case SUCCESS_IS_BIND_HIPIAO_ACCOUNT:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				if (msg != null) {
					isBindHipiaoMember = (IsBindHipiaoMember) msg.obj;
					if (isBindHipiaoMember != null) {
						if (isBindHipiaoMember.getStatus().equals("ok")) {

							refreshHipiaoUI(true);

							if (hipiaoPayDouble == 0) {
								if (payFromType != null
										&& payFromType
												.equals(Contant.PayFromType.NO_PAY)) {
									isSelectedHipiao = false;
								} else {
									isSelectedHipiao = true;
								}
								changeHipiaoLayout(priceAfterMinusRed);
							}
						} else {
							refreshHipiaoUI(false);
						}
						// Runs for both statuses, so the VC row's visibility depends only on
						// isBalancePassword.
						refreshVCUI(isBindHipiaoMember.isBalancePassword());
					}
				}
				break;
			// Reply to doVerifyHipiaoMember. A successful check still needs a mobile number on the
			// account before the payment log is created.
			case SUCCESS_VERIFY_HIPIAO:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				VerifyHipiaoMember verifyHipiaoMember = (VerifyHipiaoMember) msg.obj;
				if (verifyHipiaoMember != null) {
					if (verifyHipiaoMember.getStatus().equals("ok")) {
						if (verifyHipiaoMember.getMobiletel() == null
								|| verifyHipiaoMember.getMobiletel().equals("")) {
							String msg_content = context
									.getString(R.string.payment_order_hipiao_no_bind_mobile);
							ToastUtil.showMessage(context, msg_content);
						} else {
							loadDataAlipayLogHipiao();
						}
					} else if (verifyHipiaoMember.getStatus().equals(
							VERIFY_HIPIAO_DONT_PASS)) {
						String msg_content = context
								.getString(R.string.verify_hipiao_account_password_error);
						ToastUtil.showMessage(context, msg_content);
					} else {
						ToastUtil.showMessage(context,
								verifyHipiaoMember.getMeg());
					}
				}
				break;
			// Sent by doVerifyHipiaoMember as its error code when no usable reply comes back.
			case ERROR_VERIFY_HIPIAO:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				String msg_content = context
						.getString(R.string.verify_hipiao_error);
				ToastUtil.showMessage(context, msg_content);
				break;
			// The coupon row is shown only when the card status is ok.
			case SUCCESS_CHECK_CARD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CheckCardStatus checkCardStatus = (CheckCardStatus) msg.obj;
				if (checkCardStatus != null) {
					if (checkCardStatus.getStatus().equals("ok")) {
						refreshCouponUI(true);
					} else {
						refreshCouponUI(false);
					}
				}
				break;
			// Reply to doCheckBalancePassword. A correct VC password leads straight to the payment
			// log.
			case SUCCESS_CHECK_VC_PW:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CheckBalancePassword checkBalancePassword = (CheckBalancePassword) msg.obj;
				if (checkBalancePassword != null) {
					if (checkBalancePassword.getStatus().equals("ok")) {
						loadDataAlipayLogHipiao();
					} else {
						ToastUtil.showMessage(context,
								checkBalancePassword.getMeg());
					}
				}
				break;
			}
		}
	};

	// Implement:
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters. setBundle fills the raw fields, setBundleValue derives the
		// prices from them, initView reads both and starts the timer, and the three requests need
		// loadingDialog, which initView creates.
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.payment_order_activity);
		setTitleText(getResources().getString(R.string.payment_order));
		context = this;

		mPaymentOrder = (MPaymentOrder) getIntent().getSerializableExtra(
				"bundle_key_mpayment_order");
		if (mPaymentOrder != null) {
			// Overrides the field's empty default. The extra may be absent, in which case
			// offlineType stays "".
			offlineType = mPaymentOrder.getOfflineType();
		}

		setBundle();
		setBundleValue();
		initView();
		initDialog();
		initDialogOrder();
		initDialogOrderTimeout();
		// The three requests can run at once and share one loadingDialog, so the first reply to
		// dismiss it hides it for all of them.
		loadDataGetRedPackages();
		doIsBindHipiaoMember();
		loadDataCheckCardStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mc != null) {
			mc.cancel();
		}
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<Activity>();
		}
		// Removes the last entry of the shared list, pairing with the add in initView. The list
		// must hold at least one entry or remove throws.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	/**
	 * getExtras must not be null. A missing string key gives null, and a missing float or int
	 * gives 0.
	 */
	private void setBundle() {
		Bundle bundle = getIntent().getExtras();
		waitPayseconds = bundle.getString("bundle_key_waitPayseconds");
		filmName = bundle.getString("bundle_key_filmname");
		filmInfo = bundle.getString("bundle_key_filminfo");
		cinemaName = bundle.getString("bundle_key_cinemaname");
		hallName = bundle.getString("bundle_key_hallname");
		seatnames = bundle.getString("bundle_key_seatnames");
		orderId = bundle.getString("bundle_key_orderid");
		orderNo = bundle.getString("bundle_key_orderno");
		planId = bundle.getString("bundle_key_planid");
		filmPrice = bundle.getFloat("bundle_key_filmprice");
		seatCount = bundle.getInt("bundle_key_seatcount");
		phone = bundle.getString("bundle_key_phone");
		memberId = bundle.getString("bundle_key_memberid");
		promotion = bundle.getString("bundle_key_promotion");
		promotionMutex = bundle.getString("bundle_key_promotion_mutex");
		isRedPay = bundle.getString("bundle_key_is_red_pay");
		redpackagePay = bundle.getString("bundle_key_redpackage_pay");
		hipiaoPay = bundle.getString("bundle_key_hipiao_pay");
		filmId = bundle.getString("bundle_key_filmid");
		cinemaId = bundle.getString("bundle_key_cinemaid");
		couponPay = bundle.getString("bundle_key_coupon_pay");
		unitPrice = bundle.getString("bundle_key_unit_price");
		payFromType = bundle.getString("bundle_key_pay_from_type");

	}

	/**
	 * Converts the intent's strings into the doubles the price logic uses. Only the hipiao parse
	 * is guarded; the other parses run outside a try.
	 */
	private void setBundleValue() {
		try {
			if (hipiaoPay != null && !hipiaoPay.equals("")) {
				hipiaoPayDouble = Double.valueOf(hipiaoPay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (redpackagePay != null && !redpackagePay.equals("")) {
			redpackagePayDouble = Double.valueOf(redpackagePay);
		}

		if (couponPay != null && !couponPay.equals("")) {
			couponPayDouble = Double.valueOf(couponPay);
		}

		// Nonzero amounts already bound to the order mark the red package or coupon as chosen,
		// which blocks the other one in the click handlers.
		if (redpackagePayDouble == 0) {
			isRedSelected = false;
		} else {
			isRedSelected = true;
		}

		if (couponPayDouble == 0) {
			isCouponSelected = false;
		} else {
			isCouponSelected = true;
		}

		if (unitPrice != null && !unitPrice.equals("")) {
			unitPriceDouble = Double.valueOf(unitPrice);
		}

		try {
			filmePriceDouble = MathUtil.float2Double(filmPrice);
			filmePriceDouble = Double.valueOf(MathUtil
					.double2TwoDecimal(filmePriceDouble));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// If this throws, scaleDouble and priceAfterMinusRed stay at 0.
			scale = MathUtil.float2TwoDecimal(filmPrice * seatCount);
			scaleDouble = Double.valueOf(scale);
			priceAfterMinusRed = scaleDouble;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// For NO_PAY orders the per-coupon value is the intent's unit price; otherwise it is the
		// rounded film price.
		if (payFromType != null && payFromType.equals(Contant.PayFromType.NO_PAY)) {
			mUnitPriceDouble = unitPriceDouble;
		} else {
			mUnitPriceDouble = filmePriceDouble;
		}

		// For example, 71 / 35.5 gives 2, and 71 / 40 floors to 1. A zero unit price gives
		// Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		mSeatCount = getMSeatCount(scaleDouble, mUnitPriceDouble);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Registers this activity in the shared list; onDestroy removes the last entry.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<Activity>();
		}
		Contant.activityList.add(this);

		// Must exist before the adapter is built. The same list object is handed to the adapter
		// here and again on every refresh, and the handler mutates it in place.
		redsList = new ArrayList<Reds>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_wechat_circle = (ImageView) findViewById(R.id.iv_wechat_circle);
		iv_alipay_circle = (ImageView) findViewById(R.id.iv_alipay_circle);
		iv_unionpay_circle = (ImageView) findViewById(R.id.iv_unionpay_circle);
		iv_tenpay_circle = (ImageView) findViewById(R.id.iv_tenpay_circle);
		iv_edit_phonenum = (ImageView) findViewById(R.id.iv_edit_phonenum);
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		btn_donepay = (Button) findViewById(R.id.btn_donepay);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_play_date = (TextView) findViewById(R.id.tv_play_date);
		tv_seatnames = (TextView) findViewById(R.id.tv_seatnames);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_tv_phone_num = (RelativeLayout) findViewById(R.id.rl_tv_phone_num);
		rl_et_phone_num = (RelativeLayout) findViewById(R.id.rl_et_phone_num);
		iv_sure_phonenum = (ImageView) findViewById(R.id.iv_sure_phonenum);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		sv = (ScrollView) findViewById(R.id.sv);
		tv_redpackge_price = (TextView) findViewById(R.id.tv_redpackge_price);
		lv_redpackages = (ListViewForScrollView) findViewById(R.id.lv_redpackages);
		tv_total_price_final = (TextView) findViewById(R.id.tv_total_price_final);
		ll_reds = (LinearLayout) findViewById(R.id.ll_reds);
		btn_add = (Button) findViewById(R.id.btn_add);
		et_code_exchange = (EditText) findViewById(R.id.et_code_exchange);
		iv_hipiao_select = (ImageView) findViewById(R.id.iv_hipiao_select);
		rl_hipiao_pw = (RelativeLayout) findViewById(R.id.rl_hipiao_pw);
		et_hipiao_pw = (EditText) findViewById(R.id.et_hipiao_pw);
		rl_hipiao_title = (RelativeLayout) findViewById(R.id.rl_hipiao_title);
		tv_hipiao_balance = (TextView) findViewById(R.id.tv_hipiao_balance);
		tv_hipiao_pay = (TextView) findViewById(R.id.tv_hipiao_pay);
		rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
		tv_coupon_pay = (TextView) findViewById(R.id.tv_coupon_pay);
		rl_vc_title = (RelativeLayout) findViewById(R.id.rl_vc_title);
		rl_vc_pw = (RelativeLayout) findViewById(R.id.rl_vc_pw);
		tv_vc_balance = (TextView) findViewById(R.id.tv_vc_balance);
		iv_vc_select = (ImageView) findViewById(R.id.iv_vc_select);
		tv_vc_pay = (TextView) findViewById(R.id.tv_vc_pay);
		et_vc_pw = (EditText) findViewById(R.id.et_vc_pw);
		rl_reds = (RelativeLayout) findViewById(R.id.rl_reds);

		adapter = new PaymentRedPackagesListViewAdapter(context, handler,
				redsList, isCanClick);
		lv_redpackages.setAdapter(adapter);

		// Starts the scroll view at the top so the countdown and order summary are visible.
		sv.smoothScrollTo(0, 0);

		// 设置监听器
		iv_wechat_circle.setOnClickListener(new MyClick());
		iv_alipay_circle.setOnClickListener(new MyClick());
		iv_unionpay_circle.setOnClickListener(new MyClick());
		iv_tenpay_circle.setOnClickListener(new MyClick());
		iv_edit_phonenum.setOnClickListener(new MyClick());
		btn_donepay.setOnClickListener(new MyClick());
		rl_back.setOnClickListener(new MyClick());
		iv_sure_phonenum.setOnClickListener(new MyClick());
		btn_add.setOnClickListener(new MyClick());
		iv_hipiao_select.setOnClickListener(new MyClick());
		rl_coupon.setOnClickListener(new MyClick());
		iv_vc_select.setOnClickListener(new MyClick());
		rl_reds.setOnClickListener(new MyClick());

		String mobile;
		// A logged-in member's mobile number takes priority over the phone number passed in the
		// intent.
		if (Contant.LoginInfo.member == null) {
			mobile = phone;
		} else {
			mobile = Contant.LoginInfo.member.getMobile();
		}
		tv_phonenum.setText(mobile);
		et_phone_num.setText(mobile);
		tv_film_name.setText("电影：" + filmName);
		tv_cinema_name.setText("影院：" + cinemaName);
		tv_play_date.setText("" + filmInfo);
		tv_seatnames.setText("座位：" + hallName + "  " + seatnames);

		// NO_PAY orders show the unit price times the seat count as a raw double, such as "￥71.0".
		// Other orders show the formatted scale.
		if (payFromType != null && payFromType.equals(Contant.PayFromType.NO_PAY)) {
			double originalTotalPrice = unitPriceDouble * seatCount;
			total_price = "￥" + originalTotalPrice;
		} else {
			total_price = "￥" + scale;
		}

		tv_total_price.setText(total_price);

		// The final amount starts at the undiscounted total until a reply or a click refines it.
		refreshSettlementPrice(scaleDouble);

		// A missing or non-numeric value leaves 0. The timer then finishes right away and marks
		// the order as timed out.
		int wps = 0;
		try {
			wps = Integer.valueOf(waitPayseconds);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mc = new MyCount(wps * 1000, 1000);
		mc.start();
	}

	/**
	 * 改变支付的ICON
	 * 
	 * @param index
	 */
	private void changePayIcon(int index) {
		// Exactly one circle shows the selected drawable. An index outside the four constants
		// leaves every icon unchanged.
		switch (index) {
		case WECHAT:
			iv_wechat_circle
					.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_alipay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case ALIPAY:
			iv_wechat_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle
					.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_unionpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case UNIONPAY:
			iv_wechat_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_tenpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case TENPAY:
			iv_wechat_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle_selected);
			break;
		}
	}

	/**
	 * 初始化编辑电话号码弹框
	 */
	private void initDialog() {
		// Dialog for editing the phone number. Its done button accepts any text of at least 11
		// characters.
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.payment_dialog_edit_phonenum);
		myDialog.setCanceledOnTouchOutside(true);

		btn_done = (Button) myDialog.findViewById(R.id.btn_done);
		btn_cancel = (Button) myDialog.findViewById(R.id.btn_cancel);
		et_dialog_phonenum = (EditText) myDialog
				.findViewById(R.id.et_dialog_phonenum);

		// Validates the dialog's number: empty text and text under 11 characters each get their
		// own toast and keep the dialog open.
		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String content = et_dialog_phonenum.getText().toString();
				if ("".equals(content)) {
					ToastUtil.showMessage(
							context,
							context.getResources().getString(
									R.string.payment_order_dialog_not_null));
					return;
				} else if (content.length() < 11) {
					ToastUtil
							.showMessage(
									context,
									context.getResources()
											.getString(
													R.string.payment_order_dialog_input_eleven));
					return;
				} else {
					tv_phonenum.setText(content);
					dismissMyDialog();
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissMyDialog();
			}
		});
	}

	private void showMyDialog() {
		if (myDialog != null) {
			myDialog.show();
		}
	}

	private void dismissMyDialog() {
		if (myDialog != null) {
			myDialog.dismiss();
		}
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id. Several branches return early with a toast to
			// enforce which discounts can be combined.
			switch (v.getId()) {
			// Does the same as the back key: offers to cancel the order instead of leaving.
			case R.id.rl_back:
				if (myDialogOrder != null) {
					myDialogOrder.show();
				}
				break;
			case R.id.iv_wechat_circle:
				changePayIcon(WECHAT);
				payTypeSel = WECHAT;
				break;
			case R.id.iv_alipay_circle:
				changePayIcon(ALIPAY);
				payTypeSel = ALIPAY;
				break;
			case R.id.iv_unionpay_circle:
				changePayIcon(UNIONPAY);
				payTypeSel = UNIONPAY;
				break;
			case R.id.iv_tenpay_circle:
				changePayIcon(TENPAY);
				payTypeSel = TENPAY;
				break;
			case R.id.btn_donepay:
				clickDonePay();
				break;
			// Switches the phone area into edit mode, seeded with the currently shown number.
			case R.id.iv_edit_phonenum:
				rl_et_phone_num.setVisibility(View.VISIBLE);
				rl_tv_phone_num.setVisibility(View.GONE);
				et_phone_num.setText(tv_phonenum.getText().toString());
				break;
			case R.id.iv_sure_phonenum:
				rl_et_phone_num.setVisibility(View.GONE);
				rl_tv_phone_num.setVisibility(View.VISIBLE);
				tv_phonenum.setText(et_phone_num.getText().toString());
				break;
			// The code is trimmed before the empty check, so whitespace alone counts as empty.
			case R.id.btn_add:
				String et_text = et_code_exchange.getText().toString().trim();
				if (et_text != null && !et_text.equals("")) {
					doCodeExchange(et_text);
				} else {
					String msg_content = context
							.getString(R.string.payement_order_red_package_no_null);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			// The typed password is cleared whether or not the toggle goes ahead. The hipiao and
			// VC balances exclude each other, and NO_PAY orders cannot be changed.
			case R.id.iv_hipiao_select:
				et_hipiao_pw.setText("");
				password = "";
				if (isVCSelected) {
					String msg_content = context
							.getString(R.string.payment_order_only_account);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				if (payFromType != null && payFromType.equals(Contant.PayFromType.NO_PAY)) {
					String msg_content = context
							.getString(R.string.payment_order_cant_update_order);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				refreshHipiaoPrice(priceAfterMinusRed);
				break;
			// Mirrors the hipiao toggle: clears the VC password and refuses while hipiao is
			// selected. refreshVCUIClick receives the current state and flips it.
			case R.id.iv_vc_select:
				et_vc_pw.setText("");
				passwordVC = "";
				if (isSelectedHipiao) {
					String msg_content = context
							.getString(R.string.payment_order_only_account);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				refreshVCUIClick(isVCSelected);
				break;
			// Checks in order: NO_PAY, Contant.isReduce, a selected coupon, then the promotion
			// rules. Only when all of them pass does the click show or hide the list.
			case R.id.rl_reds:
				if (payFromType != null && payFromType.equals(Contant.PayFromType.NO_PAY)) {
					String msg_content = context
							.getString(R.string.payment_order_cant_update_order);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				if (Contant.isReduce) {
					String msg_content = context
							.getString(R.string.payment_order_reduce_no_red);
					ToastUtil.showMessage(context, msg_content, Toast.LENGTH_LONG);
					return;
				}

				if (isCouponSelected) {
					String msg_content = context
							.getString(R.string.payment_order_coupon_no_red);
					ToastUtil.showMessage(context, msg_content, Toast.LENGTH_LONG);
					return;
				}

				// With a promotion and mutex "0", or with no promotion, the list opens unless
				// isRedPay is "1". A promotion with any other mutex value opens the reduce dialog
				// instead.
				if (promotion != null && !promotion.equals("")) {
					if (promotionMutex.equals("0")) {
						if (isRedPay.equals("0")) {
							// 无绑定红包
						} else if (isRedPay.equals("1")) {
							String msg_content = context
									.getString(R.string.payment_order_binding_redpackage);
							ToastUtil.showMessage(context, msg_content);
							return;
						}
					} else {
						initDialogReduce();
						if (myDialogReduce != null) {
							myDialogReduce.show();
						}
						return;
					}
				} else {
					if (isRedPay.equals("0")) {
						// 无绑定红包
					} else if (isRedPay.equals("1")) {
						String msg_content = context
								.getString(R.string.payment_order_binding_redpackage);
						ToastUtil.showMessage(context, msg_content);
						return;
					}
				}

				if (isShow) {
					ll_reds.setVisibility(View.VISIBLE);
					isShow = false;
					iv_arrow.setImageResource(R.drawable.payment_arrow_up);
				} else {
					ll_reds.setVisibility(View.GONE);
					isShow = true;
					iv_arrow.setImageResource(R.drawable.payment_arrow_down);
				}
				break;
			// Opens the coupon picker only for a logged-in user on an order without a promotion or
			// a red package. The red list is collapsed first. mSeatCount limits how many coupons
			// can be picked.
			case R.id.rl_coupon:
				if (payFromType != null && payFromType.equals(Contant.PayFromType.NO_PAY)) {
					String msg_content = context
							.getString(R.string.payment_order_cant_update_order);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				if (Contant.isReduce) {
					String msg_content = context
							.getString(R.string.payment_order_reduce_no_coupon);
					ToastUtil.showMessage(context, msg_content, Toast.LENGTH_LONG);
					return;
				}

				if (Contant.LoginInfo.isLogin) {
					if (promotion != null && !promotion.equals("")) {
						String msg_content = context
								.getString(R.string.payment_order_reduce_no_coupon);
						ToastUtil.showMessage(context, msg_content, Toast.LENGTH_LONG);
						return;
					}

					if (isRedSelected) {
						String msg_content = context
								.getString(R.string.payment_order_red_no_coupon);
						ToastUtil.showMessage(context, msg_content, Toast.LENGTH_LONG);
						return;
					}

					// Only reachable with mSeatCount at 0 when the total is below one unit price,
					// as computed in getMSeatCount.
					if (payFromType != null && payFromType.equals(Contant.PayFromType.NO_PAY) && mSeatCount == 0) {
						String msg_content = context.getString(R.string.payment_order_money_cant_coupon);
						ToastUtil.showMessage(context, msg_content);
						return;
					}
					
					if (ll_reds.getVisibility() == View.VISIBLE) {
						ll_reds.setVisibility(View.GONE);
						isShow = true;
						iv_arrow.setImageResource(R.drawable.payment_arrow_down);
					}

					ToActivity.goToAvailableCouponActivityForResult(context, false, filmId, cinemaId, mSeatCount, RESULT_AVAILABLE);
				} else {
					String msg_content = context
							.getString(R.string.available_coupon_login_see);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 支付宝支付方法
	 */
	@Deprecated
	private void loadDataAlipay(String paymentNo, String orderNeedpay,
			String sellerAccount, String payTZero) {
		// Reply what-codes come from ServiceClient.doAlipay. The body text passed is a fixed
		// "...".
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doAlipay(context, handler, paymentNo, orderNeedpay,
					filmName, "...", sellerAccount, payTZero);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 银联支付方法
	 * 
	 */
	private void loadDataUnionPay(String tn) {
		// tn is the value taken from the UnionPayLog reply. The outcome comes back through
		// onActivityResult with RESULT_OK and a "pay_result" extra.
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doUnionPay(context, tn);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Only the first press of back is taken over to show the cancel-order dialog. Key repeats and
	 * every other key go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (myDialogOrder != null) {
				myDialogOrder.show();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * 初始化订单弹框
	 */
	private void initDialogOrder() {
		// The cancel button asks the server to cancel by orderNo, and the reply closes the page on
		// success. The go-pay button only closes the dialog.
		myDialogOrder = new Dialog(this);
		myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrder.setContentView(R.layout.payment_order_back_dialog);
		myDialogOrder.setCanceledOnTouchOutside(true);

		Button btn_cancel_order = (Button) myDialogOrder
				.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button) myDialogOrder.findViewById(R.id.btn_go_pay);

		btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				doCancelOrder(SUCCESS_CANCEL_ORDER, orderNo);
			}
		});
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (myDialogOrder != null) {
					myDialogOrder.dismiss();
				}
			}
		});
	}

	/**
	 * 初始化超时弹框
	 */
	private void initDialogOrderTimeout() {
		// The only button finishes the activity, since an order whose time has run out cannot be
		// paid here.
		myDialogOrderTimeout = new Dialog(this);
		myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrderTimeout.setContentView(R.layout.payment_order_timeout_dialog);
		myDialogOrderTimeout.setCanceledOnTouchOutside(true);

		Button btn_choose_seats = (Button) myDialogOrderTimeout
				.findViewById(R.id.btn_choose_seats);
		btn_choose_seats.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 请求取消订单
	 * 
	 * @param flag
	 * @param orderNo
	 */
	private void doCancelOrder(int flag, String orderNo) {

		// The logged-in member's id takes priority over the intent's memberId.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			String memberIdTemp;
			if (Contant.LoginInfo.member != null) {
				memberIdTemp = Contant.LoginInfo.member.getId();
			} else {
				memberIdTemp = memberId;
			}

			ServiceClient.cancelOrder(handler, flag, orderNo, memberIdTemp);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 设置顶部电话号码结算旁边的编辑状态
	 * 
	 * @param isEdit
	 *            是否点击编辑按钮
	 */
	private void setEditPhoneNum(boolean isEdit) {
		// Called with false by clickDonePay so that a number still being typed is copied into
		// tv_phonenum before it is validated.
		if (isEdit) {
			rl_et_phone_num.setVisibility(View.VISIBLE);
			rl_tv_phone_num.setVisibility(View.GONE);
			et_phone_num.setText(tv_phonenum.getText().toString());
		} else {
			rl_et_phone_num.setVisibility(View.GONE);
			rl_tv_phone_num.setVisibility(View.VISIBLE);
			tv_phonenum.setText(et_phone_num.getText().toString());
		}
	}

	/**
	 * 初始化支付完成但是支付失败 的弹框
	 */
	private void initDialogPayFail() {
		// Builds a new dialog on every call; the two failure paths call it right before show.
		myDialogPayFail = new Dialog(this);
		myDialogPayFail.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogPayFail.setContentView(R.layout.payment_pay_fail);
		myDialogPayFail.setCanceledOnTouchOutside(true);

		btn_know = (Button) myDialogPayFail.findViewById(R.id.btn_know);
		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (myDialogPayFail != null) {
					myDialogPayFail.dismiss();
				}
			}
		});

	}

	/**
	 * 获取我的红包
	 */
	private void loadDataGetRedPackages() {
		// The loading dialog appears only for a logged-in member. The anonymous request with the
		// intent's memberId runs without it, but its reply still dismisses it.
		if (NetConnectionService.isNetConnected(context)) {
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) { // 已登录
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				ServiceClient.getRedPackages(handler, SUCCESS_GET_RED_PACKAGES,
						Contant.LoginInfo.member.getId());
			} else {
				ServiceClient.getRedPackages(handler, SUCCESS_GET_RED_PACKAGES,
						memberId);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 刷新我的红包的listview
	 */
	private void refreshRedPackagesListView() {
		// An amount bound to the order in the intent takes precedence on the label. Otherwise the
		// label shows how many packages are available.
		if (redpackagePay != null && !redpackagePay.equals("")
				&& redpackagePayDouble != 0) {
			tv_redpackge_price.setText("-" + redpackagePay + "元");
		} else {
			if (redsList != null) {
				tv_redpackge_price.setText(redsList.size()
						+ context.getString(R.string.payment_order_available));
			}
		}
		adapter.updateAdapter(redsList, isCanClick);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 兑换码兑换红包
	 * 
	 * @param et_text
	 */
	private void doCodeExchange(String et_text) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.doCodeExchange(handler, SUCCESS_CODE_EXCHANGE,
						Contant.LoginInfo.member.getId(), et_text);
			} else {
				ServiceClient.doCodeExchange(handler, SUCCESS_CODE_EXCHANGE,
						memberId, et_text);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 将兑换码请求返回的UserRedpackage实体类转为listview所需要的Reds
	 * 
	 * @param userRedpackage
	 * @return
	 */
	private Reds UserRedPackageToReds(UserRedpackage userRedpackage) {
		// Copies fields one by one from the exchange reply's types into the list's Reds and
		// Redpackage types. A null input gives null, and userRedpackage.getRedpackage() must not
		// be null.
		Reds reds = null;
		if (userRedpackage != null) {
			reds = new Reds();
			Redpackage redpackage = new Redpackage();

			ixravia.cn.vcfilm.base.bean.codexchange.Redpackage rp = userRedpackage
					.getRedpackage();
			redpackage.setCreateTime(rp.getCreateTime());
			redpackage.setEndTime(rp.getEndTime());
			redpackage.setId(rp.getId());
			redpackage.setMoney(rp.getMoney());
			redpackage.setName(rp.getName());
			redpackage.setNum(rp.getNum());
			redpackage.setNumOrigin(rp.getNumOrigin());
			redpackage.setStartTime(rp.getStartTime());
			redpackage.setStatus(rp.getStatus());
			redpackage.setUseEndTime(rp.getUseEndTime());
			redpackage.setUserLimit(rp.getUserLimit());
			redpackage.setUseStartTime(rp.getUseStartTime());

			reds.setFetchTime(userRedpackage.getFetchTime());
			reds.setOrderRedpackage(userRedpackage.getOrderRedpackage());
			reds.setPackageCode(userRedpackage.getPackageCode());
			reds.setRedpackage(redpackage);
			reds.setRedpackageId(userRedpackage.getRedpackageId());
			reds.setRedpackageName(userRedpackage.getRedpackageName());
			reds.setUserId(userRedpackage.getUserId());
			reds.setUseState(userRedpackage.getUseState());
		}
		return reds;
	}

	/**
	 * 选中红包后删除listview该红包
	 * 
	 * @param packageCode
	 */
	private void deleteSelectedRedPackagesItem(String packageCode) {
		// Removes only the first entry whose code matches and returns at once, so the index shift
		// after remove never affects the loop. A null packageCode matches nothing, because
		// String.equals(null) is false.
		if (redsList != null && redsList.size() != 0) {
			for (int i = 0; i < redsList.size(); i++) {
				if (redsList.get(i).getPackageCode().equals(packageCode)) {
					redsList.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * 如果既有优惠又有红包点击红包按钮的提示框
	 */
	private void initDialogReduce() {
		// Reuses the btn_know field, so after this call it points at this dialog's button rather
		// than the pay-fail dialog's.
		myDialogReduce = new Dialog(this);
		myDialogReduce.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogReduce.setContentView(R.layout.payment_dialog_reduce);
		myDialogReduce.setCanceledOnTouchOutside(true);

		btn_know = (Button) myDialogReduce.findViewById(R.id.btn_know);
		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (myDialogReduce != null) {
					myDialogReduce.dismiss();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (null != data) {
				// The UnionPay outcome. Success reads unionPayLog, which the UNIONPAY_SUCCESS case
				// must already have set.
				String str = data.getExtras().getString("pay_result");
				if (str.equalsIgnoreCase("success")) {
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					// 跳转到成功界面
					ToActivity.goToDealActivity(context, true, true, orderId,
							tv_phonenum.getText().toString(),
							unionPayLog.getPaymentNo(), filmName, cinemaName,
							filmInfo, memberId);
				} else if (str.equalsIgnoreCase("fail")) {
					initDialogPayFail();
					myDialogPayFail.show();
				} else if (str.equalsIgnoreCase("cancel")) {
					Toast.makeText(this, "您已取消使用银联支付", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		// The coupon picker's ids replace the previous selection entirely; an empty array means no
		// coupon.
		case RESULT_AVAILABLE:
			arraySelectedCoupon = data.getExtras().getStringArray(
					"bundle_key_coupon_id_selected");
			refreshPriceFromCoupon();
			break;
		}
	}

	/**
	 * 切换嗨票选中状态并刷新支付金额
	 * 
	 * @param priceAfterMinusRed
	 */
	private void changeHipiaoLayout(double priceAfterMinusRed) {
		// The order of steps matters. getHipiaoAndSettlementPay only splits the price when
		// rl_hipiao_pw is visible, so the row's visibility is set before the split. Afterwards, a
		// hidden title row means the account is not bound, and the selection is shown as off.
		if (isSelectedHipiao) {
			iv_hipiao_select
					.setImageResource(R.drawable.payment_order_hipiao_selected);
			rl_hipiao_pw.setVisibility(View.VISIBLE);

			String[] pay = getHipiaoAndSettlementPay(priceAfterMinusRed);
			if (pay.length == 2) {
				tv_hipiao_pay.setText("￥-" + StringUtil.checkNull(pay[0] + ""));
				double d = 0;
				try {
					d = Double.valueOf(pay[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				refreshSettlementPrice(d);
			}

			if (rl_hipiao_title.getVisibility() == View.VISIBLE && isSelectedHipiao) {
				iv_hipiao_select.setImageResource(R.drawable.payment_order_hipiao_selected);
				rl_hipiao_pw.setVisibility(View.VISIBLE);
			} else {
				iv_hipiao_select.setImageResource(R.drawable.payment_order_hipiao_unselected);
				rl_hipiao_pw.setVisibility(View.GONE);
			}
		} else {
			iv_hipiao_select
					.setImageResource(R.drawable.payment_order_hipiao_unselected);
			rl_hipiao_pw.setVisibility(View.GONE);

			// The row is hidden first, so the split gives the whole price to settlement and
			// nothing to hipiao.
			String[] pay = getHipiaoAndSettlementPay(priceAfterMinusRed);
			if (pay.length == 2) {
				double d = 0;
				try {
					d = Double.valueOf(pay[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				refreshSettlementPrice(d);
			}
			tv_hipiao_pay.setText("");
		}
	}

	/**
	 * 查询是否绑定嗨票账户
	 */
	private void doIsBindHipiaoMember() {
		// Only a logged-in member is checked. Otherwise no request goes out, and the hipiao and VC
		// rows keep their layout defaults.
		if (NetConnectionService.isNetConnected(context)) {
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				ServiceClient.doIsBindHipiaoMember(handler,
						SUCCESS_IS_BIND_HIPIAO_ACCOUNT,
						Contant.LoginInfo.member.getId());
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Stores the binding result and the balance. A hipiao amount already bound to the order is
	 * displayed as it is; otherwise the current price is split.
	 */
	private void refreshHipiaoUI(boolean isBind) {
		isBindHipiao = isBind;
		if (isBind) {
			rl_hipiao_title.setVisibility(View.VISIBLE);
			if (isBindHipiaoMember != null) {
				money = isBindHipiaoMember.getMoney();
			}

			tv_hipiao_balance.setText("￥" + StringUtil.checkNull(money));

			if (hipiaoPay != null && !hipiaoPay.equals("") && hipiaoPayDouble != 0) {
				tv_hipiao_pay.setText("￥-" + hipiaoPay);
			} else {
				String[] pay = getHipiaoAndSettlementPay(priceAfterMinusRed);
				if (pay.length == 2) {
					tv_hipiao_pay.setText("￥-"
							+ StringUtil.checkNull(pay[0] + ""));
					double d = 0;
					try {
						d = Double.valueOf(pay[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					refreshSettlementPrice(d);
				}
			}
		} else {
			rl_hipiao_title.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断嗨票会员帐号和密码是否正确
	 * 
	 * @param userName
	 *            帐号
	 * @param password
	 *            密码
	 */
	private void doVerifyHipiaoMember(String userName, String password) {
		// Sends the account name and the password as typed. The reply arrives as
		// SUCCESS_VERIFY_HIPIAO, or as ERROR_VERIFY_HIPIAO on error.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			ServiceClient.doVerifyHipiaoMember(handler, SUCCESS_VERIFY_HIPIAO,
					ERROR_VERIFY_HIPIAO, userName, password);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void doCheckBalancePassword(String memberId, String password) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The password is hashed with Md5Util before it is sent; the plain text is not passed
			// on.
			String s = Md5Util.generatePassword(password);
			ServiceClient.doCheckBalancePassword(handler, SUCCESS_CHECK_VC_PW,
					memberId, s);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 生成支付记录
	 */
	private void loadDataAlipayLogHipiao() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Overwrites passwordVC with its hash. The field must therefore hold plain text each
			// time this runs; clickDonePay reloads it from the edit box before every check.
			passwordVC = Md5Util.generatePassword(passwordVC);
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {

				// Sends the discounts and credentials gathered so far: packageCode, the hipiao
				// name and password, the comma-joined couponId and the hashed VC password. The
				// reply is handled in the ALIPAY case.
				ServiceClient.doAlipayLog(handler, ALIPAY,
						Contant.LoginInfo.member.getId(), orderId, tv_phonenum
								.getText().toString(), packageCode, userName,
						password, couponId, passwordVC);
			} else {
				ServiceClient.doAlipayLog(handler, ALIPAY, memberId, orderId,
						tv_phonenum.getText().toString(), packageCode,
						userName, password, couponId, passwordVC);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 生成支付记录(银联)
	 */
	private void loadUnionPayLogHipiao() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			// Sends the same fields as loadDataAlipayLogHipiao; the reply is handled in the
			// UNIONPAY_SUCCESS case.
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.doUnionPayLog(handler, UNIONPAY_SUCCESS,
						Contant.LoginInfo.member.getId(), orderId, tv_phonenum
								.getText().toString(), packageCode, userName,
						password, couponId, passwordVC);
			} else {
				ServiceClient.doUnionPayLog(handler, UNIONPAY_SUCCESS,
						memberId, orderId, tv_phonenum.getText().toString(),
						packageCode, userName, password, couponId, passwordVC);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 计算嗨票的支付(保留2位小数)
	 * 
	 * @param scaleDouble
	 * @return
	 */
	private String[] getHipiaoAndSettlementPay(double scaleDouble) {
		// Splits a price between the hipiao balance and settlement. For example, a balance of 50
		// against 61 gives ["50", "11"] after formatting, and a balance of 80 gives ["61", "0"].
		// With the password row hidden, hipiao pays 0. A failed format leaves both strings empty.
		double hipiaoPay = 0, moneyDouble = 0, settlementPay = 0;
		String[] pay = new String[2];
		if (rl_hipiao_pw.getVisibility() == View.VISIBLE) {
			if (isBindHipiaoMember != null
					&& isBindHipiaoMember.getMoney() != null
					&& !isBindHipiaoMember.getMoney().equals("")) {
				moneyDouble = Double.valueOf(isBindHipiaoMember.getMoney());
			}

			if (moneyDouble >= scaleDouble) {// 嗨票余额足够支付
				hipiaoPay = scaleDouble;
				settlementPay = 0;
			} else {
				hipiaoPay = moneyDouble;
				settlementPay = scaleDouble - hipiaoPay;
			}
		} else {// 如果用户不使用嗨票,则直接返回结算 total_price
			settlementPay = scaleDouble;
		}

		String hipiaoPayStr = "";
		String settlementPayStr = "";
		try {
			hipiaoPayStr = MathUtil.double2TwoDecimal(hipiaoPay);
			settlementPayStr = MathUtil.double2TwoDecimal(settlementPay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pay[0] = hipiaoPayStr;
		pay[1] = settlementPayStr;
		return pay;
	}

	/**
	 * 刷新嗨票支付和结算支付
	 * 
	 * @param finalPrice
	 */
	private void refreshHPANdSettlementPrice(double finalPrice) {
		// Splits the price only when the hipiao row is visible; otherwise the whole price goes to
		// settlement.
		if (rl_hipiao_pw.getVisibility() == View.VISIBLE) {
			String[] pay = getHipiaoAndSettlementPay(finalPrice);
			if (pay.length == 2) {
				tv_hipiao_pay.setText(
						"￥-" + StringUtil.checkNull(pay[0]));
				double d = Double.valueOf(StringUtil.checkNull(pay[1]));
				refreshSettlementPrice(d);
			}
		} else {
			refreshSettlementPrice(finalPrice);
		}
	}

	/**
	 * 点击嗨票按钮刷新界面
	 * 
	 * @param priceAfterMinusRed
	 */
	private void refreshHipiaoPrice(double priceAfterMinusRed) {
		// Toggles the hipiao selection only when no amount is bound to the order, then recomputes
		// the layout and the amounts.
		if (hipiaoPayDouble == 0) {
			if (isSelectedHipiao) {
				isSelectedHipiao = false;
			} else {
				isSelectedHipiao = true;
			}
			changeHipiaoLayout(priceAfterMinusRed);
		} else {
			String msg_content = context
					.getString(R.string.payment_order_hipiao_have_bind);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * Like refreshHipiaoPrice but keeps the current selection, because a coupon change only moves
	 * the price.
	 */
	private void refreshHipiaoPriceFromCoupon(double priceAfterMinusRed) {
		if (hipiaoPayDouble == 0) {
			changeHipiaoLayout(priceAfterMinusRed);
		} else {
			String msg_content = context
					.getString(R.string.payment_order_hipiao_have_bind);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * Coupon ids returned by the picker with RESULT_AVAILABLE; null until the first return.
	 */
	private String[] arraySelectedCoupon;

	/**
	 * 根据优惠券的选择改变界面的显示
	 */
	private void refreshPriceFromCoupon() {
		// Coupon value = unit value × number of coupons. If the count reaches seatCount the price
		// is 0; otherwise it is scale minus the coupon value. For example, unit 35.5 with one of
		// two seats gives 71 − 35.5 = 35.5. The result replaces priceAfterMinusRed, because
		// coupons cannot be combined with a red package.
		toStringSelectedCoupon();
		double couponPay = 0;
		if (arraySelectedCoupon != null && arraySelectedCoupon.length != 0) {
			isCouponSelected = true;

			int length = arraySelectedCoupon.length;
			couponPay = Double.valueOf(MathUtil
					.double2TwoDecimal(mUnitPriceDouble * length));
			if (length >= seatCount) {
				priceAfterMinusRed = 0;
			} else {
				try {
					double priceTemp = scaleDouble - couponPay;
					priceAfterMinusRed = Double.valueOf(MathUtil
							.double2TwoDecimal(priceTemp));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			isCouponSelected = false;
			priceAfterMinusRed = scaleDouble;
		}

		// An empty selection on a NO_PAY order shows "￥-0.00"; otherwise the raw double is shown.
		if (payFromType != null && payFromType.equals(Contant.PayFromType.NO_PAY)) {
			if (arraySelectedCoupon == null || arraySelectedCoupon.length == 0) {
				tv_coupon_pay.setText("￥-0.00");
			} else {
				tv_coupon_pay.setText("￥-" + couponPay);
			}
		} else {
			tv_coupon_pay.setText("￥-" + couponPay);
		}
		refreshAccountUIFromCoupon(priceAfterMinusRed);
	}

	/**
	 * 将选中的优惠券String数组转为String
	 */
	private void toStringSelectedCoupon() {
		// Reset first so that clearing the selection also clears the id sent with the payment log.
		// For example, ["a", "b"] becomes "a,b".
		couponId = "";
		if (arraySelectedCoupon == null || arraySelectedCoupon.length == 0) {
			return;
		} else {
			for (int i = 0; i < arraySelectedCoupon.length; i++) {
				couponId += arraySelectedCoupon[i];
				if (i + 1 < arraySelectedCoupon.length) {
					couponId += ",";
				}
			}
		}
	}

	/**
	 * Floors the quotient, so a partial unit price never counts as a seat.
	 */
	private int getMSeatCount(double scalePrice, double mUnitPrice) {
		return (int) Math.floor(scalePrice / mUnitPrice);
	}

	/**
	 * 是否显示优惠券
	 */
	private void loadDataCheckCardStatus() {
		// The coupon row is shown only if this reply is ok. The local memberId hides the field of
		// the same name.
		if (NetConnectionService.isNetConnected(context)) {
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				String memberId = Contant.LoginInfo.member.getId();
				ServiceClient.doCheckCardStatus(handler, SUCCESS_CHECK_CARD,
						memberId, cinemaId);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 刷新优惠券界面
	 * 
	 * @param isShow
	 */
	private void refreshCouponUI(boolean isShow) {
		if (isShow) {
			rl_coupon.setVisibility(View.VISIBLE);
		} else {
			rl_coupon.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新会员卡界面
	 * 
	 * @param isShow
	 */
	private void refreshVCUI(boolean isShow) {
		// The VC title row appears only when both the argument and isBalancePassword are true; in
		// every other case both VC rows are hidden.
		if (isShow) {
			if (isBindHipiaoMember != null) {
				if (isBindHipiaoMember.isBalancePassword()) {
					rl_vc_title.setVisibility(View.VISIBLE);
					tv_vc_balance.setText("￥"
							+ StringUtil.checkNull(isBindHipiaoMember
									.getVcBalance()));
				} else {
					rl_vc_title.setVisibility(View.GONE);
					rl_vc_pw.setVisibility(View.GONE);
				}
			}
		} else {
			rl_vc_title.setVisibility(View.GONE);
			rl_vc_pw.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击vc会员卡选择刷新界面
	 */
	private void refreshVCUIClick(boolean isShow) {
		// The argument is the current selection and is flipped. The password row and the pay label
		// follow the new state before priceAfterMinusRed is split against the VC balance.
		if (isShow) {
			isVCSelected = false;
		} else {
			isVCSelected = true;
		}

		int res = R.drawable.payment_order_hipiao_unselected;
		if (isVCSelected) {
			res = R.drawable.payment_order_hipiao_selected;
			rl_vc_pw.setVisibility(View.VISIBLE);
			tv_vc_pay.setVisibility(View.VISIBLE);
		} else {
			res = R.drawable.payment_order_hipiao_unselected;
			rl_vc_pw.setVisibility(View.GONE);
			tv_vc_pay.setVisibility(View.GONE);
		}
		iv_vc_select.setImageResource(res);

		String[] pay = getVCAndSettlementPay(priceAfterMinusRed, getVCBalance(),
				isVCSelected);
		if (pay != null && pay.length == 2) {
			tv_vc_pay.setText("￥-" + pay[0]);
			double d = 0;
			try {
				d = Double.valueOf(pay[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			refreshSettlementPrice(d);
		}
	}

	/**
	 * 计算VC会员卡的支付(保留2位小数)
	 * 
	 * @param scaleDouble
	 * @param balance
	 * @param isSelected
	 * @return
	 */
	private String[] getVCAndSettlementPay(double scaleDouble, double balance,
			boolean isSelected) {
		// Same split as getHipiaoAndSettlementPay, but the balance and selection are passed in.
		// For example, a balance of 20 against 61 gives ["20", "41"], and when nothing is selected
		// the result is ["0", "61"] after formatting.
		double accountPay = 0, moneyDouble = balance, settlementPay = 0;
		String[] pay = new String[2];
		if (isSelected) {
			if (moneyDouble >= scaleDouble) {// 会员卡余额足够支付
				accountPay = scaleDouble;
				settlementPay = 0;
			} else {
				accountPay = moneyDouble;
				settlementPay = scaleDouble - accountPay;
			}
		} else {// 如果用户不使用会员卡,则直接返回结算 total_price
			settlementPay = scaleDouble;
		}

		String accountPayStr = "";
		String settlementPayStr = "";
		try {
			accountPayStr = MathUtil.double2TwoDecimal(accountPay);
			settlementPayStr = MathUtil.double2TwoDecimal(settlementPay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pay[0] = accountPayStr;
		pay[1] = settlementPayStr;
		return pay;
	}

	/**
	 * Splits the price only when the VC password row is visible; otherwise the whole price goes to
	 * settlement.
	 */
	private void refreshVCAndSettlementPrice(double finalPrice) {
		if (rl_vc_pw.getVisibility() == View.VISIBLE) {
			String[] pay = getVCAndSettlementPay(finalPrice, getVCBalance(),
					true);
			if (pay.length == 2) {
				tv_vc_pay.setText("￥-" + StringUtil.checkNull(pay[0]));
				double d = 0;
				try {
					d = Double.valueOf(StringUtil.checkNull(pay[1]));
				} catch (Exception e) {
					e.printStackTrace();
				}
				refreshSettlementPrice(d);
			}
		} else {
			refreshSettlementPrice(finalPrice);
		}
	}

	/**
	 * 0 when no binding reply exists. Once one does, getVcBalance must be numeric text, because
	 * Double.valueOf throws on null or non-numeric input.
	 */
	private double getVCBalance() {
		double vcBalanceDouble = 0;
		if (isBindHipiaoMember != null) {
			vcBalanceDouble = Double.valueOf(isBindHipiaoMember.getVcBalance());
		}

		return vcBalanceDouble;
	}

	/**
	 * 刷新支付的界面
	 * 
	 * @param priceAfterMinusRed
	 */
	private void refreshAccountUI(double priceAfterMinusRed) {
		// Recomputes the display for a new price. hipiao is checked first, then VC, and with
		// neither the whole price becomes the settlement amount.
		if (isSelectedHipiao) {
			refreshHPANdSettlementPrice(priceAfterMinusRed);
		} else {
			if (isVCSelected) {
				refreshVCAndSettlementPrice(priceAfterMinusRed);
			} else {
				refreshSettlementPrice(priceAfterMinusRed);
			}
		}
	}
	
	/**
	 * Used after a coupon change. The hipiao path keeps the current selection and warns when an
	 * amount is already bound to the order.
	 */
	private void refreshAccountUIFromCoupon(double priceAfterMinusRed) {
		if (isSelectedHipiao) {
			refreshHipiaoPriceFromCoupon(priceAfterMinusRed);
		} else {
			if (isVCSelected) {
				refreshVCAndSettlementPrice(priceAfterMinusRed);
			} else {
				refreshSettlementPrice(priceAfterMinusRed);
			}
		}
	}

	/**
	 * Last final amount shown on screen; mStartActivity passes it to the third-party screen as the
	 * amount to pay.
	 */
	private String settlementPrice;

	/**
	 * 刷新最终结算的值
	 * 
	 * @param priceAfterMinusRed
	 */
	private void refreshSettlementPrice(double priceAfterMinusRed) {
		// Every amount display passes through here, so tv_total_price_final and settlementPrice
		// always agree.
		settlementPrice = StringUtil.checkNull(MathUtil
				.double2TwoDecimal(priceAfterMinusRed) + "");
		tv_total_price_final.setText(settlementPrice);
	}

	/**
	 * 点击结算支付的时候
	 */
	private void clickDonePay() {
		// Entry point for paying. A timed-out order shows the timeout dialog, and the number must
		// have exactly 11 characters. A visible balance password row routes to its check first;
		// otherwise the payment log is created directly.
		if (isTimeout) {
			if (myDialogOrderTimeout != null) {
				myDialogOrderTimeout.show();
			}
		} else {
			setEditPhoneNum(false);
			
			String phoneNum = tv_phonenum.getText().toString();
			
			if (phoneNum == null || phoneNum.equals("")) {
				String msg_content = context.getResources().getString(R.string.payment_order_phone_no_null);
				ToastUtil.showMessage(context, msg_content);
				return;
			} else {
				if (phoneNum.length() != 11) {
					String msg_content = context.getResources().getString(R.string.payment_order_phone_eleven);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
			}

			// hipiao: verify first. The log request is sent only from the SUCCESS_VERIFY_HIPIAO
			// reply, using the account's nickname as userName.
			if (rl_hipiao_pw.getVisibility() == View.VISIBLE) {
				password = et_hipiao_pw.getText().toString().trim();
				if (password == null || password.equals("")) {
					ToastUtil.showMessage(context,
							context.getString(R.string.payment_order_hipiao_pw_no_null));
					return;
				}
				if (isBindHipiaoMember != null) {
					userName = isBindHipiaoMember.getNickname();
				}
				doVerifyHipiaoMember(userName, password);
			} else if (rl_vc_pw.getVisibility() == View.VISIBLE) {
				passwordVC = et_vc_pw.getText().toString().trim();
				if (passwordVC == null || passwordVC.equals("")) {
					ToastUtil.showMessage(context,
							context.getString(R.string.payment_order_hipiao_pw_no_null));
					return;
				}
				// VC: the password is checked against MyApplication.getMemberId(), and the log
				// follows from the SUCCESS_CHECK_VC_PW reply.
				doCheckBalancePassword(MyApplication.getMemberId(), passwordVC);
			} else {
				if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
					if (offlineType != null && !offlineType.equals("")) {
						// For a logged-in member with offlineType "2", the third-party screen
						// opens without creating a payment log here.
						if (offlineType.equals("2")) {
							// 跳转到第三方支付界面
							mStartActivity();
							return;
						} else {
							loadDataAlipayLogHipiao();
						}
					} else {
						loadDataAlipayLogHipiao();
					}
				} else {
					loadDataAlipayLogHipiao();
				}
			}
		}
	}

	/**
	 * Bundles the order for the third-party screen with blank package, credential and coupon
	 * fields, the final amount and the remaining time. offlineType is read again from
	 * mPaymentOrder into a local that hides the field.
	 */
	private void mStartActivity() {
		ThirdParty thirdParty = new ThirdParty();
		String memberId2 = "";
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			memberId2 = Contant.LoginInfo.member.getId();
		} else {
			memberId2 = memberId;
		}

		String offlineType = "";
		if (mPaymentOrder != null) {
			offlineType = mPaymentOrder.getOfflineType();
		}

		thirdParty.setMemberId(memberId2);
		thirdParty.setOrderId(orderId);
		thirdParty.setOrderNo(orderNo);
		thirdParty.setMobile(tv_phonenum.getText().toString());
		thirdParty.setPackageCode("");
		thirdParty.setUserName("");
		thirdParty.setPassword("");
		thirdParty.setCouponId("");
		thirdParty.setPasswordVC("");
		thirdParty.setFilmName(filmName);
		thirdParty.setFilmInfo(filmInfo);
		thirdParty.setCinemaName(cinemaName);
		thirdParty.setMoneyPay(settlementPrice);
		thirdParty.setWaitMillis(waitMillis);
		thirdParty.setFrom("");
		thirdParty.setOfflineType(offlineType);
		thirdParty.setCinemaId(cinemaId);

		ToActivity.goToThirdPartyActivity(context, true, thirdParty);
	}

	/**
	 * 自定义的CountDownTimer
	 * 
	 */
	class MyCount extends CountDownTimer {
		/**
		 * Counts down the order's payment window. initView starts it with one-second ticks, and
		 * onDestroy cancels it.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Marks the order as timed out and hides the countdown; clickDonePay checks the flag
			// before paying.
			try {
				isTimeout = true;
				rl_countdown.setVisibility(View.GONE);
				if (myDialogOrderTimeout != null) {
					myDialogOrderTimeout.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			try {
				// Publishes the remaining time to the shared Contant.Countdown, and keeps a copy
				// in waitMillis for the third-party screen.
				Contant.Countdown.COUNTDOWN = millisUntilFinished;
				waitMillis = millisUntilFinished;
				tv_countdown.setVisibility(View.VISIBLE);
				tv_countdown.setText("剩余时间"
						+ DateTimeUtil.Millisecond2MS(millisUntilFinished));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
