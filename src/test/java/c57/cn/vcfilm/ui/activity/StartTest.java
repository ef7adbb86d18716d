/*
 * Drives the app's start-up screens under Robolectric against a local VcFilmServer that setUp
 * starts and tearDown stops, logging out on both sides so no login carries from one test to the
 * next. Each test builds activities, lets the main looper run, and checks visible texts, toasts or
 * started intents, waiting through TestNet.waitFor until a condition holds. The tests read and
 * write Contant's static city, cinema and login fields directly, so each one sets what it needs
 * before building its first activity.
 */
package c57.cn.vcfilm.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vcfilmserver.VcFilmServer;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import c57.cn.vcfilm.R;
import c57.cn.vcfilm.TestNet;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private VcFilmServer server;
	private Application app;

	@Before
	public void setUp() {
		server = TestNet.start();
		app = RuntimeEnvironment.getApplication();
		// Logging out after the server is up leaves no login from an earlier test in the shared
		// state.
		TestNet.logout();
	}

	@After
	public void tearDown() {
		server.stop();
		TestNet.logout();
	}

	/** Splash, welcome, city list, a cinema, then the main screen with that cinema's hot films. */
	@Test
	public void firstStartReachesMainScreen() {
		MainActivity main = TestNet.firstStart();
		// The hot film's name appears only once the reply has arrived, so the cinema name is
		// checked after this wait.
		TestNet.waitFor(() -> TestNet.texts(main).contains("星际远航"));
		assertTrue(TestNet.texts(main).contains("星光影城(国贸店)"));
	}

	/** The upcoming tab replaces the hot films with the city's upcoming ones. */
	@Test
	public void upcomingShowsUpcomingFilms() {
		MainActivity main = TestNet.firstStart();
		TestNet.waitFor(() -> TestNet.texts(main).contains("星际远航"));
		main.findViewById(R.id.rl_upcoming).performClick();
		TestNet.waitFor(() -> TestNet.texts(main).contains("未来之城"));
		String texts = TestNet.texts(main);
		assertTrue(texts.contains("山海传说"));
		assertFalse(texts.contains("星际远航"));

		// An upcoming film opens its info page as upcoming (from 2).
		ListView upcoming = (ListView) main.findViewById(R.id.xListView2);
		// Only rows the list has already laid out are searched, and the one named 未来之城 is clicked.
		for (int i = 0; i < upcoming.getChildCount(); i++) {
			TextView name = (TextView) upcoming.getChildAt(i).findViewById(R.id.tv_film_name);
			if (name != null && name.getText().toString().equals("未来之城")) {
				upcoming.getChildAt(i).performClick();
			}
		}
		// getNextStartedActivity takes the intent off the queue, so a second call would not return
		// it.
		Intent movie = shadowOf(main).getNextStartedActivity();
		assertEquals(MovieInfoActivity.class.getName(), movie.getComponent().getClassName());
		assertEquals("1005", movie.getStringExtra("bundle_key_filmid"));
		assertEquals(2, movie.getIntExtra("bundle_key_form_into_movieinfo", 0));
	}

	/**
	 * A later start with the saved cinema and saved credentials goes straight to the main screen and
	 * logs in, which the my tab shows; a refused password still reaches the main screen, logged out.
	 */
	@Test
	public void secondStartGoesToMainAndLogsIn() {
		Contant.CityInfo.cityId = "1";
		Contant.CityInfo.cityName = "北京";
		Contant.CinemaInfo.cinemaId = "101";
		Contant.CinemaInfo.cinemaName = "星光影城(国贸店)";
		SharedPreferencesUtil.saveCityAndCinema(app);
		SharedPreferencesUtil.saveWelcomeType(app, "1");
		// The cinema fields are cleared after saving, so they can only be filled again by
		// app.onCreate reading the saved choice back.
		Contant.CinemaInfo.cinemaId = null;
		Contant.CinemaInfo.cinemaName = null;
		// A new process: the application reads the saved choice back.
		app.onCreate();
		// The refused password runs first and the accepted one second, so the member id checked
		// after the loop comes from the successful login.
		for (String password : new String[] { "000000", "123456" }) {
			SharedPreferencesUtil.saveMemberInfo(app, "13800000001", password);
			// Clearing the reply makes the wait below depend on this pass's login; the wait needs
			// it set on both passes, so a refused login also leaves a reply there.
			Contant.LoginInfo.memberLogin = null;
			AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
			// Advancing the main looper by a second lets work the splash posted within that time
			// run before its next screen is followed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			MainActivity main = TestNet.follow(start);
			assertTrue(start.isFinishing());
			TestNet.waitFor(() -> Contant.LoginInfo.memberLogin != null
					&& TestNet.texts(main).contains("星际远航"));
			assertTrue(TestNet.texts(main).contains("星光影城(国贸店)"));
			// With 000000 this is false and the my tab must offer 点击登录; with 123456 it is true and
			// the tab shows the member.
			assertEquals(password.equals("123456"), Contant.LoginInfo.isLogin);
			// The login came after the main screen opened: the my tab shows it when switched to.
			main.findViewById(R.id.rl_tab_my).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(TestNet.texts(main).contains(Contant.LoginInfo.isLogin ? "影迷小王\n未绑定" : "点击登录"));
		}
		assertEquals("50001", Contant.LoginInfo.member.getId());

		// The card holder of cinema 101 sees its member price.
		CinemaInfoActivity info = TestNet.launch(h -> ToActivity.goToCinemaInfoActivity(h, false, "101", "1002"));
		ListView plans = (ListView) info.findViewById(R.id.lv_plan);
		TestNet.waitFor(() -> plans.getCount() > 0);
		// The row is built straight from the adapter, so it does not depend on which rows the list
		// has laid out.
		View row = plans.getAdapter().getView(0, null, plans);
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_cinemainfo_price_vip).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.layout_cinemainfo_price_no_vip).getVisibility());
	}

	/** Without a network the splash, the city list and the main screen say so and stay empty. */
	@Test
	public void withoutNetworkScreensSaySo() {
		String noNetwork = app.getString(R.string.msg_no_network);
		// With no active network the app's connectivity check fails, and each screen below is
		// expected to toast msg_no_network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Tapping the welcome image is the step that must toast; the splash still goes on to the
		// city list, which is followed next.
		start.findViewById(R.id.iv_welcome).performClick();
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());

		// Resetting before each stage means the latest toast can only come from that stage's
		// screen.
		ShadowToast.reset();
		CityListActivity cities = TestNet.follow(start);
		TestNet.settle();
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) cities.findViewById(R.id.lv_city)).getCount());

		ShadowToast.reset();
		// A cinema id is set so the main screen has a cinema to load and reaches its own network
		// check.
		Contant.CinemaInfo.cinemaId = "101";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestNet.settle();
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		assertFalse(TestNet.texts(main).contains("星际远航"));
	}
}
