/*
 * Drives the account screens end to end under Robolectric. Each test builds MainActivity with a
 * city and a cinema set in Contant, then clicks through to the login, registration, password,
 * mobile, feedback, nickname and settings screens, using TestNet.follow to pick up each started
 * activity. Text is typed straight into EditTexts, and each step waits for the toast the screen
 * shows, so the order of the checks in a test follows the order in which a screen validates its
 * fields. SMS codes are read from server.lastCode. offline takes the active network away for a
 * single action. loggedOut resets the static login state before and after every test, because
 * Contant and MyFragment's tip list outlive an activity.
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vcfilmserver.VcFilmServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import c57.cn.vcfilm.R;
import c57.cn.vcfilm.TestNet;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.ui.fragment.MyFragment;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;

/** Login, registration and the account screens, from the main screen's "my" tab against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The toast every screen here shows when there is no active network.
	 */
	private static final String NO_NETWORK = "网络连接断开，请检查网络";

	private VcFilmServer server;
	private ActivityController<MainActivity> mainScreen;
	private MainActivity main;

	@Before
	public void setUp() {
		server = TestNet.start();
		Contant.CityInfo.cityId = "1";
		Contant.CityInfo.cityName = "北京";
		Contant.CinemaInfo.cinemaId = "101";
		Contant.CinemaInfo.cinemaName = "星光影城(国贸店)";
		// Login state is cleared before MainActivity is built, so the "my" tab starts in its
		// logged-out form.
		loggedOut();
		// setup takes the activity through create, start and resume, so its views can be clicked
		// at once.
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainScreen.get();
	}

	@After
	public void tearDown() {
		// The server is stopped first, then every static field the tests may have set is cleared,
		// including cinemaTel, which only one test sets.
		server.stop();
		loggedOut();
		Contant.CityInfo.cityId = null;
		Contant.CityInfo.cityName = null;
		Contant.CinemaInfo.cinemaId = null;
		Contant.CinemaInfo.cinemaName = null;
		Contant.CinemaInfo.cinemaTel = null;
	}

	private static void loggedOut() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.isVIP = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		// The red tip list is static, so a tip from an earlier login would otherwise show after
		// this reset.
		MyFragment.clearRedTipList();
	}

	/**
	 * The "my" tab's login: empty fields, no network, a wrong password (the server's meg), then the
	 * login that sets Contant, the saved login and the "my" tip (an unused red packet) and returns -222
	 * (no bound cinema card); the tab's prompt leads to binding the physical card at the chosen cinema,
	 * after which the tab's login returns RESULT_OK. The tab's header shows the member and the card state.
	 */
	@Test
	public void logInFromMyTab() {
		// The header click starts the login for a result. Its intent is kept so that the result
		// can be handed back to main by hand later.
		main.findViewById(R.id.rl_top).performClick();
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		LoginActivity login = TestNet.follow(main);
		// The phone is checked before the password, so the empty-field toasts come in this order.
		click(login, R.id.btn_login, "手机号不能为空");
		type(login, R.id.et_phone, "13800000001");
		click(login, R.id.btn_login, "密码不能为空");
		type(login, R.id.et_password, "000000");
		offline(() -> login.findViewById(R.id.btn_login).performClick());
		// Online, the wrong password gets the server's message, and the screen stays open with no
		// one logged in.
		click(login, R.id.btn_login, "手机号或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(Contant.LoginInfo.isLogin);

		type(login, R.id.et_password, "123456");
		// Success closes the screen, stores the mobile and password in shared preferences and sets
		// RESULT_NO_CINEMA_CARD, because member 50001 has no card bound yet.
		click(login, R.id.btn_login, "登录成功");
		assertTrue(login.isFinishing());
		assertTrue(Contant.LoginInfo.isLogin);
		assertEquals("50001", Contant.LoginInfo.member.getId());
		assertEquals("13800000001", SharedPreferencesUtil.getMemberMobile(main));
		assertEquals("123456", SharedPreferencesUtil.getMemberPassword(main));
		assertEquals(LoginActivity.RESULT_NO_CINEMA_CARD, shadowOf(login).getResultCode());

		// The "my" tip becomes visible some time after the login, so the test waits for it.
		TestNet.waitFor(() -> main.findViewById(R.id.tv_tip_my).getVisibility() == View.VISIBLE);
		// The login's result is handed to main with the request kept above.
		shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), null);
		// The pause and resume make the "my" tab show the new login in its header, which the
		// following checks read.
		mainScreen.pause().resume();
		assertEquals("影迷小王", text(main, R.id.tv_nickname));
		// The photo loads asynchronously, so the test waits until the ImageView has a drawable.
		TestNet.waitFor(() -> ((ImageView) main.findViewById(R.id.iv_photo)).getDrawable() != null);
		assertEquals("未绑定", text(main, R.id.tv_bind_status));
		// Handling RESULT_NO_CINEMA_CARD raised a dialog. Its positive button starts
		// CinemaCardActivity once the main looper has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CinemaCardActivity card = TestNet.follow(main);
		type(card, R.id.et_unbind_cinema_card_num, "8800000001");
		type(card, R.id.et_unbind_cinema_card_pass, "123456");
		card.findViewById(R.id.rl_bind).performClick();
		// The card screen closes itself only after a successful bind.
		TestNet.waitFor(card::isFinishing);

		// With card 8800000001 now bound, a fresh login returns RESULT_OK instead of
		// RESULT_NO_CINEMA_CARD.
		loggedOut();
		LoginActivity again = logIn("13800000001", "123456");
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		mainScreen.pause().resume();
		assertEquals("已绑定", text(main, R.id.tv_bind_status));
	}

	/**
	 * Register from the login screen: the checks of the code screens, no network, a wrong code (the
	 * server's meg), then the code the server sent; the new member then logs in.
	 */
	@Test
	public void registerWithTheSentCodeThenLogIn() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity register = TestNet.follow(login);
		click(register, R.id.btn_code, "手机号不能为空");
		type(register, R.id.et_phone, "13900000009");
		// Asking for a code needs the network, so this click only gets the no-network toast.
		offline(() -> register.findViewById(R.id.btn_code).performClick());
		String code = sendCode(register);
		// The code button stays disabled after a send.
		assertFalse(register.findViewById(R.id.btn_code).isEnabled());
		click(register, R.id.btn_submit, "验证码不能为空");
		// The wrong code is 000000, unless the server happened to send exactly that, in which case
		// it is 111111.
		type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		// Code, nickname and password are each checked before the server is asked, in this order.
		click(register, R.id.btn_submit, "昵称不能为空");
		type(register, R.id.et_nickname, "新影迷");
		click(register, R.id.btn_submit, "密码不能为空");
		type(register, R.id.et_password, "abc123");
		// The wrong code is turned down by the server with its own message, and the screen stays
		// open.
		click(register, R.id.btn_submit, "验证码错误");
		assertFalse(register.isFinishing());

		type(register, R.id.et_code, code);
		// Registration closes the screen without logging in; the new member logs in on a separate
		// step.
		click(register, R.id.btn_submit, "注册成功，请登录");
		assertTrue(register.isFinishing());
		logIn("13900000009", "abc123");
		assertEquals("新影迷", Contant.LoginInfo.member.getNickName());
	}

	/** Find password from the login screen, which passes the typed number on; then log in with the new one. */
	@Test
	public void findPasswordThenLogInWithTheNewOne() {
		LoginActivity login = openLogin();
		// The number typed on the login screen is carried into the find-password screen's phone
		// field.
		type(login, R.id.et_phone, "13800000002");
		login.findViewById(R.id.tv_find_password).performClick();
		UserFindPasswordActivity find = TestNet.follow(login);
		assertEquals("13800000002", text(find, R.id.et_phone));
		type(find, R.id.et_code, sendCode(find));
		// The code alone is not enough; an empty new password is turned down before the server is
		// asked.
		click(find, R.id.btn_submit, "密码不能为空");
		type(find, R.id.et_password, "newpw1");
		click(find, R.id.btn_submit, "密码已重置，请登录");
		assertTrue(find.isFinishing());
		logIn("13800000002", "newpw1");
		assertEquals("50002", Contant.LoginInfo.member.getId());
	}

	/** Change password from the account screen: empty fields, no network, a wrong old one; the saved login keeps the new one. */
	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		// Member 50002 starts with password 654321.
		logIn("13800000002", "654321");
		UserAccountActivity account = openAccount();
		account.findViewById(R.id.ll_change_pwd).performClick();
		UserChangePasswordActivity change = TestNet.follow(account);
		click(change, R.id.btn_submit, "原密码不能为空");
		type(change, R.id.et_old_password, "000000");
		click(change, R.id.btn_submit, "新密码不能为空");
		type(change, R.id.et_new_password, "pw2222");
		offline(() -> change.findViewById(R.id.btn_submit).performClick());
		// Online, the wrong old password gets the server's message, and the screen stays open.
		click(change, R.id.btn_submit, "原密码错误");
		assertFalse(change.isFinishing());

		type(change, R.id.et_old_password, "654321");
		click(change, R.id.btn_submit, "密码修改成功");
		assertTrue(change.isFinishing());
		// The stored password follows the change, so the saved login matches the server.
		assertEquals("pw2222", SharedPreferencesUtil.getMemberPassword(main));
		loggedOut();
		logIn("13800000002", "pw2222");
		assertTrue(Contant.LoginInfo.isLogin);
	}

	/** Change the mobile: a code to the current number, then step two with a code to the new one. */
	@Test
	public void changeMobileInTwoSteps() {
		logIn("13800000002", "654321");
		UserAccountActivity account = openAccount();
		account.findViewById(R.id.rl_bind_mobile).performClick();
		UserModifyMobileActivity step1 = TestNet.follow(account);
		// Step one shows the member's current mobile, filled in beforehand.
		assertEquals("13800000002", text(step1, R.id.et_phone));
		type(step1, R.id.et_code, sendCode(step1));
		// Step one closes itself on success and starts step two, which is followed from step1.
		step1.findViewById(R.id.btn_submit).performClick();
		TestNet.waitFor(step1::isFinishing);

		UserModifyMobileStep2Activity step2 = TestNet.follow(step1);
		type(step2, R.id.et_phone, "13900000002");
		type(step2, R.id.et_code, sendCode(step2));
		click(step2, R.id.btn_submit, "手机号修改成功");
		assertTrue(step2.isFinishing());
		member50002HasMobile("13900000002");
	}

	/** Bind a mobile to the logged-in member. */
	@Test
	public void bindMobile() {
		logIn("13800000002", "654321");
		// Opened directly through ToActivity rather than from a click, with the same arguments the
		// login opening uses.
		ToActivity.goToUserBindMobileActivity(main, false, "");
		UserBindMobileActivity bind = TestNet.follow(main);
		type(bind, R.id.et_phone, "13900000003");
		type(bind, R.id.et_code, sendCode(bind));
		click(bind, R.id.btn_submit, "手机绑定成功");
		assertTrue(bind.isFinishing());
		member50002HasMobile("13900000003");
	}

	/** Feedback from the "my" tab, without a login: empty fields, no network, then sent. */
	@Test
	public void feedback() {
		// Feedback is reachable from the "my" tab without a login.
		main.findViewById(R.id.ll_feedback).performClick();
		UserFeedbackActivity feedback = TestNet.follow(main);
		click(feedback, R.id.btn_submit, "反馈内容不能为空");
		type(feedback, R.id.et_content, "希望增加夜场");
		click(feedback, R.id.btn_submit, "联系方式不能为空");
		type(feedback, R.id.et_contact, "13800000001");
		offline(() -> feedback.findViewById(R.id.btn_submit).performClick());
		click(feedback, R.id.btn_submit, "感谢您的反馈");
		assertTrue(feedback.isFinishing());
	}

	/**
	 * The nickname on the account screen: empty, too short, no network, then changed on the server too; a member without
	 * a mobile is not left behind a loading dialog. A photo from the camera that was cancelled is not cropped.
	 */
	@Test
	public void changeNickname() {
		logIn("13800000001", "123456");
		UserAccountActivity account = openAccount();
		assertEquals("影迷小王", text(account, R.id.tv_nickname));
		// The account screen shows the mobile masked, with only the first three and last four
		// digits visible.
		assertEquals("138****0001", text(account, R.id.tv_mobile));
		expect("昵称不能为空", () -> nickname(account, ""));
		// A single character is too short for a nickname.
		expect("昵称为2-15位数字、字母或汉字组合", () -> nickname(account, "王"));
		offline(() -> nickname(account, "小王2号"));
		// The same name that failed offline succeeds once the network is back, and the account
		// screen shows it.
		expect("昵称修改成功", () -> nickname(account, "小王2号"));
		assertEquals("小王2号", text(account, R.id.tv_nickname));
		// A fresh login reads the new nickname back from the server.
		loggedOut();
		logIn("13800000001", "123456");
		assertEquals("小王2号", Contant.LoginInfo.member.getNickName());

		// With the member's mobile removed, the rename must still leave no loading dialog showing.
		Contant.LoginInfo.member.setMobile(null);
		UserAccountActivity noMobile = openAccount();
		nickname(noMobile, "小王3号");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		noMobile.findViewById(R.id.rl_user_photo).performClick();
		// Item 1 of the photo dialog starts the camera, and the intent it starts is an image
		// capture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(noMobile).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A cancelled camera result must start no further activity, crop included.
		shadowOf(noMobile).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(noMobile).getNextStartedActivity());
	}

	/** Logout clears the login, the saved one and the "my" red tip; the "my" tab then shows the login prompt. */
	@Test
	public void logout() {
		logIn("13800000001", "123456");
		// The tip has to be showing first, so the test can see that logout hides it.
		TestNet.waitFor(() -> main.findViewById(R.id.tv_tip_my).getVisibility() == View.VISIBLE);
		UserAccountActivity account = openAccount();
		account.findViewById(R.id.rl_exit).performClick();
		assertTrue(account.isFinishing());
		assertFalse(Contant.LoginInfo.isLogin);
		assertNull(Contant.LoginInfo.member);
		assertNull(Contant.LoginInfo.memberLogin);
		// The stored login is cleared to empty strings, not removed.
		assertEquals("", SharedPreferencesUtil.getMemberMobile(main));
		assertEquals("", SharedPreferencesUtil.getMemberPassword(main));
		mainScreen.pause().resume();
		assertEquals("点击登录", text(main, R.id.tv_nickname));
		assertEquals("", text(main, R.id.tv_bind_status));
		assertEquals(View.GONE, main.findViewById(R.id.tv_tip_my).getVisibility());
		// Re-created by the system (a rotation), the main screen's two tabs come back with it, once.
		mainScreen.recreate();
		assertEquals("点击登录", text(mainScreen.get(), R.id.tv_nickname));
		// The content frame holds exactly two children after the recreate, and the films load
		// again into the new screen.
		assertEquals(2, ((ViewGroup) mainScreen.get().findViewById(R.id.fl_content)).getChildCount());
		TestNet.waitFor(() -> TestNet.texts(mainScreen.get()).contains("星际远航"));
	}

	// ---- steps

	/** The login screen as the "my" tab opens it. */
	private LoginActivity openLogin() {
		// Opens the login screen in the same way for every test, so the "my" tab click is not
		// repeated each time.
		ToActivity.goToLoginActivity(main, false, "");
		return TestNet.follow(main);
	}

	/** The "my" tab's settings open the about screen (version, the cinema's phone) and the protocol; the member's details. */
	@Test
	public void settingsAboutProtocolAndDetails() {
		// Set before the settings screen opens, because the about screen shows the cinema's phone.
		Contant.CinemaInfo.cinemaTel = "010-65001234";
		main.findViewById(R.id.iv_setting).performClick();
		SettingActivity settings = TestNet.follow(main);
		settings.findViewById(R.id.tv_about).performClick();
		String about = TestNet.texts(TestNet.follow(settings));
		// The whole text of the about screen is searched, so the message lists everything it holds
		// if this fails.
		assertTrue(about, about.contains("当前版本 1.0") && about.contains("影院服务电话:010-65001234"));
		settings.findViewById(R.id.tv_protocol).performClick();
		assertTrue(text(TestNet.follow(settings), R.id.tv_protocol).startsWith("用户协议"));

		logIn("13800000001", "123456");
		// The details screen is launched from a host that TestNet.launch provides and needs the
		// login made just before.
		String details = TestNet.texts(TestNet.launch(host -> ToActivity.goToUserInfoActivity(host, false)));
		assertTrue(details, details.contains("昵称：影迷小王") && details.contains("积分：120"));
	}

	/** Logs in and waits until the login screen closes, which it does only on success. */
	private LoginActivity logIn(String phone, String password) {
		LoginActivity login = openLogin();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		// A test whose login fails stops at this wait rather than at a later assertion.
		login.findViewById(R.id.btn_login).performClick();
		TestNet.waitFor(login::isFinishing);
		return login;
	}

	/** The new mobile is the member's and the saved login's, and logs member 50002 in after a logout. */
	private void member50002HasMobile(String mobile) {
		assertEquals(mobile, Contant.LoginInfo.member.getMobile());
		assertEquals(mobile, SharedPreferencesUtil.getMemberMobile(main));
		loggedOut();
		// Logging in with the new mobile and the unchanged password shows that the server moved
		// the number to member 50002.
		logIn(mobile, "654321");
		assertEquals("50002", Contant.LoginInfo.member.getId());
	}

	/** The account screen from the "my" tab's edit icon. */
	private UserAccountActivity openAccount() {
		main.findViewById(R.id.iv_edit).performClick();
		return TestNet.follow(main);
	}

	/** Asks for the SMS code for the screen's number and gives the one the server made. */
	private String sendCode(Activity screen) {
		click(screen, R.id.btn_code, "验证码已发送");
		// The number is read back from the screen's phone field, so this works for numbers that
		// were filled in beforehand and for numbers that were typed.
		return server.lastCode(text(screen, R.id.et_phone));
	}

	private static void nickname(Activity account, String name) {
		account.findViewById(R.id.rl_username).performClick();
		// The latest dialog is the rename dialog that the click has just opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		// In this dialog the confirming action is on the negative button.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void click(Activity screen, int id, String toast) {
		expect(toast, () -> screen.findViewById(id).performClick());
	}

	/** Runs the action and waits for the toast. */
	private static void expect(String toast, Runnable action) {
		// Reset first, so a toast left from an earlier step cannot match.
		ShadowToast.reset();
		action.run();
		// Waits for the exact toast text, so a different toast keeps the test waiting.
		TestNet.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The action with the network down shows the no-network message. */
	private void offline(Runnable action) {
		ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so that it can be put back after the one action.
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Without an active network info, the screens take the device to be offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		expect(NO_NETWORK, action);
		shadowOf(manager).setActiveNetworkInfo(info);
	}
}
