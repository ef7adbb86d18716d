/*
 * Exercises a logged-in member's orders, wallet, pay password, partner account, cinema cards and
 * coupons against a fresh VcFilmServer per test. Each test logs in by calling ServiceClient
 * directly and filling Contant.LoginInfo, places orders the same way when needed, then builds
 * activities and drives them by clicks, typed text and waits. Most checks go through toastAfter,
 * which runs one action and compares the toast it leads to, so the validation messages are walked
 * in the order each form checks its fields. setUp fixes the current cinema at 101 before any
 * login, and tearDown clears the static login and cinema fields those tests change.
 */
package c57.cn.vcfilm.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vcfilmserver.VcFilmServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import c57.cn.vcfilm.R;
import c57.cn.vcfilm.TestNet;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.data.AlipayResType;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.MyVIPCardsListViewAdapter;
import c57.cn.vcfilm.utils.Md5Util;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.checkbalancepassword.CheckBalancePassword;
import ixravia.cn.vcfilm.base.bean.memberCardById.Card;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.payment.Payment;

/** Orders, wallet, pay password, partner account, cinema cards and coupons of a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/** Cinema 101, film 1001 (35.00 a seat to its card holder: 45.00 less 立减10元), tomorrow 10:30. */
	private static final String PLAN = "70004";
	/**
	 * Two members' mobiles; WANG logs in with 123456 and ZHANG with 654321, and their member ids
	 * are used as 50001 and 50002.
	 */
	private static final String WANG = "13800000001", ZHANG = "13800000002";

	private VcFilmServer server;

	@Before
	public void setUp() {
		server = TestNet.start();
		// The login helper reads this cinema id, so it must be set before any test calls login.
		Contant.CinemaInfo.cinemaId = "101";
		Contant.CinemaInfo.cinemaName = "星光影城(国贸店)";
	}

	@After
	public void tearDown() {
		server.stop();
		// Contant's fields are static and outlive the activities, so they are reset here or the
		// next test would start logged in.
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.isVIP = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		Contant.CinemaInfo.cinemaId = null;
		Contant.CinemaInfo.cinemaName = null;
	}

	/** The unpaid order: shown, paid through the payment screen as NO_PAY, cancelled there or on the partner-pay screen. */
	@Test
	public void unpaidOrderPaidOrCancelled() {
		login(WANG, "123456");
		// Seat 1-2 of PLAN; place fails the test unless the server answers ok.
		Payment first = place("1-2");
		NoPayActivity noPay = Robolectric.buildActivity(NoPayActivity.class).setup().get();
		TestNet.waitFor(() -> visible(noPay, R.id.ll_order));
		String shown = TestNet.texts(noPay);
		assertTrue(shown, shown.contains("星际远航") && shown.contains(first.getOrderNo()) && shown.contains("￥35.00"));

		noPay.findViewById(R.id.btn_pay).performClick();
		// peekNextStartedActivity leaves the intent queued, so TestNet.follow below can still open
		// it.
		Intent pay = shadowOf(noPay).peekNextStartedActivity();
		assertEquals(Contant.PayFromType.NO_PAY, pay.getStringExtra("bundle_key_pay_from_type"));
		assertEquals(first.getOrderNo(), pay.getStringExtra("bundle_key_orderno"));
		PaymentOrderActivity payment = TestNet.follow(noPay);
		// The payment screen formats the same 35 with one decimal, while the order list showed
		// ￥35.00.
		assertEquals("￥35.0", text(payment, R.id.tv_total_price));
		TestNet.settle();

		toastAfter(() -> noPay.findViewById(R.id.btn_cancel_order).performClick(),
				noPay.getString(R.string.choose_seats_cancel_order_success));
		// After a successful cancel the list's empty text shows and the order block hides.
		TestNet.waitFor(() -> visible(noPay, R.id.tv_empty) && !visible(noPay, R.id.ll_order));

		// Cancelled on the partner-pay screen: its broadcast refreshes the open list.
		Payment second = place("1-3");
		NoPayActivity noPay2 = Robolectric.buildActivity(NoPayActivity.class).setup().get();
		TestNet.waitFor(() -> TestNet.texts(noPay2).contains(second.getOrderNo()));
		noPay2.findViewById(R.id.btn_third_pay).performClick();
		ThirdPartyActivity thirdParty = TestNet.follow(noPay2);
		TestNet.settle();
		thirdParty.findViewById(R.id.rl_back).performClick();
		// Leaving the partner-pay screen shows a dialog, and its cancel button cancels the order;
		// the first list refreshes without being rebuilt.
		dialogWith(R.id.btn_cancel_order).findViewById(R.id.btn_cancel_order).performClick();
		TestNet.waitFor(() -> visible(noPay2, R.id.tv_empty) && !visible(noPay2, R.id.ll_order));

		// Already cancelled elsewhere: the server refuses and the order stays on the screen.
		Payment third = place("1-4");
		NoPayActivity noPay3 = Robolectric.buildActivity(NoPayActivity.class).setup().get();
		TestNet.waitFor(() -> TestNet.texts(noPay3).contains(third.getOrderNo()));
		// Cancelling through ServiceClient first means the app's own cancel below gets a refusal
		// from the server.
		TestNet.ask(h -> ServiceClient.cancelOrder(h, 1, third.getOrderNo(), "50001"));
		toastAfter(() -> noPay3.findViewById(R.id.btn_cancel_order).performClick(),
				noPay3.getString(R.string.choose_seats_cancel_order_fail));
		assertTrue(visible(noPay3, R.id.ll_order));
	}

	/** Not-picked and finished orders: a paid future showing is not picked yet; unpaid orders are in neither. */
	@Test
	public void ordersByKind() {
		login(WANG, "123456");
		Payment paid = place("2-2");
		// Paying the full 35 this way leaves 0.00 to pay, which is what makes the order count as
		// paid.
		AlipayLog log = TestNet.ask(h -> ServiceClient.doAlipayLog(h, 1, "50001", paid.getOrderNo(), "35", "", "",
				"", "", "888888"));
		assertEquals("0.00", log.getOrderNeedpay());
		Payment unpaid = place("2-3");

		NoPickActivity noPick = Robolectric.buildActivity(NoPickActivity.class).setup().get();
		ListView list = (ListView) noPick.findViewById(R.id.lv_list);
		// The paid order is the only row, so the unpaid order from seat 2-3 is kept out of this
		// list.
		TestNet.waitFor(() -> rows(list).getCount() == 1);
		String shown = TestNet.texts(noPick);
		assertTrue(shown, shown.contains(paid.getOrderNo()) && !shown.contains(unpaid.getOrderNo()));
		assertEquals("未取票订单", text(noPick, R.id.tv_base_title));

		MyOrdersActivity finished = TestNet.launch(host -> ToActivity.goToMyOrdersActivity(host, false,
				MyOrdersActivity.KEY_FINISH));
		assertEquals("已完成订单", text(finished, R.id.tv_base_title));
		TestNet.settle();
		// The paid showing is still in the future, so the finished list stays empty and shows its
		// empty text.
		assertEquals(0, rows((ListView) finished.findViewById(R.id.lv_list)).getCount());
		assertTrue(visible(finished, R.id.tv_empty));
	}

	/** Recharge: the amount checks, a cancelled payment, a paid one; the wallet and the records (paged) follow. */
	@Test
	public void rechargeRaisesBalanceAndRecords() {
		login(WANG, "123456");
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		// WANG starts at ￥100.00 and already has a pay password and a bound partner account with
		// ￥30.00.
		TestNet.waitFor(() -> text(wallet, R.id.tv_balance).equals("￥100.00"));
		assertEquals("修改支付密码", text(wallet, R.id.tv_pay_password));
		assertTrue(text(wallet, R.id.tv_hipiao), text(wallet, R.id.tv_hipiao).startsWith("嗨票账号：hp_wang  余额￥30.00"));

		wallet.findViewById(R.id.tv_recharge).performClick();
		RechargeActivity recharge = TestNet.follow(wallet);
		EditText money = (EditText) recharge.findViewById(R.id.et_money);
		Runnable sure = () -> recharge.findViewById(R.id.btn_sure).performClick();
		// Checks run in this order: empty amount, zero, above the single limit (501), then the
		// payment itself, which with no result status set comes back cancelled.
		toastAfter(sure, recharge.getString(R.string.recharge_please_input_money));
		money.setText("0");
		toastAfter(sure, recharge.getString(R.string.recharge_cant_zero));
		money.setText("501");
		toastAfter(sure, recharge.getString(R.string.recharge_single_tip));
		money.setText("50");
		toastAfter(sure, AlipayResType.cancel.getDesc());

		// With this status set the next payment of 50 completes, so 100 + 50 gives the ￥150.00 the
		// wallet waits for.
		PayTask.setResultStatus("9000");
		sure.run();
		Dialog done = dialogWith(R.id.tv_dialog_title);
		assertEquals(recharge.getString(R.string.recharge_success), text(done, R.id.tv_dialog_title));
		assertEquals("您已向VC账户余额中充入了50.00元", text(done, R.id.tv_dialog_content));
		TestNet.waitFor(() -> text(wallet, R.id.tv_balance).equals("￥150.00"));

		wallet.findViewById(R.id.tv_records).performClick();
		TradingRecordsActivity records = TestNet.follow(wallet);
		ListView list = (ListView) records.findViewById(R.id.lv_list);
		// Two records: row 0 holds the balance 100.00 and row 1 the +50.00 recharge that brought
		// it to 150.00.
		TestNet.waitFor(() -> rows(list).getCount() == 2);
		View last = rows(list).getView(1, null, list);
		assertEquals("+50.00", text(last, R.id.tv_trading_money));
		assertEquals("余额：150.00", text(last, R.id.tv_balance));
		assertEquals("余额：100.00", text(rows(list).getView(0, null, list), R.id.tv_balance));

		// Ten more paid recharges make two pages: "查看更多" brings the last two.
		for (int i = 0; i < 10; i++) {
			// Each pass opens a recharge of 1 and pays it, so after ten passes there are 12
			// records and the balance is 150 + 10 = 160.00.
			AliPayLog4RECHARGE log = TestNet.ask(h -> ServiceClient.doAliPayLog4RECHARGE(h, 1, "50001", "1"));
			PayTask.setResultStatus("9000");
			TestNet.ask(h -> ServiceClient.doAlipayForRecharge(recharge, h, 1, log.getPaymentNo(), log.getOrderNeedpay(), "VC充值", ""));
		}
		TradingRecordsActivity paged = Robolectric.buildActivity(TradingRecordsActivity.class).setup().get();
		ListView pagedList = (ListView) paged.findViewById(R.id.lv_list);
		// The first page holds 10 of the 12 records; the footer is the adapter's last item and
		// loads the remaining two.
		TestNet.waitFor(() -> rows(pagedList).getCount() == 10);
		HeaderViewListAdapter all = (HeaderViewListAdapter) pagedList.getAdapter();
		TextView more = (TextView) all.getView(all.getCount() - 1, null, pagedList);
		assertEquals("查看更多", more.getText().toString());
		more.performClick();
		TestNet.waitFor(() -> rows(pagedList).getCount() == 12);
		// Row 11 is the newest record, after the tenth recharge of 1.
		assertEquals("余额：160.00", text(rows(pagedList).getView(11, null, pagedList), R.id.tv_balance));
	}

	/** Pay password: set with the SMS code (each field checked), then changed with the old one. */
	@Test
	public void payPasswordSetThenChanged() {
		login(ZHANG, "654321");
		ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
		MyWalletActivity wallet = controller.get();
		// ZHANG has no pay password yet, so the wallet offers to set one.
		TestNet.waitFor(() -> text(wallet, R.id.tv_pay_password).equals("设置支付密码"));
		wallet.findViewById(R.id.tv_pay_password).performClick();
		SetPayPasswordActivity set = TestNet.follow(wallet);
		Runnable submit = () -> set.findViewById(R.id.btn_submit).performClick();
		// Fields are checked in this order: code empty, password empty, passwords differ, then the
		// code against the server.
		toastAfter(submit, "验证码不能为空");
		type(set, R.id.et_code, "1");
		toastAfter(submit, "支付密码不能为空");
		type(set, R.id.et_password, "123123");
		type(set, R.id.et_password2, "321321");
		toastAfter(submit, "两次输入的密码不一致");
		type(set, R.id.et_password2, "123123");
		// No code has been sent yet, so the typed 1 is refused by the server.
		toastAfter(submit, "验证码错误");
		toastAfter(() -> set.findViewById(R.id.btn_code).performClick(), "验证码已发送");
		// The server keeps the last code it sent to each mobile, so the test types the real one.
		type(set, R.id.et_code, server.lastCode(ZHANG));
		toastAfter(submit, "支付密码设置成功");
		assertTrue(set.isFinishing());

		// Pausing and resuming makes the wallet reload, which turns the label into 修改支付密码.
		controller.pause().resume();
		TestNet.waitFor(() -> text(wallet, R.id.tv_pay_password).equals("修改支付密码"));
		wallet.findViewById(R.id.tv_pay_password).performClick();
		ModifyPayPasswordActivity modify = TestNet.follow(wallet);
		// Changing needs only the old password, so the code row stays hidden.
		assertFalse(visible(modify, R.id.ll_code));
		Runnable change = () -> modify.findViewById(R.id.btn_submit).performClick();
		toastAfter(change, "原支付密码不能为空");
		type(modify, R.id.et_password, "999999");
		type(modify, R.id.et_password2, "456456");
		toastAfter(change, "原支付密码错误");
		type(modify, R.id.et_password, "123123");
		toastAfter(change, "支付密码修改成功");
		// The server accepts the new password when given its Md5Util hash, as the app sends it.
		CheckBalancePassword check = TestNet.ask(h -> ServiceClient.doCheckBalancePassword(h, 1, "50002",
				Md5Util.generatePassword("456456")));
		assertEquals("ok", check.getStatus());
	}

	/** Partner account: verified (VerifyHipiao), bound with the code to its own mobile, shown in the binder's wallet, unbound. */
	@Test
	public void partnerAccountBindThenUnbind() {
		login(ZHANG, "654321");
		ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
		MyWalletActivity wallet = controller.get();
		// ZHANG has no partner account yet; the wallet label offers binding.
		TestNet.waitFor(() -> text(wallet, R.id.tv_hipiao).equals("绑定嗨票账号"));

		wallet.findViewById(R.id.tv_hipiao).performClick();
		VerifyHipiaoActivity verify = TestNet.follow(wallet);
		Runnable next = () -> verify.findViewById(R.id.btn_next).performClick();
		toastAfter(next, verify.getString(R.string.binding_hipiao_account_no_null));
		type(verify, R.id.et_account, "hp_wang");
		toastAfter(next, verify.getString(R.string.binding_hipiao_password_no_null));
		type(verify, R.id.et_password, "000000");
		// A wrong password for hp_wang is refused before the bind screen opens.
		toastAfter(next, verify.getString(R.string.verify_hipiao_account_password_error));
		type(verify, R.id.et_password, "123456");
		next.run();
		// The check is a server round trip, so the test waits until the next screen has been
		// started.
		TestNet.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
		BindHipiaoActivity bind = TestNet.follow(verify);
		// The code goes to the mobile that belongs to hp_wang, shown masked, not to ZHANG's.
		assertEquals("嗨票账号hp_wang的验证码将发送至138****0001", text(bind, R.id.tv_mobile));
		Runnable submit = () -> bind.findViewById(R.id.btn_submit).performClick();
		toastAfter(submit, "验证码不能为空");
		toastAfter(() -> bind.findViewById(R.id.btn_code).performClick(), "验证码已发送");
		type(bind, R.id.et_code, "1");
		type(bind, R.id.et_password, "123456");
		toastAfter(submit, "验证码错误");
		// The code was sent to WANG's mobile, the owner of hp_wang, so that is the one to read
		// back.
		type(bind, R.id.et_code, server.lastCode(WANG));
		toastAfter(submit, "绑定成功");
		// A successful bind closes both the bind and the verify screens.
		assertTrue(bind.isFinishing() && verify.isFinishing());

		controller.pause().resume();
		TestNet.waitFor(() -> text(wallet, R.id.tv_hipiao).startsWith("嗨票账号：hp_wang"));
		// With an account bound, tapping the same label unbinds it at once.
		toastAfter(() -> wallet.findViewById(R.id.tv_hipiao).performClick(), "已解除绑定");
		TestNet.waitFor(() -> text(wallet, R.id.tv_hipiao).equals("绑定嗨票账号"));
	}

	/** Physical cinema card: bound (fields checked), recharged from the VC balance through OffLineCardRecharge's result, unbound. */
	@Test
	public void cinemaCardBindRechargeUnbind() {
		login(WANG, "123456");
		CinemaCardActivity form = Robolectric.buildActivity(CinemaCardActivity.class).setup().get();
		assertTrue(visible(form, R.id.cinema_card_activity_bind));
		Runnable bind = () -> form.findViewById(R.id.rl_bind).performClick();
		// Fields are checked in this order: card number empty, password empty, then the pair
		// against the server.
		toastAfter(bind, "卡号不能为空");
		type(form, R.id.et_unbind_cinema_card_num, "8800000002");
		toastAfter(bind, "密码不能为空");
		type(form, R.id.et_unbind_cinema_card_pass, "111111");
		toastAfter(bind, "卡号或密码错误");
		type(form, R.id.et_unbind_cinema_card_pass, "000000");
		toastAfter(bind, "绑定成功");
		assertTrue(form.isFinishing());
		// After binding, the stored login reply carries outline 1 and the card number, which makes
		// the next screen show the bound card.
		assertEquals("1", Contant.LoginInfo.memberLogin.getOutline());
		assertEquals("8800000002", Contant.LoginInfo.memberLogin.getCardNumber());

		CinemaCardActivity card = Robolectric.buildActivity(CinemaCardActivity.class).setup().get();
		TestNet.waitFor(() -> text(card, R.id.tv_money).equals("10.00元"));
		assertEquals("880000****", text(card, R.id.tv_card_num));
		assertEquals("137****0002", text(card, R.id.tv_phone));
		card.findViewById(R.id.rl_cinema_card_recharge).performClick();
		// The request intent is kept here because Robolectric does not deliver the result by
		// itself; it is passed back to receiveResult below.
		Intent request = shadowOf(card).peekNextStartedActivityForResult().intent;
		OffLineCardRechargeActivity recharge = TestNet.follow(card);
		assertEquals("银卡  卡号：8800000002\n余额：10.00元", text(recharge, R.id.tv_account));
		Runnable sure = () -> recharge.findViewById(R.id.btn_sure).performClick();
		toastAfter(sure, recharge.getString(R.string.recharge_please_input_money));
		type(recharge, R.id.et_money, "0");
		toastAfter(sure, recharge.getString(R.string.recharge_cant_zero));
		type(recharge, R.id.et_money, "150");
		// 150 is more than the VC balance of 100, so it is refused before any charge.
		toastAfter(sure, "VC余额不足");
		type(recharge, R.id.et_money, "20");
		toastAfter(sure, recharge.getString(R.string.recharge_success));
		assertTrue(recharge.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		// Handing the result to the card screen makes it reload; the card goes from 10.00 to
		// 30.00.
		shadowOf(card).receiveResult(request, Activity.RESULT_OK, shadowOf(recharge).getResultIntent());
		TestNet.waitFor(() -> text(card, R.id.tv_money).equals("30.00元"));
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		// The 20 came from the VC balance, so the wallet shows 100 - 20 = ￥80.00.
		TestNet.waitFor(() -> text(wallet, R.id.tv_balance).equals("￥80.00"));

		toastAfter(() -> card.findViewById(R.id.rl_unbind).performClick(), "解绑成功");
		assertTrue(card.isFinishing());
		// Unbinding clears outline to an empty string in the stored login reply.
		assertEquals("", Contant.LoginInfo.memberLogin.getOutline());

		// The login still says bound, the server no longer does: both replies show its message.
		Contant.LoginInfo.memberLogin.setOutline("1");
		CinemaCardActivity stale = Robolectric.buildActivity(CinemaCardActivity.class).setup().get();
		TestNet.waitFor(() -> "未绑定影院卡".equals(ShadowToast.getTextOfLatestToast()));
		toastAfter(() -> stale.findViewById(R.id.rl_unbind).performClick(), "未绑定影院卡");
		// The refused unbind leaves the screen open.
		assertFalse(stale.isFinishing());
	}

	/** Online member card: applied for at a cinema without one (not where the cinema has no cards); the card list. */
	@Test
	public void onlineCardAppliedAndListed() {
		login(ZHANG, "654321");
		Intent at102 = new Intent().putExtra("bundle_key_cinemaid", "102").putExtra("bundle_key_cinemaname", "银河影城(中关村店)");
		ActivityController<MyOnlineCardActivity> controller = Robolectric.buildActivity(MyOnlineCardActivity.class, at102)
				.setup();
		MyOnlineCardActivity online = controller.get();
		// Cinema 102 has the 银河卡 type and ZHANG has no card there yet, so the apply button shows.
		TestNet.waitFor(() -> text(online, R.id.tv_card_types).equals("会员卡类型：银河卡")
				&& text(online, R.id.tv_card).equals("您还没有该影院的会员卡"));
		online.findViewById(R.id.btn_apply).performClick();
		ReceiveVIPCardActivity receive = TestNet.follow(online);
		toastAfter(() -> receive.findViewById(R.id.btn_apply).performClick(), "领取成功");
		assertTrue(receive.isFinishing());
		// Pausing and resuming reloads the screen, which then shows the new card's number and
		// hides apply.
		controller.pause().resume();
		TestNet.waitFor(() -> text(online, R.id.tv_card).startsWith("会员卡号：VC102"));
		assertFalse(visible(online, R.id.btn_apply));

		Intent at202 = new Intent().putExtra("bundle_key_cinemaid", "202").putExtra("bundle_key_cinemaname", "银河影城(徐家汇店)");
		ReceiveVIPCardActivity none = Robolectric.buildActivity(ReceiveVIPCardActivity.class, at202).setup().get();
		// Cinema 202 offers no member cards, so applying is refused and the screen stays.
		toastAfter(() -> none.findViewById(R.id.btn_apply).performClick(), "该影院暂不支持会员卡");
		assertFalse(none.isFinishing());

		MyVIPCardsActivity cards = Robolectric.buildActivity(MyVIPCardsActivity.class).setup().get();
		ListView list = (ListView) cards.findViewById(R.id.lv_list);
		// The wait first needs the wrapped adapter, since rows casts to HeaderViewListAdapter and
		// would fail before it is set.
		TestNet.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && rows(list).getCount() == 1);
		View row = rows(list).getView(0, null, list);
		// The title click comes first and the open click second; the open click starts the cinema
		// screen for the card's cinema 102.
		row.findViewById(R.id.layout_my_card_title).performClick();
		row.findViewById(R.id.layout_my_card_open).performClick();
		Intent cinema = shadowOf(cards).getNextStartedActivity();
		assertEquals(CinemaInfoActivity.class.getName(), cinema.getComponent().getClassName());
		assertTrue(cinema.getExtras().toString().contains("102"));
		// A card without logo or background image names still makes its row.
		Card bare = new Gson().fromJson("{\"cinemaId\":\"102\",\"cname\":\"银河影城(中关村店)\"}", Card.class);
		View bareRow = new MyVIPCardsListViewAdapter(cards, List.of(bare)).getView(0, null, list);
		assertEquals("银河影城(中关村店)", ((TextView) bareRow.findViewById(R.id.tv_cinema_name)).getText().toString());
	}

	/** Coupons and red packets listed; a coupon bound by number and flow number (fields checked), then its details. */
	@Test
	public void couponBoundAndListed() {
		login(WANG, "123456");
		MyDiscountActivity discount = Robolectric.buildActivity(MyDiscountActivity.class).setup().get();
		ListView coupons = (ListView) discount.findViewById(R.id.lv_coupons);
		ListView reds = (ListView) discount.findViewById(R.id.lv_reds);
		// count gives -1 while a list has no adapter, so the wait cannot pass before the lists are
		// filled; WANG has 2 coupons and 1 red packet.
		TestNet.waitFor(() -> count(coupons) == 2 && count(reds) == 1);

		discount.findViewById(R.id.btn_bind).performClick();
		Dialog dialog = dialogWith(R.id.et_code);
		Runnable sure = () -> dialog.findViewById(R.id.btn_sure).performClick();
		// Fields are checked in this order: coupon number, flow number, then the pair against the
		// server.
		toastAfter(sure, discount.getString(R.string.my_discount_dialog_code_no_null));
		type(dialog, R.id.et_code, "Q1000003");
		toastAfter(sure, discount.getString(R.string.my_discount_dialog_pw_no_null));
		type(dialog, R.id.et_password, "F0000000");
		toastAfter(sure, "券号不存在");
		type(dialog, R.id.et_password, "F1000003");
		toastAfter(sure, "绑定成功");
		assertFalse(dialog.isShowing());
		// The bound coupon is added as the third coupon, at position 2.
		TestNet.waitFor(() -> count(coupons) == 3);
		assertTrue(coupons.getAdapter().getItem(2).toString().contains("Q1000003"));

		// A null view is passed; position 2 opens the coupon bound above.
		coupons.performItemClick(null, 2, 0);
		CouponInfoActivity info = TestNet.follow(discount);
		TestNet.waitFor(() -> visible(info, R.id.rl_film_all) && visible(info, R.id.rl_cinema_all));
		// The valid text must read as two date-like parts joined by 至.
		assertTrue(text(info, R.id.tv_valid), text(info, R.id.tv_valid).matches("\\d.+至\\d.+"));
	}

	// ---- helpers

	/** Logs in through ServiceClient at the current cinema and sets Contant.LoginInfo as LoginActivity does. */
	private static void login(String mobile, String password) {
		// The cinema id comes from Contant, so setUp's cinema is what the login is made at; a
		// refused login fails the test here.
		MemberLogin login = TestNet.ask(h -> ServiceClient.doLoginAndGetCinemaCard(h, 1, mobile, password,
				Contant.CinemaInfo.cinemaId, "9"));
		assertEquals("ok", login.getStatus());
		Contant.LoginInfo.memberLogin = login;
		Contant.LoginInfo.member = login.getMember();
		Contant.LoginInfo.isLogin = true;
	}

	/**
	 * Needs a login first, since member id and mobile are read from Contant.LoginInfo.member;
	 * every order is for PLAN at cinema 101.
	 */
	private static Payment place(String seat) {
		Payment payment = TestNet.ask(h -> ServiceClient.doPlaceOrder(h, Contant.LoginInfo.member.getId(), PLAN, "101",
				Contant.LoginInfo.member.getMobile(), seat));
		assertEquals("ok", payment.getStatus());
		return payment;
	}

	/** Runs the action and waits for the toast it leads to. */
	private static void toastAfter(Runnable action, String expected) {
		// Resetting first keeps a toast from an earlier step from meeting the wait below.
		ShadowToast.reset();
		action.run();
		TestNet.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Waits until a showing dialog holds a view with this id and returns it; if several do, the
	 * last one in the list is taken.
	 */
	private static Dialog dialogWith(int id) {
		// A one-element array lets the lambda hand back the dialog it found.
		Dialog[] found = new Dialog[1];
		TestNet.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d.findViewById(id) != null) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The rows of a paged XListView, without its header and footer. */
	private static ListAdapter rows(ListView list) {
		// Throws if the list has no wrapping adapter yet, so callers wait for the adapter before
		// counting rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static int count(ListView list) {
		// -1 for a list with no adapter keeps that case apart from an empty list.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private static void type(Dialog dialog, int id, String value) {
		((EditText) dialog.findViewById(id)).setText(value);
	}

	private static boolean visible(Activity activity, int id) {
		// Throws if the activity has no view with this id.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
