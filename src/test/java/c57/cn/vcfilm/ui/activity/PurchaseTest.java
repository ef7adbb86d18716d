/*
 * Drives the ticket purchase under Robolectric against VcFilmServer, mostly as member 50001 logged
 * in by setUp: seat map, order confirmation, payment, then the ticket code or coupon. Seats are
 * picked by sending touch events at computed cell centres on SSView, and each screen the flow
 * starts is built with next. After each step the server's own state is checked through
 * ServiceClient calls made with ask: sold seats, unpaid orders, partner balance, card balance and
 * coupons. PayTask's result status sets the Alipay outcome: "6001" leads to the cancelled toast
 * and "9000" to the deal screen. setUp and tearDown restore "6001" and clear Contant's static
 * login state so tests stay apart.
 */
package c57.cn.vcfilm.ui.activity;

import static c57.cn.vcfilm.TestNet.ask;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vcfilmserver.VcFilmServer;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import c57.cn.vcfilm.R;
import c57.cn.vcfilm.TestNet;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.DealCoupon;
import c57.cn.vcfilm.model.MChooseSeat;
import c57.cn.vcfilm.model.MPaymentOrder;
import c57.cn.vcfilm.seatchoose.view.SSView;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.service.ServiceClient2;
import c57.cn.vcfilm.ui.adapter.CinemaInfoTomorrowListViewAdapter;

import com.alipay.sdk.app.PayTask;

import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeat.Data;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;

/**
 * Buying tickets for plan 70001 (cinema 101, 星际远航, 1号厅 of 6 rows by 10 seats, 3-5 and 3-6 sold)
 * as member 50001: seats, order, payment and a coupon-card order, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * The showing every seat test buys; the server holds 3-5 and 3-6 as sold to begin with.
	 */
	private static final String PLAN = "70001";
	/**
	 * The member's phone, used for login and as the order phone unless a test gives another.
	 */
	private static final String MOBILE = "13800000001";

	private VcFilmServer server;

	@Before
	public void setUp() {
		server = TestNet.start();
		// Unless a test sets "9000", the Alipay step ends cancelled.
		PayTask.setResultStatus("6001");
		// A new list, so screens added to the shared activityList by an earlier test are gone.
		Contant.activityList = new ArrayList<Activity>();
		Contant.isReduce = false;
		Contant.CinemaInfo.cinemaId = "101";
		Contant.CinemaInfo.cinemaName = "星光影城(国贸店)";
		Contant.CinemaInfo.groupId = "1";
		// Logs in through the server, so memberLogin reflects the server's current state, such as
		// a card bound earlier in the test.
		login();
	}

	@After
	public void tearDown() {
		// Clears the statics that login() and the screens set, since they outlive the test.
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.isVIP = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		PayTask.setResultStatus("6001");
		server.stop();
	}

	/** Two seats tapped, confirmed with a phone, the order placed: the payment screen's total, the seats held. */
	@Test
	public void twoSeatsConfirmedAreHeldForPayment() {
		// An empty offline type gives the member price of 35 a seat.
		ChooseSeatActivity seats = seats("");
		tap(seats, 2, 3);
		tap(seats, 2, 4);
		assertEquals("已选：2排3座 2排4座", text(seats, R.id.tv_seats));
		// Two seats at 35 each make 70.00.
		assertEquals("总价：70.00", text(seats, R.id.tv_total_price));

		seats.findViewById(R.id.btn_confirm).performClick();
		ConfirmOrderActivity confirm = next(seats);
		assertEquals("支付金额：70.00", text(confirm, R.id.tv_total_price));
		submit(confirm, "");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		submit(confirm, "1380000");
		assertEquals("手机号不能小于11位", ShadowToast.getTextOfLatestToast());
		// An empty phone and a 7-digit phone are both refused with a toast, and nothing is
		// started.
		assertNull(shadowOf(confirm).peekNextStartedActivity());

		submit(confirm, MOBILE);
		PaymentOrderActivity payment = next(confirm);
		assertEquals("锁座成功", ShadowToast.getTextOfLatestToast());
		assertEquals("￥70.00", text(payment, R.id.tv_total_price));
		assertEquals("座位：1号厅  2排3座,2排4座", text(payment, R.id.tv_seatnames));
		// An 11-digit phone places the order: the server now holds 2-3 and 2-4 as sold while they
		// await payment.
		assertTrue(sold().containsAll(Set.of("2-3", "2-4")));
	}

	/** Deselecting, a sold seat, the four-seat limit, no seat, a seat taken meanwhile, an unknown showing. */
	@Test
	public void seatRules() {
		ChooseSeatActivity seats = seats("");
		tap(seats, 2, 3);
		// A second tap on a selected seat deselects it.
		tap(seats, 2, 3);
		assertEquals("请选择座位", text(seats, R.id.tv_seats));
		tap(seats, 3, 5);
		// 3-5 is already sold, so the tap selects nothing.
		assertEquals("请选择座位", text(seats, R.id.tv_seats));
		seats.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
		// Confirming with no seat toasts and starts nothing.
		assertNull(shadowOf(seats).peekNextStartedActivity());

		for (int column = 1; column <= 5; column++) {
			tap(seats, 4, column);
		}
		// The fifth seat in row 4 is refused with a toast, leaving 4-1 to 4-4.
		assertEquals("每次最多选择4个座位", ShadowToast.getTextOfLatestToast());
		assertEquals("已选：4排1座 4排2座 4排3座 4排4座", text(seats, R.id.tv_seats));
		tap(seats, 4, 4);
		tap(seats, 4, 5);
		// Deselecting 4-4 frees a place, so 4-5 can be taken.
		assertEquals("已选：4排1座 4排2座 4排3座 4排5座", text(seats, R.id.tv_seats));

		// Another buyer takes 4-5 before this order is placed.
		Payment other = ask(h -> ServiceClient.doPlaceOrder(h, "", PLAN, "101", "13900000000", "4-5"));
		assertEquals("ok", other.getStatus());
		seats.findViewById(R.id.btn_confirm).performClick();
		ConfirmOrderActivity confirm = next(seats);
		submit(confirm, MOBILE);
		TestNet.waitFor(() -> "锁座失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(confirm).peekNextStartedActivity());
		// The lock fails as a whole: 4-1, which nobody else took, is not left sold.
		assertFalse(sold().contains("4-1"));

		ChooseSeatActivity unknown = start("99999", "");
		TestNet.waitFor(() -> "座位加载失败".equals(ShadowToast.getTextOfLatestToast()));
		tap(unknown, 1, 2);
		// For an unknown plan the seat load fails and taps select nothing.
		assertEquals("请选择座位", text(unknown, R.id.tv_seats));
	}

	/**
	 * The physical card bound to the member pays a card-ticket order at the card price (45) for what the partner's 30.00
	 * leaves; the deal screen shows the ticket code.
	 */
	@Test
	public void memberCardPaysAndDealShowsTicketCode() {
		ask(h -> ServiceClient2.bindCinemaCard(h, 1, "50001", "101", "8800000001", "123456"));
		// Logs in again after binding, so memberLogin picks up outline "1" from the server.
		login();
		assertEquals("1", Contant.LoginInfo.memberLogin.getOutline());
		PaymentOrderActivity payment = order(seats("2"));
		// Offline type "2" prices each seat at the card's 45: two seats make 90.00.
		assertEquals("￥90.00", text(payment, R.id.tv_total_price));
		partnerAccount(payment);
		payment.findViewById(R.id.btn_donepay).performClick();
		ThirdPartyActivity third = next(payment);
		assertEquals(View.VISIBLE, third.findViewById(R.id.rl_card).getVisibility());
		// The partner account covers 30.00, so 90 − 30 leaves 60.00 for the card.
		assertEquals("60.00", text(third, R.id.tv_pay));

		third.findViewById(R.id.btn_pay).performClick();
		Dialog card = ShadowDialog.getLatestDialog();
		// The card dialog comes filled with the bound card number.
		assertEquals("8800000001", ((TextView) card.findViewById(R.id.et_account)).getText().toString());
		card.findViewById(R.id.btn_sure).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) card.findViewById(R.id.et_pw)).setText("000000");
		card.findViewById(R.id.btn_sure).performClick();
		TestNet.waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password is refused by the server and starts nothing.
		assertNull(shadowOf(third).peekNextStartedActivity());

		((TextView) card.findViewById(R.id.et_pw)).setText("123456");
		card.findViewById(R.id.btn_sure).performClick();
		DealActivity deal = next(third);
		TestNet.waitFor(() -> text(deal, R.id.tv_ticket_code).matches("取票码：\\d{8}"));
		// On success the third-party screen finishes itself once the deal screen is started.
		assertTrue(third.isFinishing());
		OutlineCard charged = ask(h -> ServiceClient2.getCinemaCardInfo(h, 1, "50001", "101"));
		assertEquals("140.00", charged.getCxMember().getBasicBalance());
		// The partner's 30.00 was spent on the order.
		assertEquals("0.00", partnerMoney());
	}

	/**
	 * The password and phone checks, then with the partner's 30.00 on Alipay is asked the 40.00 left: cancelled, said so,
	 * the order unpaid and the partner's money kept; paid, the ticket code and the partner's share taken.
	 */
	@Test
	public void alipayUnpaidLeavesOrderUnpaid() {
		PaymentOrderActivity payment = order(seats(""));
		// Waits for the partner password row, which appears once the balance arrives; the
		// empty-password check below needs it.
		TestNet.waitFor(() -> payment.findViewById(R.id.rl_hipiao_pw).getVisibility() == View.VISIBLE);
		payment.findViewById(R.id.btn_donepay).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		partnerAccount(payment);
		TextView phone = (TextView) payment.findViewById(R.id.et_phone_num);
		phone.setText("");
		payment.findViewById(R.id.btn_donepay).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText("1380000");
		payment.findViewById(R.id.btn_donepay).performClick();
		assertEquals("手机号不能小于11位", ShadowToast.getTextOfLatestToast());
		phone.setText(MOBILE);
		payment.findViewById(R.id.btn_donepay).performClick();
		ThirdPartyActivity third = next(payment);
		// With no card, 70.00 less the partner's 30.00 leaves 40.00 for Alipay.
		assertEquals("40.00", text(third, R.id.tv_pay));

		third.findViewById(R.id.btn_pay).performClick();
		TestNet.waitFor(() -> "操作已经取消".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(third).peekNextStartedActivity());
		UnPayOrderByMemberId unpaid = ask(h -> ServiceClient.getUnPayOrder(h, 1, "50001"));
		assertEquals("1", unpaid.getHasUnPayOrder());
		// A cancelled payment leaves the order unpaid and the partner's money untouched.
		assertEquals("30.00", partnerMoney());
		// The payment log that the third-party screen sends before Alipay: the order and no share of its own.
		String orderId = unpaid.getOrderModel().getOrderId();
		// The share fields are left empty, and the server still reports the 40.00 that remains.
		AlipayLog rest = ask(h -> ServiceClient.doAlipayLog(h, 1, "50001", orderId, MOBILE, "", "", "", "", ""));
		assertEquals("40.00", rest.getOrderNeedpay());

		PayTask.setResultStatus("9000");
		third.findViewById(R.id.btn_pay).performClick();
		DealActivity deal = next(third);
		TestNet.waitFor(() -> text(deal, R.id.tv_ticket_code).matches("取票码：\\d{8}"));
		unpaid = ask(h -> ServiceClient.getUnPayOrder(h, 1, "50001"));
		assertEquals("0", unpaid.getHasUnPayOrder());
		// A paid order clears the unpaid flag and takes the partner's 30.00.
		assertEquals("0.00", partnerMoney());
	}

	/** Leaving the payment screen and cancelling frees the seats; a second cancel is refused. */
	@Test
	public void cancelFreesSeats() {
		PaymentOrderActivity payment = order(seats(""));
		assertTrue(sold().contains("2-3"));
		payment.findViewById(R.id.rl_back).performClick();
		Dialog back = ShadowDialog.getLatestDialog();
		// The back dialog's cancel-order button cancels the order and finishes the payment screen.
		back.findViewById(R.id.btn_cancel_order).performClick();
		TestNet.waitFor(payment::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		Set<String> sold = sold();
		assertFalse(sold.contains("2-3") || sold.contains("2-4"));
		// Only this order's seats are freed; the two seats sold from the start stay sold.
		assertTrue(sold.containsAll(Set.of("3-5", "3-6")));

		back.findViewById(R.id.btn_cancel_order).performClick();
		// The same button on the now-cancelled order is refused by the server.
		TestNet.waitFor(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A coupon-card order (not a seat order): its card and price; left unpaid it adds no coupon, paid its card is the member's. */
	@Test
	public void couponCardOrderPaidByAlipay() {
		Payment placed = ask(h -> ServiceClient.doPlaceOrder(h, "50001", PLAN, "101", MOBILE, "5-1"));
		TestNet.launch(host -> ToActivity.goToPaymentForCouponActivity(host, placed.getOrderId()));
		// The id of a seat order is not a coupon-card order, so the coupon payment screen says the
		// order does not exist.
		TestNet.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		// Coupon rows before any payment, compared after each attempt below.
		String before = coupons();
		PaymentForCouponCardActivity coupon = TestNet.launch(host -> ToActivity.goToPaymentForCouponActivity(host, "C0001"));
		TestNet.waitFor(() -> text(coupon, R.id.tv_price).equals("应付金额：￥30.00"));
		assertEquals("通兑电影券", text(coupon, R.id.tv_order_name));

		coupon.findViewById(R.id.btn_alipay).performClick();
		TestNet.waitFor(() -> "操作已经取消".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(coupon).peekNextStartedActivity());
		DealCoupon unpaid = new DealCoupon();
		unpaid.setOrderNo("C0001");
		DealCouponActivity notPaid = TestNet.launch(host -> ToActivity.goToDealCouponActivity(host, false, unpaid));
		TestNet.waitFor(() -> text(notPaid, R.id.tv_result).equals("购买未完成：订单未支付"));
		// Opening the coupon result screen for the unpaid order reports it unpaid and adds no
		// coupon.
		assertEquals(before, coupons());

		PayTask.setResultStatus("9000");
		coupon.findViewById(R.id.btn_alipay).performClick();
		DealCouponActivity deal = next(coupon);
		TestNet.waitFor(() -> text(deal, R.id.tv_result).equals("购买成功，优惠券已放入您的账户"));
		String after = coupons();
		// After payment the old rows come first and a new coupon row follows them.
		assertTrue(after, after.startsWith(before) && after.substring(before.length()).contains("优惠券 Q2000001"));
	}

	/**
	 * Two seats of tomorrow's showings at the 立减10元 cinema, bought from the showings screen: the server
	 * charges what the payment screen shows, the member price to the card holder and the plan's price to a guest.
	 */
	@Test
	public void serverChargesTheAmountShown() {
		// Each case is buyer id, row on tomorrow's list, expected total. The member buys row 0 at
		// 35 × 2 = 70.00; the guest, after logout, buys row 1 at the plan's price, 80 × 2 =
		// 160.00, with its phone as id.
		String[][] cases = { { "50001", "0", "￥70.00" }, { "13900000000", "1", "￥160.00" } };
		for (String[] c : cases) {
			CinemaInfoActivity info = TestNet.launch(h -> ToActivity.goToCinemaInfoActivity(h, false, "101", "1001"));
			info.findViewById(R.id.tv_tomorrow).performClick();
			ListView plans = (ListView) info.findViewById(R.id.lv_plan);
			TestNet.waitFor(() -> plans.getAdapter() instanceof CinemaInfoTomorrowListViewAdapter);
			View row = plans.getAdapter().getView(Integer.parseInt(c[1]), null, plans);
			// Pins that the login and VIP flags agree, so btn_buy for a member and rl_height for a
			// guest each pick the price that buyer should pay.
			assertEquals(Contant.LoginInfo.isLogin, Contant.LoginInfo.isVIP);
			row.findViewById(Contant.LoginInfo.isLogin ? R.id.btn_buy : R.id.rl_height).performClick();
			ChooseSeatActivity seats = next(info);
			// The seat screen's loading dialog must close before seats can be tapped.
			TestNet.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			PaymentOrderActivity payment = order(seats, c[0].equals("50001") ? MOBILE : c[0]);
			assertEquals(c[2], text(payment, R.id.tv_total_price));
			UnPayOrderByMemberId unpaid = ask(h -> ServiceClient.getUnPayOrder(h, 1, c[0]));
			// The server's unpaid order for this buyer carries the same amount as the payment
			// screen.
			assertEquals(c[2], "￥" + unpaid.getOrderModel().getAmount());
			// Logs out, so the second case runs as a guest.
			TestNet.logout();
		}
	}

	/** The confirm screen's cancel of an unpaid order that fails, and its unpaid-order check with the server down, end with a message. */
	@Test
	public void confirmScreenFailuresAreShown() {
		// A guest order on 5-1 under 13900000009 gives that phone an unpaid order.
		Payment other = ask(h -> ServiceClient.doPlaceOrder(h, "", PLAN, "101", "13900000009", "5-1"));
		ChooseSeatActivity seats = seats("");
		tap(seats, 2, 3);
		seats.findViewById(R.id.btn_confirm).performClick();
		ConfirmOrderActivity confirm = next(seats);
		submit(confirm, "13900000009");
		TestNet.waitFor(() -> "有未支付订单，请先支付".equals(ShadowToast.getTextOfLatestToast()));
		Dialog unpaid = ShadowDialog.getLatestDialog();
		// The order is cancelled directly first, so the dialog's own cancel of it fails.
		ask(h -> ServiceClient.cancelOrder(h, 1, other.getOrderNo(), ""));
		unpaid.findViewById(R.id.btn_cancel_order).performClick();
		TestNet.waitFor(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After the failure the loading dialog is closed and the unpaid-order dialog stays open.
		assertTrue(unpaid.isShowing());

		// With the server down, the unpaid-order check fails and shows its message instead of
		// leaving the loading dialog up.
		server.stop();
		submit(confirm, MOBILE);
		TestNet.waitFor(() -> "订单查询失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The coupons screen shows no loading to a guest; the payment screen's coupon row opens it without a pay-source
	 * extra, and its countdown stops with the screen.
	 */
	@Test
	public void couponsAndCountdown() {
		TestNet.logout();
		TestNet.launch(h -> ToActivity.goToAvailableCouponActivityForResult(h, false, "1001", "101", 2, 1));
		assertEquals("请先登录再查看优惠券", ShadowToast.getTextOfLatestToast());
		Dialog loading = ShadowDialog.getLatestDialog();
		// A guest gets the login toast and no loading dialog: either none was made or it is not
		// showing.
		assertTrue(loading == null || !loading.isShowing());

		login();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MPaymentOrder order = new MPaymentOrder();
		order.setOfflineType("");
		// The launcher only puts an intent on host; the payment screen is built from that intent
		// below.
		ToActivity.goToPaymentOrderActivity(host, false, "600", "星际远航", "今天 10:30 3D", "星光影城(国贸店)", "1号厅", "2排3座", "1",
				"1", PLAN, 35f, 1, MOBILE, "50001", "", "", "", "", "", "1001", "101", "", "35", null, order);
		ActivityController<PaymentOrderActivity> controller = Robolectric.buildActivity(PaymentOrderActivity.class,
				shadowOf(host).getNextStartedActivity()).setup();
		controller.get().findViewById(R.id.rl_coupon).performClick();
		assertEquals(AvailableCouponActivity.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		controller.destroy();
		Contant.Countdown.COUNTDOWN = -1;
		// After destroy, COUNTDOWN is set to −1 and three seconds of the main looper run; a timer
		// still ticking would change it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(-1, Contant.Countdown.COUNTDOWN);
	}

	// ---- steps

	/** Logs member 50001 (a card holder at cinema 101) in at cinema 101 as LoginActivity does with the reply. */
	private void login() {
		MemberLogin login = ask(h -> ServiceClient.doLogin(h, MOBILE, "123456", "101"));
		assertEquals("ok", login.getStatus());
		// Stores the reply in the same Contant fields the screens read for login state.
		Contant.LoginInfo.memberLogin = login;
		Contant.LoginInfo.member = login.getMember();
		Contant.LoginInfo.isLogin = true;
	}

	/** The seat screen for plan 70001 as the showing list starts it for this card holder (立减10元 off 45), once its seats are drawn. */
	private ChooseSeatActivity seats(String offlineType) {
		return start(PLAN, offlineType);
	}

	private ChooseSeatActivity start(String plan, String offlineType) {
		MChooseSeat mChooseSeat = new MChooseSeat();
		mChooseSeat.setOfflineType(offlineType);
		ChooseSeatActivity seats = TestNet.launch(host -> ToActivity.goToChooseSeatActivity(host, false, "星际远航", "星光影城(国贸店)", "北京市朝阳区建国门外大街1号",
				"今天 10:30 3D", "35.0", "1号厅", plan, "101", false, "45", "立减10元", "2", "10", "1001", mChooseSeat));
		// The closing of the loading dialog marks the seats as drawn, so taps land on a loaded
		// map.
		TestNet.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return seats;
	}

	/** Seats 2-3 and 2-4 confirmed (with the member's phone, or the given one, where the order screen asks): the payment screen. */
	private PaymentOrderActivity order(ChooseSeatActivity seats) {
		return order(seats, MOBILE);
	}

	private PaymentOrderActivity order(ChooseSeatActivity seats, String phone) {
		tap(seats, 2, 3);
		tap(seats, 2, 4);
		seats.findViewById(R.id.btn_confirm).performClick();
		Activity confirm = next(seats);
		// Some orders go from the seat screen straight to payment with no confirm screen; then no
		// phone is asked.
		if (confirm instanceof PaymentOrderActivity) {
			return (PaymentOrderActivity) confirm;
		}
		submit((ConfirmOrderActivity) confirm, phone);
		return next(confirm);
	}

	/** The member's partner account (hp_wang, 30.00) is chosen once its balance arrives; pay with it. */
	private static void partnerAccount(PaymentOrderActivity payment) {
		// The password row shows only once the partner balance has arrived.
		TestNet.waitFor(() -> payment.findViewById(R.id.rl_hipiao_pw).getVisibility() == View.VISIBLE);
		((TextView) payment.findViewById(R.id.et_hipiao_pw)).setText("123456");
	}

	private static String partnerMoney() {
		IsBindHipiaoMember bind = ask(h -> ServiceClient.doIsBindHipiaoMember(h, 1, "50001"));
		return bind.getMoney();
	}

	private static void submit(ConfirmOrderActivity confirm, String phone) {
		((TextView) confirm.findViewById(R.id.et_phone)).setText(phone);
		confirm.findViewById(R.id.btn_submit).performClick();
	}

	/** A finger tap on the seat at row, column (as in the seat ids) of the 6 x 10 hall, through SSView's touch. */
	private static void tap(ChooseSeatActivity seats, int row, int column) {
		SSView view = (SSView) seats.findViewById(R.id.ss_view);
		// A cell is 36 dp, turned into pixels by the display density.
		int cell = (int) (36 * view.getResources().getDisplayMetrics().density);
		// A row-number column and a screen row come first; a map smaller than the view is centred.
		int left = Math.max(0, (view.getWidth() - (cell * 11 + cell / 2)) / 2);
		int top = Math.max(0, (view.getHeight() - (cell * 7 + cell / 2)) / 2);
		float x = left + cell * column + cell / 2f, y = top + cell * row + cell / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a single tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Past the double-tap timeout, so the next tap is a tap of its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** The screen the activity starts once the replies in flight arrive. */
	private static <T extends Activity> T next(Activity from) {
		// Peeks without taking the intent, then follow builds the started screen. The type is not
		// checked here, so a different screen fails with a ClassCastException at the caller.
		TestNet.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return TestNet.follow(from);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows of the member's coupons on MyDiscountActivity. */
	private static String coupons() {
		// Builds a new MyDiscountActivity on every call and waits for its list, so each call reads
		// the server's current coupons.
		ListView list = (ListView) Robolectric.buildActivity(MyDiscountActivity.class).setup().get().findViewById(R.id.lv_coupons);
		TestNet.waitFor(() -> list.getAdapter() != null);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// One line per row from the item's toString, so a new coupon shows as text appended
			// after the old rows.
			rows.append(list.getItemAtPosition(i)).append('\n');
		}
		return rows.toString();
	}

	/** The seats of plan 70001 the server holds as sold or ordered (getSoldSeats, as the seat screen asks). */
	private static Set<String> sold() {
		AllSeat seats = ask(h -> ServiceClient.getSoldSeats(h, PLAN));
		Set<String> ids = new HashSet<>();
		for (Data data : seats.getData()) {
			// Seat ids look like "row-column", such as "2-3", the form the tests compare.
			ids.add(data.getSeatId());
		}
		return ids;
	}
}
