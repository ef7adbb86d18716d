/*
 * Runs the payment step for a ticket order that has already been placed. It reads a serialized
 * ThirdParty order from the launching intent, shows the amount due and runs a countdown that
 * switches the screen into a timed-out state. It then lets the user pay by Alipay, by UnionPay or,
 * when offlineType is "2", through a card-number-and-password dialog. Alipay and UnionPay are
 * two-phase: a log request through ServiceClient posts a parsed bean to the shared handler, which
 * uses nopay and orderNeedpay to either open the deal screen directly or start the external
 * payment. Alipay, card and cancel-order results return through the handler, and the UnionPay
 * result returns through onActivityResult. Back navigation opens a cancel-order dialog before the
 * timeout and the timeout dialog after it.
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
import android.widget.TextView;
import android.widget.Toast;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.data.AlipayResType;
import c57.cn.vcfilm.model.ThirdParty;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.service.ServiceClient2;
import c57.cn.vcfilm.utils.BroadcastUtil;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.cardpay.Cardpay;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

import java.util.ArrayList;

public class ThirdPartyActivity extends BaseActivity {
	private final String	TAG					= ThirdPartyActivity.class.getSimpleName();
	private Button			btn_pay;
	private ImageView		iv_wechat_circle;
	private ImageView		iv_alipay_circle;
	private ImageView		iv_unionpay_circle;
	private ImageView		iv_tenpay_circle;
	private TextView		tv_pay;															// 应付金额
	/**
	 * Countdown for the order, created and started in onCreate only when thirdParty is present,
	 * and cancelled in onDestroy.
	 */
	private MyCount			mc;
	private TextView		tv_countdown;													// 倒计时
	private RelativeLayout
			rl_countdown,																	// 倒计时内容
			rl_back,																		// 返回
			rl_card;
	private Context			context;
	private LoadingDialog	loadingDialog;
	/**
	 * Pay-type codes kept in payTypeSel. Only ALIPAY and UNIONPAY lead to a request in
	 * clickDonePay; WECHAT and TENPAY only move the selection icon.
	 */
	private final static int
			WECHAT	= 0,
			ALIPAY	= 1,
			UNIONPAY= 2,
			TENPAY	= 3;
	private int				payTypeSel				= ALIPAY;								// 选中的支付方式,默认选择支付宝支付
	/**
	 * myDialogOrder and myDialogOrderTimeout are built once in onCreate, while myDialogCard is
	 * rebuilt each time the pay button is pressed in card mode.
	 */
	private Dialog			myDialogOrder,
			myDialogOrderTimeout,
			myDialogCard;
	private ThirdParty		thirdParty;
	private boolean			isTimeout				= false;								// 是否超时
	private LinearLayout ll_third;
	/**
	 * Holds the latest successful UnionPay log response so that onActivityResult can read its
	 * paymentNo after the UnionPay screen returns.
	 */
	private UnionPayLog		unionPayLog;
	/**
	 * paymentNo is overwritten by whichever log response was handled last and is passed on to the
	 * deal screen; offlineType is copied from thirdParty in onCreate, and the value "2" selects
	 * card payment.
	 */
	private String
			paymentNo,
			offlineType;
	/**
	 * Values for message.what. Each request method passes its code to ServiceClient together with
	 * the handler, and handleMessage switches on it, so the codes must stay distinct.
	 */
	private final int
			SUCCESS_ALIPAY_LOG		= 10001,												// 加载支付宝日志成功
			SUCCESS_ALIPAY			= 10002,												// 支付宝支付结果
			SUCCESS_UNIONPAY_LOG	= 10003,												// 加载银联日志成功
			SUCCESS_UNIONPAY		= 10005,												// 银联XML
			SUCCESS_CANCEL_ORDER	= 10006,												// 取消订单成功
			SUCCESS_CARD			= 10007;												// 一卡通支付成功

	/**
	 * Counts down from the order's wait time, ticking once per second with the interval set in
	 * onCreate.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Setting isTimeout makes later back presses show the timeout dialog instead of the cancel
		 * dialog. That dialog cannot be dismissed by touching outside it, and its only button
		 * finishes the activity.
		 */
		public void onFinish() {
			try {
				isTimeout = true;
				rl_countdown.setVisibility(View.GONE);
				if (myDialogOrderTimeout != null) {											// 弹出窗口显示
					myDialogOrderTimeout.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Each tick shows the remaining time as formatted by DateTimeUtil.Millisecond2MS.
		 */
		public void onTick(long millisUntilFinished) {
			try {
				tv_countdown.setVisibility(View.VISIBLE);
				tv_countdown.setText("剩余时间" + DateTimeUtil.Millisecond2MS(millisUntilFinished));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so the
	 * service results are handled there. message.what selects the branch and message.obj carries
	 * the parsed response bean.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {

		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
				case SUCCESS_ALIPAY_LOG:														// 支付宝列表
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					AlipayLog alipayLog = (AlipayLog) message.obj;
					if (alipayLog != null && alipayLog.getStatus() != null) {
						String nopay = alipayLog.getNopay();
						String orderNeedpay = alipayLog.getOrderNeedpay();
						if (alipayLog.getStatus().equals("ok")) {
							paymentNo = alipayLog.getPaymentNo();
							String sellerAccount = alipayLog.getSellerAccount();
							String payTZero = alipayLog.getPayTzero();
							try {
								// -100 marks a missing or empty amount so that it matches neither
								// the zero case nor the greater-than-zero case. A non-numeric
								// string makes Double.valueOf throw, which the catch below reduces
								// to a stack trace with no navigation.
								double nopay_d = -100;
								if (nopay != null && !nopay.equals("")) {
									nopay_d = Double.valueOf(nopay);
								}
								double orderNeedpay_d = -100;
								if (orderNeedpay != null && !orderNeedpay.equals("")) {
									orderNeedpay_d = Double.valueOf(orderNeedpay);
								}
								// nopay "0" and orderNeedpay "0" give 0 and 0, so the order needs
								// no further payment and the deal screen opens directly.
								// orderNeedpay "25.5" gives 25.5 > 0, so Alipay is started.
								if (nopay_d == 0 && orderNeedpay_d == 0) {
									if (thirdParty != null) {
										ToActivity.goToDealActivity(context,
												true,
												true,
												thirdParty.getOrderId(),
												thirdParty.getMobile(),
												paymentNo,
												thirdParty.getFilmName(),
												thirdParty.getCinemaName(),
												thirdParty.getFilmInfo(),
												thirdParty.getMemberId());
									}
								} else if (orderNeedpay_d > 0) { // 调第三方

									// The original orderNeedpay string is passed as the amount,
									// not the parsed double.
									loadDataAlipay(paymentNo, orderNeedpay, sellerAccount, payTZero);

								} else {
									// Reached when orderNeedpay is zero or negative while nopay is
									// not zero, or when orderNeedpay was empty; for example, nopay
									// "-1" with orderNeedpay "0" lands here.
									ToActivity.goToDealActivity(context,
											true,
											true,
											thirdParty.getOrderId(),
											thirdParty.getMobile(),
											paymentNo,
											thirdParty.getFilmName(),
											thirdParty.getCinemaName(),
											thirdParty.getFilmInfo(),
											thirdParty.getMemberId());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							String msg_content;
							// On a non-"ok" status a message appears only when both amounts are
							// exactly "-1"; any other failure shows nothing.
							if (nopay.equals("-1") && orderNeedpay.equals("-1")) {
								msg_content = context.getString(R.string.payment_order_pay_no_pay);
								ToastUtil.showMessage(context, msg_content);
							}
						}
					}
					break;

				case SUCCESS_ALIPAY:
					// The Alipay result string is cut by SubStringUtil into a result code, the
					// unsigned text and its signature. If parsing throws, those values stay as
					// empty strings.
					String res = message.obj.toString();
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
					} catch (Exception e) {
						e.printStackTrace();
					}

					String msg_content;
					// Success needs both the success code and a passing signature check. For
					// example, a success code with a failed check matches none of the later codes
					// and falls to the final else, which shows the fail message.
					boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);
					if (resCode.equals(AlipayResType.success.getCode() + "")
							&& isCheckSignedSuccess) {
						msg_content = AlipayResType.success.getDesc();
						// With no order data the branch breaks before the toast, so nothing is
						// shown. Otherwise the success toast appears after the deal screen is
						// started.
						if (thirdParty == null) {
							break;
						}
						ToActivity.goToDealActivity(context,
								true,
								true,
								thirdParty.getOrderId(),
								thirdParty.getMobile(),
								paymentNo,
								thirdParty.getFilmName(),
								thirdParty.getCinemaName(),
								thirdParty.getFilmInfo(),
								thirdParty.getMemberId());
					} else if (resCode.equals(AlipayResType.processing.getCode() + "")) { // 订单处理中
						msg_content = AlipayResType.processing.getDesc();
					} else if (resCode.equals(AlipayResType.fail.getCode() + "")) { // 支付失败
						msg_content = AlipayResType.fail.getDesc();
					} else if (resCode.equals(AlipayResType.cancel.getCode() + "")) { // 操作已经取消
						msg_content = AlipayResType.cancel.getDesc();
						ToastUtil.showMessage(context, msg_content);
						break;
					} else if (resCode.equals(AlipayResType.neterror.getCode() + "")) { // 网络连接错误
						msg_content = AlipayResType.neterror.getDesc();
					} else {
						msg_content = AlipayResType.fail.getDesc();
					}
					ToastUtil.showMessage(context, msg_content);
					break;

				// Makes the same amount decision as the Alipay log branch, but checks -1/-1 before
				// the greater-than-zero case, and its fallback navigation is guarded against a
				// null thirdParty.
				case SUCCESS_UNIONPAY_LOG:
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					unionPayLog = (UnionPayLog) message.obj;
					if (unionPayLog != null && unionPayLog.getStatus() != null
							&& unionPayLog.getStatus().equals("ok")) {
						paymentNo = unionPayLog.getPaymentNo();

						String nopay = unionPayLog.getNopay();
						String orderNeedpay = unionPayLog.getOrderNeedpay();
						try {
							double nopay_d = -100;
							if (nopay != null && !nopay.equals("")) {
								nopay_d = Double.valueOf(nopay);
							}
							double orderNeedpay_d = -100;
							if (orderNeedpay != null && !orderNeedpay.equals("")) {
								orderNeedpay_d = Double.valueOf(orderNeedpay);
							}
							if (nopay_d == 0 && orderNeedpay_d == 0) {
								if (thirdParty != null) {
									ToActivity.goToDealActivity(context,
											true,
											true,
											thirdParty.getOrderId(),
											thirdParty.getMobile(),
											paymentNo,
											thirdParty.getFilmName(),
											thirdParty.getCinemaName(),
											thirdParty.getFilmInfo(),
											thirdParty.getMemberId());
								}
							} else if (nopay_d == -1 && orderNeedpay_d == -1) {
								msg_content = context.getString(R.string.payment_order_pay_no_pay);
								ToastUtil.showMessage(context, msg_content);
							} else if (orderNeedpay_d > 0) {
								// Hands the transaction number from the log response to
								// ServiceClient.doUnionPay. No handler is passed; onActivityResult
								// reads the pay_result extra afterwards and uses unionPayLog
								// stored above.
								loadDataUnionPay(unionPayLog.getTn());
							} else {
								if (thirdParty != null) {
									ToActivity.goToDealActivity(context,
											true,
											true,
											thirdParty.getOrderId(),
											thirdParty.getMobile(),
											paymentNo,
											thirdParty.getFilmName(),
											thirdParty.getCinemaName(),
											thirdParty.getFilmInfo(),
											thirdParty.getMemberId());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// On "ok" this closes the back dialog and the loading dialog, broadcasts only when
				// thirdParty.getFrom() is "1", and then finishes. A null bean or null status is
				// treated as a failure.
				case SUCCESS_CANCEL_ORDER:
					CancelOrderById cancelOrderById = (CancelOrderById) message.obj;
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					if (cancelOrderById != null && cancelOrderById.getStatus() != null) {
						if (cancelOrderById.getStatus().equals("ok")) { // 成功
							msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_success);
							ToastUtil.showMessage(context, msg_content);
							if (myDialogOrder != null) {
								myDialogOrder.dismiss();
							}
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							if (thirdParty != null) {
								if (thirdParty.getFrom().equals("1")) {
									boradcast(); // 发送广播
								}
							}
							finish();
						} else {
							msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
							ToastUtil.showMessage(context, msg_content);
						}
					} else {
						msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}
					break;

				case SUCCESS_CARD:
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					Cardpay cardpay = (Cardpay) message.obj;
					if (cardpay == null) {
						ToastUtil.showMessage(context, "加载失败");
						break;
					}
					// Here paymentNo is whatever an earlier log response stored, and stays null if
					// none arrived on this screen.
					if (cardpay.getStatus().equals("ok")) { // 成功
						if (thirdParty != null) {
							if (myDialogCard != null) {
								myDialogCard.dismiss();
							}
							ToActivity.goToDealActivity(context,
									true,
									true,
									thirdParty.getOrderId(),
									thirdParty.getMobile(),
									paymentNo,
									thirdParty.getFilmName(),
									thirdParty.getCinemaName(),
									thirdParty.getFilmInfo(),
									thirdParty.getMemberId());
						}
					} else {
						// The server message is shown only when it is non-empty; otherwise a
						// failed card payment is silent.
						if (cardpay.getMeg() != null && !cardpay.getMeg().equals("")) {
							ToastUtil.showMessage(context, cardpay.getMeg());
						}
					}
					break;
				default:
					break;
			}
		};
	};

	/**
	 * Order matters: thirdParty and offlineType must be read before initView, which uses them to
	 * fill the amount and choose between the card row and the payment choices. The dialogs are
	 * also built before the countdown starts so that onFinish can show the timeout dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.third_party_activity);
		setTitleText(getString(R.string.third_party_title));
		context = ThirdPartyActivity.this;
		Bundle bundle = getIntent().getExtras();
		thirdParty = (ThirdParty) bundle.getSerializable("bundle_key_third_party");
		if (thirdParty != null) {
			offlineType = thirdParty.getOfflineType();
		}
		initView();
		initDialogOrder();
		initDialogOrderTimeout();
		if (thirdParty != null) { // 倒计时
			// The order's wait time is the total duration, and 1000 ms is the tick interval.
			mc = new MyCount(thirdParty.getWaitMillis(), 1000);
			mc.start();
		}

	}

	/**
	 * Cancelling the countdown stops onTick and onFinish from touching views after the activity is
	 * gone. The removal of the last list entry pairs with the add in initView and assumes this
	 * activity was the last one added.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mc != null) {
			mc.cancel();
		}
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<Activity>();
		}
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	/**
	 * 按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, is routed to goBack. Returning true
		// consumes it, so the default handling does not finish the activity; held-key repeats fall
		// through to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Switches on resultCode and ignores requestCode, so any activity returning RESULT_OK with a
	 * pay_result extra is handled here. Results other than success, fail and cancel are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case Activity.RESULT_OK:
				if (data == null) {
					return;
				}
				Bundle extras = data.getExtras();
				String payResult = extras.getString("pay_result");

				// The success path reads paymentNo from unionPayLog, the object stored by the
				// UnionPay log branch, not from the shared paymentNo field.
				if (payResult.equalsIgnoreCase("success")) {
					Toast.makeText(ThirdPartyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					if (thirdParty != null) {
						ToActivity.goToDealActivity(context,
								true,
								true,
								thirdParty.getOrderId(),
								thirdParty.getMobile(),
								unionPayLog.getPaymentNo(),
								thirdParty.getFilmName(),
								thirdParty.getCinemaName(),
								thirdParty.getFilmInfo(),
								thirdParty.getMemberId());
					}
				} else if (payResult.equalsIgnoreCase("fail")) { // 结果result为“fail”则代表交易失败
					Toast.makeText(ThirdPartyActivity.this, "支付失败", Toast.LENGTH_SHORT)
							.show();
				} else if (payResult.equalsIgnoreCase("cancel")) {
					// 结果result为cancel代表用户放弃交易
					Toast.makeText(ThirdPartyActivity.this, "您已取消使用银联支付", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Adds this activity to the shared Contant.activityList, creating the list if needed;
	 * onDestroy later removes the last entry.
	 */
	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<Activity>();
		}
		Contant.activityList.add(ThirdPartyActivity.this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_wechat_circle = (ImageView) findViewById(R.id.iv_wechat_circle);
		iv_alipay_circle = (ImageView) findViewById(R.id.iv_alipay_circle);
		iv_unionpay_circle = (ImageView) findViewById(R.id.iv_unionpay_circle);
		iv_tenpay_circle = (ImageView) findViewById(R.id.iv_tenpay_circle);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_card = (RelativeLayout) findViewById(R.id.rl_card);
		ll_third = (LinearLayout) findViewById(R.id.ll_third);
		iv_wechat_circle.setOnClickListener(new MyClick());
		iv_alipay_circle.setOnClickListener(new MyClick());
		iv_unionpay_circle.setOnClickListener(new MyClick());
		iv_tenpay_circle.setOnClickListener(new MyClick());
		btn_pay.setOnClickListener(new MyClick());
		rl_back.setOnClickListener(new MyClick());
		if (thirdParty != null) {
			tv_pay.setText(StringUtil.checkNull(thirdParty.getMoneyPay()));
		}
		// offlineType "2" hides the third-party choices and shows the card row. The pay button
		// applies the same test to pick between the card dialog and clickDonePay.
		if (offlineType != null && !offlineType.equals("") && offlineType.equals("2")) {
			ll_third.setVisibility(View.GONE);
			rl_card.setVisibility(View.VISIBLE);
		} else {
			ll_third.setVisibility(View.VISIBLE);
			rl_card.setVisibility(View.GONE);
		}
	}

	/**
	 * A single listener for the back row, the four pay icons and the pay button, which dispatches
	 * on the view id.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_back:
					goBack();
					break;
				case R.id.iv_wechat_circle: // 微信
					changePayIcon(WECHAT);
					payTypeSel = WECHAT;
					break;
				case R.id.iv_alipay_circle: // 支付宝
					changePayIcon(ALIPAY);
					payTypeSel = ALIPAY;
					break;
				case R.id.iv_unionpay_circle: // 银联
					changePayIcon(UNIONPAY);
					payTypeSel = UNIONPAY;
					break;
				case R.id.iv_tenpay_circle: // 腾讯
					changePayIcon(TENPAY);
					payTypeSel = TENPAY;
					break;
				case R.id.btn_pay:
					// Card mode rebuilds the card dialog on every tap, so its fields start fresh
					// each time.
					if (offlineType != null && !offlineType.equals("") && offlineType.equals("2")) { // 一卡通支付
						initDialogCard();
						if (myDialogCard != null) {
							myDialogCard.show();
						}
					} else {
						clickDonePay();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 改变支付图标
	 */
	private void changePayIcon(int index) {
		// Changes only the icons, marking the chosen one as selected and clearing the other three;
		// the caller sets payTypeSel separately.
		switch (index) {
			case WECHAT:
				iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
				iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				break;
			case ALIPAY:
				iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
				iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				break;
			case UNIONPAY:
				iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
				iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				break;
			case TENPAY:
				iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
				iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
				break;
			default:
				break;
		}
	}

	/**
	 * 加载支付宝日志
	 */
	private void loadDataAlipayLog() {
		// Does nothing without order data. The loading dialog shown here is dismissed by the
		// SUCCESS_ALIPAY_LOG branch of the handler.
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				ServiceClient.doAlipayLog(handler,
						SUCCESS_ALIPAY_LOG,
						thirdParty.getMemberId(),
						thirdParty.getOrderId(),
						thirdParty.getMobile(),
						thirdParty.getPackageCode(),
						thirdParty.getUserName(),
						thirdParty.getPassword(),
						thirdParty.getCouponId(),
						thirdParty.getPasswordVC());
			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * 点击支付
	 */
	private void clickDonePay() {
		// Any other selection, such as WECHAT or TENPAY, sends no request when the pay button is
		// pressed.
		if (payTypeSel == ALIPAY) {
			loadDataAlipayLog();
		} else if (payTypeSel == UNIONPAY) {
			loadUnionPayLog();
		}
	}

	/**
	 * 加载支付宝
	 *
	 * @param paymentNo       支付号
	 * @param orderNeedpay    支付金额
	 * @param sellerAccount   商家账号
	 */
	private void loadDataAlipay(String paymentNo,
								String orderNeedpay,
								String sellerAccount,
								String payTZero) {
		// Unlike the log request, this shows no loading dialog. The result comes back to the
		// handler as SUCCESS_ALIPAY.
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				ServiceClient.doAlipay(context,
						handler,
						SUCCESS_ALIPAY,
						paymentNo,
						orderNeedpay,
						thirdParty.getFilmName(),
						"...",
						sellerAccount,
						payTZero);
			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * 加载银联日志
	 */
	private void loadUnionPayLog() {
		// Same pattern as loadDataAlipayLog, except that the result is delivered as
		// SUCCESS_UNIONPAY_LOG.
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				ServiceClient.doUnionPayLog(handler,
						SUCCESS_UNIONPAY_LOG,
						thirdParty.getMemberId(),
						thirdParty.getOrderId(),
						thirdParty.getMobile(),
						thirdParty.getPackageCode(),
						thirdParty.getUserName(),
						thirdParty.getPassword(),
						thirdParty.getCouponId(),
						thirdParty.getPasswordVC());
			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * 加载银联控制类
	 *
	 * @param tn 交易流水号
	 */
	private void loadDataUnionPay(String tn) {
		// Checks only the network and needs no order data, because the caller already holds the
		// transaction number.
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doUnionPay(context, tn);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 初始化对话框布局
	 */
	private void initDialogOrder() {
		// The back-press dialog can be dismissed by touching outside it. "Cancel order" sends a
		// cancel request, and "go pay" only closes the dialog so the user stays on this screen.
		myDialogOrder = new Dialog(this);
		myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrder.setContentView(R.layout.third_party_back_dialog);
		myDialogOrder.setCanceledOnTouchOutside(true);

		Button btn_cancel_order = (Button) myDialogOrder.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button) myDialogOrder.findViewById(R.id.btn_go_pay);
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (thirdParty != null) {
					// Cancellation uses the order number, while the payment requests use the order
					// id.
					doCancelOrder(SUCCESS_CANCEL_ORDER, thirdParty.getOrderNo());
				}
			}

		});
		btn_go_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialogOrder != null) {
					myDialogOrder.dismiss();
				}
			}

		});
	}

	/**
	 * 取消订单
	 */
	private void doCancelOrder(int flag, String orderNo) {
		// Prefers the logged-in member's id and falls back to the order's member id. The id is
		// null when neither exists, and it is sent as is.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberIdTemp = null;

			if (Contant.LoginInfo.member != null) {
				memberIdTemp = Contant.LoginInfo.member.getId();
			} else {
				if (thirdParty != null) {
					memberIdTemp = thirdParty.getMemberId();
				}
			}
			ServiceClient.cancelOrder(handler, flag, orderNo, memberIdTemp);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 初始化超时对话框
	 */
	private void initDialogOrderTimeout() {
		// The timeout dialog cannot be dismissed by touching outside it; its button ends the
		// activity.
		myDialogOrderTimeout = new Dialog(this);
		myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrderTimeout.setContentView(R.layout.third_party_timeout_dialog);
		myDialogOrderTimeout.setCanceledOnTouchOutside(false);
		Button btn_choose_seats = (Button) myDialogOrderTimeout.findViewById(R.id.btn_choose_seats);
		btn_choose_seats.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	/**
	 * 处理返回按钮,弹出对话框
	 */
	private void goBack() {
		// isTimeout, which only MyCount.onFinish sets, decides whether back offers order
		// cancellation or only the timeout dialog.
		if (isTimeout) {
			if (myDialogOrderTimeout != null) {
				myDialogOrderTimeout.show();
			}
		} else {
			if (myDialogOrder != null) {
				myDialogOrder.show();
			}
		}
	}

	/**
	 * 发送广播
	 */
	private void boradcast() {
		// Registers a receiver, sends the broadcast and then unregisters. Errors from registering
		// or unregistering are only printed, so the send still happens.
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String action_name = "vc_my_orders_cancel";
		mySendBoradcast(action_name);
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册广播接收器
	 */
	private void registerBoradcastReceiver() {
		// The action string must match the one sent in boradcast.
		String action_name = "vc_my_orders_cancel";
		BroadcastUtil.registerBoradcastReceiver(context,
				new NoPayActivity().mBroadcastReceiver,
				action_name);
	}

	/**
	 * 注销广播
	 */
	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context, new NoPayActivity().mBroadcastReceiver);
	}

	/**
	 * 发送广播
	 *
	 * @param action_name 广播名
	 */
	private void mySendBoradcast(String action_name) {
		// Sends a broadcast that carries only the action name, with no extras and no target
		// component.
		Intent mIntent = new Intent(action_name);
		sendBroadcast(mIntent);
	}

	/**
	 * 初始化卡券对话框
	 */
	private void initDialogCard() {
		// The account field is disabled and prefilled with the logged-in member's card number when
		// one exists, so the user types only the password, which receives focus.
		myDialogCard = new Dialog(context, R.style.dialog);
		myDialogCard.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogCard.setContentView(R.layout.third_activity_dialog_card);
		myDialogCard.setCanceledOnTouchOutside(true);
		Button btn_sure = (Button) myDialogCard.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) myDialogCard.findViewById(R.id.btn_cancel);
		final EditText et_account = (EditText) myDialogCard.findViewById(R.id.et_account);
		final EditText et_pw = (EditText) myDialogCard.findViewById(R.id.et_pw);
		et_account.setEnabled(false);
		et_pw.setFocusable(true);
		et_pw.setFocusableInTouchMode(true);
		et_pw.requestFocus();
		String cardNumber = "";
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.memberLogin != null) {
			cardNumber = Contant.LoginInfo.memberLogin.getCardNumber();
		}
		if (cardNumber != null && !cardNumber.equals("")) {
			et_account.setText(cardNumber);
		}

		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both inputs are trimmed. An empty account or password shows a toast and sends no
				// request.
				String account = et_account.getText().toString().trim();
				String pw = et_pw.getText().toString().trim();
				String msg_content;
				if (account == null || account.equals("")) {
					msg_content = context.getString(R.string.my_discount_dialog_code_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else if (pw == null || pw.equals("")) {
					msg_content = context.getString(R.string.my_discount_dialog_pw_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else {
					doCardPay(account, pw);
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (myDialogCard != null) {
					myDialogCard.dismiss();
				}
			}
		});
	}

	/**
	 * 一卡通支付
	 *
	 * @param account 一卡通账号
	 * @param pw      一卡通密码
	 */
	private void doCardPay(String account, String pw) {
		// Does nothing without order data. Two parameters are sent as null, the cinema comes from
		// the order, and the result returns to the handler as SUCCESS_CARD.
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				ServiceClient2.doCardPay(handler,
						SUCCESS_CARD,
						thirdParty.getMemberId(),
						thirdParty.getOrderId(),
						thirdParty.getMobile(),
						null,
						account,
						pw,
						thirdParty.getCinemaId(),
						null);
			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}
}
