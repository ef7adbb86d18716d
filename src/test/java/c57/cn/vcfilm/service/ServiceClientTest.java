/*
 * Drives ServiceClient and ServiceClient2 requests against the VcFilmServer that TestNet.start
 * brings up, and checks which message what each reply is posted under and the bean it carries as
 * obj. Every request gets the shared handler, which records the last obj per what in got. ask
 * clears that entry, runs the request, waits until the entry reappears and takes it out, so a test
 * reads the reply of the request it has just made. The helpers ok, smsCode, order and sold are
 * built on ask. setUp and tearDown set and reset the static Contant city and login fields, the
 * UnionPay result and the server, so that no test sees another test's state.
 */
package c57.cn.vcfilm.service;

import static c57.cn.vcfilm.TestNet.map;
import static org.junit.Assert.*;

import ixravia.cn.vcfilm.base.bean.CityList;
import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeat.Data;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList;
import ixravia.cn.vcfilm.base.bean.cinemaOfflineCard.CinemaOfflineCard;
import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;
import ixravia.cn.vcfilm.base.bean.cinemalistgroup.CinemaListGroup;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.codexchange.CodeExchange;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCardById;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCards;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.HotFilmByPage;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.outlineCardRegister.OutlineCardRegister;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.bean.querymoneyrecord.QueryMoneyRecord;
import ixravia.cn.vcfilm.base.bean.queryorderinfo.QueryOrderInfo;
import ixravia.cn.vcfilm.base.bean.redpackages.RedPackages;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.ticketcitygroup.TicketCityGroup;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.UnUseRedPackages;
import ixravia.cn.vcfilm.base.bean.updatemobileone.UpdateMobileOne;
import ixravia.cn.vcfilm.base.bean.updateusericon.UpdateUserIcon;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;
import ixravia.cn.vcfilm.base.util.UnionPayUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vcfilmserver.VcFilmServer;
import android.app.Activity;
import com.unionpay.UPPayAssistEx;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import c57.cn.vcfilm.TestNet;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.model.MFilmPlan;

/**
 * ServiceClient and ServiceClient2 against the server replacement: what and obj of each reply, then the rules. Replies
 * that BusinessControlTest reads already are only checked to arrive under their what.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
	/**
	 * Message codes for the requests that take a caller-chosen what. F receives replies. FE is the
	 * error what of doVerifyHipiaoMember, under which partnerAccountRequests reads a String once
	 * the server is stopped.
	 */
	private static final int F = 100, FE = 101;
	/**
	 * doLogin with PHONE and password 123456 returns member M, so the two name the same member in
	 * every test.
	 */
	private static final String M = "50001", PHONE = "13800000001";

	/**
	 * Started in setUp and stopped in tearDown, so each test gets its own server instance.
	 */
	private VcFilmServer server;
	/** The obj of the last message under each what. */
	private final Map<Integer, Object> got = new HashMap<>();
	/**
	 * Messages arrive through the main looper, so got fills only when that looper handles them;
	 * this is why ask waits rather than reading got right after the request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A later message under the same what overwrites an earlier one, so only the last obj
			// is kept.
			got.put(msg.what, msg.obj);
		}
	};

	@Before
	public void setUp() {
		// Each test gets a freshly started server, and its lastCode is what smsCode and the
		// registration test read.
		server = TestNet.start();
		// Contant fields are static and outlive a test, so the city is set here and cleared in
		// tearDown.
		Contant.CityInfo.cityId = "1";
	}

	@After
	public void tearDown() {
		Contant.CityInfo.cityId = null;
		// paymentRequests switches the UnionPay result to success; putting it back to cancel keeps
		// a later test from paying without asking for it.
		UPPayAssistEx.setPayResult("cancel");
		// Clears the login that partnerAccountRequests puts into Contant.LoginInfo.member.
		TestNet.logout();
		server.stop();
	}

	/** Runs the request and returns the obj of the message it posts under what. */
	@SuppressWarnings("unchecked")
	private <T> T ask(int what, Runnable request) {
		// Removing the entry first means an obj left by an earlier request under the same what
		// cannot end the wait.
		got.remove(what);
		request.run();
		// The test does not go on until the handler has stored something under what; a request
		// that posts under another what keeps the test waiting here.
		TestNet.waitFor(() -> got.containsKey(what));
		// Removing the entry leaves got clean for the next ask under this what. The cast is
		// unchecked, so asking for the wrong T shows up as a ClassCastException at the caller's
		// assignment.
		return (T) got.remove(what);
	}

	/** Status of a reply bean, which every reply of these tests carries. */
	private static String status(Object bean) {
		try {
			// Found by reflection because the reply beans share no common type here; a bean
			// without a public getStatus fails the test with an AssertionError instead of a
			// checked exception.
			Method get = bean.getClass().getMethod("getStatus");
			return (String) get.invoke(bean);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs a request that posts under F and checks that it succeeds. */
	private void ok(Runnable request) {
		// Works only for requests that post under F and report success as "ok"; replies that use
		// "1" go through status() instead.
		assertEquals("ok", status(ask(F, request)));
	}

	/** Asks for an SMS code for mobile and returns the code the server made. */
	private String smsCode(String mobile, String type) {
		// The reply only has to say ok. The code itself comes from the server's record of the last
		// code it made for that mobile, because the client never sees it.
		ok(() -> ServiceClient.doSendvaliCode(handler, F, mobile, type));
		return server.lastCode(mobile);
	}

	/** Places an order of member 50001 at cinema 101 as the confirm screen does. */
	private Payment order(String planId, String seat) {
		// doPlaceOrder2 always posts under what 10. The seat string fills both seat arguments, and
		// the last three arguments are null.
		Payment p = ask(10, () -> ServiceClient.doPlaceOrder2(handler, M, planId, "101", PHONE, seat, seat, null, null, null));
		assertEquals("ok", p.getStatus());
		return p;
	}

	private List<String> sold(String planId) {
		// getSoldSeats posts an AllSeat under 8, and TestNet.map turns its data into seat ids; for
		// plan 70001 that gives [3-5, 3-6].
		return map(this.<AllSeat> ask(8, () -> ServiceClient.getSoldSeats(handler, planId)).getData(), Data::getSeatId);
	}

	@Test
	public void filmRequests() {
		// These two requests post under the fixed whats 0 and 1 and take no what from the caller;
		// only their arrival is checked.
		assertNotNull(ask(0, () -> ServiceClient.getPlayingMovies(handler)));
		assertNotNull(ask(1, () -> ServiceClient.getUpcomingMovies(handler)));
		assertNotNull(ask(F, () -> ServiceClient.getViewFilmInfo(handler, "1001", F)));
		// The plan is asked for today's date, whatever day the test runs, and the reply must echo
		// that date back.
		String today = LocalDate.now().toString();
		MFilmPlan plan = ask(F, () -> ServiceClient.getFilmPlan(handler, "1001", "101", today, F, M));
		assertEquals("1001", plan.getFilmId());
		assertEquals(today, plan.getPlanDate());
		assertEquals(List.of("70001", "70002", "70003"), map(plan.getFilmPlan().getPlanList(), p -> p.getPlanId()));
		// getAllSeats posts under the fixed what 1, like getUpcomingMovies before it; the ask in
		// between has already consumed the earlier entry.
		assertNotNull(ask(1, () -> ServiceClient.getAllSeats(handler, "70001")));
		assertEquals(List.of("3-5", "3-6"), sold("70001"));
		// With these three paging arguments the server returns a single film, 1004.
		HotFilmByPage hot = ask(F, () -> ServiceClient.getHotFilmByPage(handler, F, "2", "2", "2"));
		assertEquals(List.of("1004"), map(hot.getData(), d -> d.getFilmId()));
		FutureFilmByPage future = ask(F, () -> ServiceClient.getFutureByPage(handler, F, "1", "1", "99999"));
		assertEquals(List.of("未来之城", "山海传说"), map(future.getData(), d -> d.getFilmName()));
		// getCinemaAllFilms posts under the fixed what 5. Its first film must carry the promotion
		// text.
		HotFilmByCinemaId films = ask(5, () -> ServiceClient.getCinemaAllFilms(handler, "101"));
		assertEquals(List.of("1001", "1002", "1003"), map(films.getData(), d -> d.getFilmId()));
		assertEquals("立减10元", films.getData().get(0).getPromotion());
	}

	@Test
	public void cinemaRequests() {
		assertNotNull(ask(0, () -> ServiceClient.getTicketCity(handler)));
		assertNotNull(ask(1, () -> ServiceClient.getCinemasList(handler)));
		assertNotNull(ask(F, () -> ServiceClient.getCinemaListByCityIdAndFilmId(handler, F, "1", "1004")));
		assertNotNull(ask(1, () -> ServiceClient.getCinemaInfo(handler, "102")));
		// The order comes first so that getBookingSeat has a booked seat of member M on plan 70001
		// to return: 4-4.
		order("70001", "4-4");
		BookingSeat mine = ask(F, () -> ServiceClient.getBookingSeat(handler, "70001", F, M));
		assertEquals(List.of("4-4"), map(mine.getData(), Data::getSeatId));
		// The ServiceClient2 variant takes the what before the member and plan and needs a cinema
		// id; only its arrival is checked.
		assertNotNull(ask(F, () -> ServiceClient2.getBookingSeat(handler, F, M, "70001", null, "101")));
		assertNotNull(ask(F, () -> ServiceClient.getLineOnVIPCardInfo(handler, F, "101")));
		assertNotNull(ask(F, () -> ServiceClient.getServiceByCinemaID(handler, F, "101")));
		assertNotNull(ask(F, () -> ServiceClient.getCinemaPolicyByCinemaID(handler, F, "101")));
		assertNotNull(ask(F, () -> ServiceClient.getCinemaPreferentialByCinemaID(handler, F, "101")));
		// The counts come back as strings: two promotions and one red packet for member M.
		PromotionAndRedPackage promo = ask(F, () -> ServiceClient.doPromotionAndRedPackage(handler, F, M));
		assertEquals("2", promo.getPromotion());
		assertEquals("1", promo.getRedpackage());
		CinemaNoticeImages notices = ask(F, () -> ServiceClient2.getCinemaNoticeImages(handler, F, "101"));
		assertEquals(2, notices.getNotices().size());
		// The offline card types of cinema 101 come back in server order.
		assertEquals(List.of("金卡", "银卡"),
				this.<CinemaOfflineCard> ask(F, () -> ServiceClient2.getCinemaOfflineCard(handler, F, "101")).getCardTypes());
		// The city group "2" lists two cities, and cinema list group "2" in city "1" holds only
		// cinema 102.
		TicketCityGroup cities = ask(F, () -> ServiceClient2.getTicketCity(handler, F, "2"));
		assertEquals(List.of("北京", "上海"), map(cities.getCityList(), CityList::getCityName));
		CinemaListGroup inCity = ask(F, () -> ServiceClient2.getCinemaListGroup(handler, F, "2", "1"));
		assertEquals(List.of("102"), map(inCity.getCinemaList(), CinemaList::getCinemaId));
		// Cinema group "1" spans cinemas 101, 201 and 301.
		CinemaByGroup group = ask(F, () -> ServiceClient2.getCinemaByGroup(handler, F, "1"));
		assertEquals(List.of("101", "201", "301"), map(group.getData(), CinemaList::getCinemaId));
	}

	@Test
	public void memberRequests() throws Exception {
		MemberLogin login = ask(1, () -> ServiceClient.doLogin(handler, PHONE, "123456", "101"));
		assertEquals("ok", login.getStatus());
		assertEquals(M, login.getMember().getId());
		assertEquals("VC101000001", login.getCardNumber());
		// doUpdateNickName reports success as status "1", not "ok", which is why status() is used
		// here instead of ok().
		assertEquals("1", status(ask(F, () -> ServiceClient.doUpdateNickName(handler, F, M, "小王"))));
		// The password becomes abcdef here. doFindPassword then sets it back to 123456 with a type
		// 2 code, so later logins in other tests still work.
		ok(() -> ServiceClient.doChangePasswordConfirm(handler, F, M, "123456", "abcdef"));
		String code = smsCode(PHONE, "2");
		ok(() -> ServiceClient.doFindPassword(handler, F, PHONE, code, null, "123456"));
		// Changing the mobile takes two steps. Step one checks a type 3 code sent to the current
		// number and returns an SMS guid. Step two must pass that guid along with a type 4 code
		// sent to the new number.
		String oldCode = smsCode(PHONE, "3");
		UpdateMobileOne one = ask(F, () -> ServiceClient.doUpdateMobileStepOne(handler, F, PHONE, oldCode, null));
		assertEquals("ok", one.getStatus());
		String newCode = smsCode("13800000009", "4");
		ok(() -> ServiceClient.doUpdateMobile(handler, F, "13800000009", newCode, null, M, PHONE,
				one.getSmsGuid()));
		// A bind uses a type 4 code as well, sent to the number being bound to member 50002.
		String bindCode = smsCode("13800000008", "4");
		ok(() -> ServiceClient.doBindMobile(handler, F, "13800000008", bindCode, null, "50002", "张三"));
		ok(() -> ServiceClient.doFeedback(handler, F, "很好用", "qq", M));
		// The open login reply must carry the openid it was given back in the member info.
		OpenLogin open = ask(F, () -> ServiceClient.doOpenLogin(handler, F, "tok", "openid1", null, "qq", "7776000", "9"));
		assertEquals("openid1", open.getMemberinfo().getOpenAppId());
		// A three-byte temporary file is enough to follow the upload round trip.
		File icon = File.createTempFile("icon", ".png");
		Files.write(icon.toPath(), new byte[] { 1, 2, 3 });
		UpdateUserIcon up = ask(F, () -> ServiceClient2.getUpdateUserIcon(handler, F, M, icon));
		assertEquals("1", up.getMap().getStatus());
		// The returned icon URL is fetched to show that the server stored exactly the bytes that
		// were sent.
		assertArrayEquals(new byte[] { 1, 2, 3 }, new URL(up.getMap().getIconUrl()).openStream().readAllBytes());
	}

	@Test
	public void orderRequests() {
		// Before any order, member M has nothing unpaid: status "2" with hasUnPayOrder "0".
		UnPayOrderByMemberId none = ask(F, () -> ServiceClient.getUnPayOrder(handler, F, M));
		assertEquals("2", none.getStatus());
		assertEquals("0", none.getHasUnPayOrder());
		// doPlaceOrder, like doPlaceOrder2, posts under the fixed what 10.
		Payment p = ask(10, () -> ServiceClient.doPlaceOrder(handler, M, "70002", "101", PHONE, "4-4"));
		assertEquals("ok", p.getStatus());
		// Looked up by phone instead of member id, the new order is found. Its seat 4-4 comes back
		// in the server's row-and-seat text.
		UnPayOrderByMemberId unpaid = ask(F, () -> ServiceClient.getUnPayOrderNoVIP(handler, F, PHONE));
		assertEquals("1", unpaid.getHasUnPayOrder());
		assertEquals(p.getOrderNo(), unpaid.getOrderModel().getOrderNo());
		assertEquals("4排4座", unpaid.getOrderModel().getCinemaSeat());
		// The member's order list holds just that one order.
		MemberOrderById mine = ask(F, () -> ServiceClient.getMemberOrder(handler, F, M, "", "0", "1", "10"));
		assertEquals(1, mine.getOrders().size());
		// A ticket order id is not a coupon order, so the coupon lookup answers with its not-found
		// meg; coupon order C0003 is found.
		QueryOrderInfo seat = ask(F, () -> ServiceClient.doGetOrderInfoForByCoupon(handler, F, p.getOrderId(), ""));
		assertEquals("订单不存在", seat.getMeg());
		QueryOrderInfo q = ask(F, () -> ServiceClient.doGetOrderInfoForByCoupon(handler, F, "C0003", ""));
		assertEquals("星光影城观影券 35.00", q.getOrderModel().getCardName() + " " + q.getOrderModel().getAmount());
		// Cancelling as a coupon order fails for the ticket order and succeeds for C0003. After
		// that, an Alipay log for C0003 fails.
		assertEquals("fail", status(ask(F, () -> ServiceClient.doCancelOrderByIdForCoupon(handler, F, p.getOrderId(), ""))));
		ok(() -> ServiceClient.doCancelOrderByIdForCoupon(handler, F, "C0003", ""));
		assertEquals("fail", status(ask(F, () -> ServiceClient.doAlipayLogForCoupon(handler, F, "C0003", "35.00"))));
		// None of the coupon calls touched the ticket order, which is still unpaid.
		assertEquals("1", this.<UnPayOrderByMemberId> ask(F, () -> ServiceClient.getUnPayOrder(handler, F, M)).getHasUnPayOrder());
	}

	@Test
	public void paymentRequests() {
		// Plan 70003 is used so this order does not collide with seat 4-4 taken on other plans.
		Payment p = order("70003", "4-4");
		AlipayLog ali = ask(F, () -> ServiceClient.doAlipayLog(handler, F, M, p.getOrderNo(), "35.00", "", "", "", "", ""));
		assertEquals("ok", ali.getStatus());
		// A new unpaid order gives nopay "0" and a need-to-pay amount equal to the 35.00 sent.
		assertEquals("0", ali.getNopay());
		assertEquals("35.00", ali.getOrderNeedpay());
		UnionPayLog union = ask(F, () -> ServiceClient.doUnionPayLog(handler, F, M, p.getOrderNo(), "35.00", ""));
		// The UnionPay trade number is "TN" followed by the payment number; for example, payment
		// number 123 gives TN123.
		assertEquals("TN" + union.getPaymentNo(), union.getTn());
		// Before any payment, asking for the ticket code fails.
		AliPayCallBack unpaid = ask(F, () -> ServiceClient.getTicketsCode(handler, F, M, p.getOrderNo(), union.getPaymentNo()));
		assertEquals("fail", unpaid.getStatus());
		// setPayResult makes the UnionPay plugin report success. sendToUnionPay drives it from a
		// real Activity, and TestNet.settle lets the work this starts finish before the next
		// query.
		UPPayAssistEx.setPayResult("success");
		UnionPayUtil.sendToUnionPay(Robolectric.buildActivity(Activity.class).setup().get(), union.getTn());
		TestNet.settle();
		AliPayCallBack paid = ask(F, () -> ServiceClient.getTicketsCode(handler, F, M, p.getOrderNo(), union.getPaymentNo()));
		assertEquals("ok", paid.getStatus());
		// Once paid, the ticket code comes back with 8 characters.
		assertEquals(8, paid.getTicketCode().length());
		// For the ticket order, the pay callback check answers fail even after payment.
		assertEquals("fail", status(ask(F, () -> ServiceClient.getPayCallBack(handler, F, p.getOrderNo(), M))));
		// The five-argument doAlipayLog posts under the fixed what 1. For the order that is
		// already paid it answers nopay "-1".
		AlipayLog again = ask(1, () -> ServiceClient.doAlipayLog(handler, M, p.getOrderNo(), "35.00", ""));
		assertEquals("-1", again.getNopay());
		// An empty coupon order id gives a need-to-pay amount of "-1".
		assertEquals("-1", this.<AlipayLog> ask(F, () -> ServiceClient.doAlipayLogForCoupon(handler, F, "", "30.00")).getOrderNeedpay());
		// For coupon order C0002 the reply's need-to-pay is the server's 25.00, not the 1.00 that
		// was sent.
		UnionPayLog unionCoupon = ask(F, () -> ServiceClient.doUnionPayLogForCoupon(handler, F, "C0002", "1.00"));
		assertEquals("25.00", unionCoupon.getOrderNeedpay());
		// The coupon pay callback fails until UnionPay reports success and the work has settled,
		// then succeeds.
		assertEquals("fail", status(ask(F, () -> ServiceClient.getPayCallBack(handler, F, "C0002", M))));
		UPPayAssistEx.setPayResult("success");
		UnionPayUtil.sendToUnionPay(Robolectric.buildActivity(Activity.class).setup().get(), unionCoupon.getTn());
		TestNet.settle();
		ok(() -> ServiceClient.getPayCallBack(handler, F, "C0002", M));
	}

	@Test
	public void couponRequests() {
		// Member M holds two coupon cards, in server order.
		CouponCards all = ask(F, () -> ServiceClient.getAllCouponCards(handler, F, M));
		assertEquals(List.of("Q1000001", "Q1000002"), map(all.getCouponCards(), c -> c.getCardId()));
		CouponCardById one = ask(F, () -> ServiceClient.getCouponCardById(handler, F, "Q1000002"));
		assertEquals("长安往事", one.getCouponCard().getCouponFilm().get(0).getFilmName());
		// Only Q1000001 applies to film 1001 at cinema 101.
		EffectiveCard fit = ask(F, () -> ServiceClient.getEffectiveCard(handler, F, M, "1001", "101"));
		assertEquals(List.of("Q1000001"), map(fit.getCouponCards(), c -> c.getCardId()));
		// The first bind of Q1000003 to member 50002 succeeds, and binding it again fails.
		ok(() -> ServiceClient.doBindCouponCard(handler, F, "50002", "F1000003", "Q1000003"));
		assertEquals("fail", status(ask(F, () -> ServiceClient.doBindCouponCard(handler, F, "50002", "F1000003", "Q1000003"))));
		RedPackages reds = ask(F, () -> ServiceClient.getRedPackages(handler, F, M));
		assertEquals(List.of("RP0001", "RP0002"), map(reds.getReds(), Reds::getPackageCode));
		// Of the two red packets, only RP0001 is still unused.
		UnUseRedPackages unused = ask(F, () -> ServiceClient.getUnUseRedPackages(handler, F, M));
		assertEquals(List.of("RP0001"), map(unused.getReds(), Reds::getPackageCode));
		// A good exchange code answers status "1" along with the red packet it gives. OLD001
		// answers status "3".
		CodeExchange ex = ask(F, () -> ServiceClient.doCodeExchange(handler, F, M, "HB2024"));
		assertEquals("1", ex.getStatus());
		assertEquals("观影红包", ex.getUserRedpackage().getRedpackageName());
		assertEquals("3", status(ask(F, () -> ServiceClient.doCodeExchange(handler, F, M, "OLD001"))));
	}

	@Test
	public void walletRequests() {
		// Only 888888 is accepted as member M's balance password at first.
		ok(() -> ServiceClient.doCheckBalancePassword(handler, F, M, "888888"));
		assertEquals("fail", status(ask(F, () -> ServiceClient.doCheckBalancePassword(handler, F, M, "000000"))));
		QueryMoneyRecord records = ask(F, () -> ServiceClient.doQueryMoneyRecord(handler, F, M, "1", "10"));
		assertEquals("100.00", records.getRecords().get(0).getMoney());
		// The recharge reply formats the amount sent, "50", as "50.00".
		AliPayLog4RECHARGE recharge = ask(F, () -> ServiceClient.doAliPayLog4RECHARGE(handler, F, M, "50"));
		assertEquals("ok", recharge.getStatus());
		assertEquals("50.00", recharge.getOrderNeedpay());
		// After the update, the new password 666666 passes the same check.
		ok(() -> ServiceClient.doUpdatePayPassword(handler, F, M, "888888", "666666"));
		ok(() -> ServiceClient.doCheckBalancePassword(handler, F, M, "666666"));
		// Setting the pay password of member 50002 needs a type 5 code sent to its mobile.
		String code = smsCode("13800000002", "5");
		ok(() -> ServiceClient.doSetPayPassword(handler, F, "50002", "123123", "13800000002", code, null));
	}

	@Test
	public void cardRequests() {
		// member M holds two cards. The overload that takes a cinema id narrows them to the one at
		// 201.
		MemberCardById cards = ask(F, () -> ServiceClient.getMemberCardById(handler, F, M));
		assertEquals(List.of("VC101000001", "VC201000001"), map(cards.getCard(), c -> c.getCinemanCardNum()));
		assertEquals(1, this.<MemberCardById> ask(F, () -> ServiceClient.getMemberCardById(handler, F, M, "201")).getCard().size());
		ok(() -> ServiceClient.doCheckCardStatus(handler, F, M, "101"));
		ok(() -> ServiceClient.doApplyMemeberCard(handler, F, M, "102"));
		// Binding physical card 8800000001 at cinema 101 answers status "1" with the card's level.
		OutlineCardRegister bound = ask(F, () -> ServiceClient2.bindCinemaCard(handler, F, M, "101", "8800000001", "123456"));
		assertEquals("1", bound.getStatus());
		assertEquals("金卡", bound.getCardLevel());
		// The 20 recharged here and the order paid next both show up in the balance read
		// afterwards.
		ok(() -> ServiceClient2.getCardRecharge(handler, F, M, "101", "8800000001", "20"));
		Payment p = order("70001", "4-4");
		ok(() -> ServiceClient2.doCardPay(handler, F, M, p.getOrderId(), PHONE, null, "8800000001",
				"123456", "101", null));
		OutlineCard card = ask(F, () -> ServiceClient2.getCinemaCardInfo(handler, F, M, "101"));
		assertEquals("1", card.getStatus());
		// The basic balance read after the recharge and the card payment is 185.00.
		assertEquals("185.00", card.getCxMember().getBasicBalance());
		// After unbinding, the card info answers status "0".
		ok(() -> ServiceClient2.unbindCinemaCard(handler, F, M, "101"));
		assertEquals("0", status(ask(F, () -> ServiceClient2.getCinemaCardInfo(handler, F, M, "101"))));
	}

	/** The partner account, and its error message when the server cannot be reached. */
	@Test
	public void partnerAccountRequests() {
		// The bind check reports both balances and that a balance password is set.
		IsBindHipiaoMember bind = ask(F, () -> ServiceClient.doIsBindHipiaoMember(handler, F, M));
		assertEquals("ok", bind.getStatus());
		assertEquals("30.00", bind.getMoney());
		assertEquals("100.00", bind.getVcBalance());
		assertTrue(bind.isBalancePassword());
		// A good verify posts under F and returns the account's mobile; a wrong password answers
		// status "0", still under F.
		VerifyHipiaoMember verify = ask(F, () -> ServiceClient.doVerifyHipiaoMember(handler, F, FE, "hp_wang", "123456"));
		assertEquals("ok", verify.getStatus());
		assertEquals(PHONE, verify.getMobiletel());
		assertEquals("0", status(ask(F, () -> ServiceClient.doVerifyHipiaoMember(handler, F, FE, "hp_wang", "000000"))));
		// Once unbound, the bind check answers fail.
		ok(() -> ServiceClient.doUnBindHipiaoMember(handler, F, M));
		assertEquals("fail", status(ask(F, () -> ServiceClient.doIsBindHipiaoMember(handler, F, M))));
		// Binding needs a type 6 code sent to PHONE.
		String code = smsCode(PHONE, "6");
		// The bind is for the logged-in member.
		Contant.LoginInfo.member = this.<MemberLogin> ask(F, () -> ServiceClient.doLogin2(handler, F, PHONE, "123456")).getMember();
		ok(() -> ServiceClient.doBindHipiaoMember(handler, F, "hp_wang", "123456", "9", PHONE, code, null));
		ok(() -> ServiceClient.doIsBindHipiaoMember(handler, F, M));
		// With the server stopped, the reply arrives under FE instead of F, and its obj is a
		// String message rather than a bean.
		server.stop();
		assertTrue(ask(FE, () -> ServiceClient.doVerifyHipiaoMember(handler, F, FE, "hp_wang", "123456")) instanceof String);
	}

	@Test
	public void wrongPasswordFails() {
		// A failed login still posts a MemberLogin, with status fail and no member.
		MemberLogin login = ask(F, () -> ServiceClient.doLogin2(handler, F, PHONE, "000000"));
		assertEquals("fail", login.getStatus());
		assertNull(login.getMember());
	}

	/** Registration takes the code the server sent, and no other. */
	@Test
	public void registrationNeedsTheSentCode() {
		String phone = "13900000001";
		// doSendMessage posts under the fixed what 1 and returns a seq that doRegister needs.
		RegisterSendCode sent = ask(1, () -> ServiceClient.doSendMessage(handler, phone));
		assertEquals("ok", sent.getStatus());
		String code = server.lastCode(phone);
		// Changing only the first digit always gives a code other than the real one: 482913
		// becomes 982913, and 982913 becomes 082913.
		String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
		// doRegister posts under the fixed what 6. The wrong code fails, and the right code with
		// the same seq succeeds afterwards.
		assertEquals("fail", status(ask(6, () -> ServiceClient.doRegister(handler, phone, wrong, sent.getSeq(), "新人", "abc123"))));
		assertEquals("ok", status(ask(6, () -> ServiceClient.doRegister(handler, phone, code, sent.getSeq(), "新人", "abc123"))));
		// The new member can log in with the password given at registration.
		ok(() -> ServiceClient.doLogin2(handler, F, phone, "abc123"));
	}

	@Test
	public void orderHoldsSeatsUntilCancelled() {
		// Seat 5-5 of plan 70002 starts out free.
		List<String> before = sold("70002");
		assertFalse(before.contains("5-5"));
		Payment p = order("70002", "5-5");
		// Placing the order counts the seat as sold right away, before any payment.
		assertTrue(sold("70002").contains("5-5"));
		ok(() -> ServiceClient.cancelOrder(handler, F, p.getOrderNo(), M));
		// Cancelling puts the sold list back exactly as it was, order included.
		assertEquals(before, sold("70002"));
	}

	@Test
	public void cardPayBeyondBalanceFails() {
		Payment p = order("70001", "4-4");
		// Paying with card 8800000002 and password 000000 fails, and the order stays unpaid for
		// member M.
		assertEquals("fail", status(ask(F, () -> ServiceClient2.doCardPay(handler, F, M, p.getOrderId(), PHONE, null, "8800000002",
				"000000", "101", null))));
		assertEquals("1", this.<UnPayOrderByMemberId> ask(F, () -> ServiceClient.getUnPayOrder(handler, F, M)).getHasUnPayOrder());
	}

	/** Both Alipay utils post the unpaid (cancelled) answer under the caller's flag. */
	@Test
	public void alipayPostsUnpaidUnderFlag() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The last argument takes both values, and each must post under the caller's what 777.
		for (String payTZero : new String[] { "0", "1" }) {
			Object answer = ask(777, () -> ServiceClient.doAlipay(activity, handler, 777, "P1", "45.00", "星际远航", "", "pay@vcfilm.test",
					payTZero));
			// The answer is the raw result string, and only its leading resultStatus field is
			// checked.
			assertTrue(answer.toString().startsWith("resultStatus={6001}"));
		}
	}
}
