/*
 * Drives the film and cinema screens under Robolectric against a local VcFilmServer. Each test
 * opens a screen through its ToActivity launcher, waits until the asynchronous reply has been
 * drawn, and then checks texts, view visibility and the intents the screen starts. setUp and
 * tearDown start and stop a fresh server and reset the static Contant state that the screens
 * share, so no test inherits another's city, cinema or login. The private helpers take the next
 * started intent, draw a list row by hand, check which of two blocks is visible and read a
 * TextView's text.
 */
package c57.cn.vcfilm.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vcfilmserver.VcFilmServer;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import c57.cn.vcfilm.R;
import c57.cn.vcfilm.TestNet;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MCity;
import c57.cn.vcfilm.ui.adapter.ChooseCinemasListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CinemaInfoAfterTomorrowListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CinemaInfoTodayListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CinemaInfoTomorrowListViewAdapter;
import c57.cn.vcfilm.ui.adapter.FocusPageAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.Data;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;

/** The film and cinema screens, each started as its launcher in ToActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class FilmScreensTest {

	/**
	 * A fresh server for each test. Tests read its url to build expected image links and set its
	 * clock to pin which showings have passed.
	 */
	private VcFilmServer server;

	@Before
	public void setUp() {
		server = TestNet.start();
		// Contant's fields are static and live for the whole JVM, so they are set before every
		// test: city 1, cinema 101 and group 1 are what the expected rows below are built on.
		Contant.CityInfo.cityId = "1";
		Contant.CinemaInfo.cinemaId = "101";
		Contant.CinemaInfo.groupId = "1";
		// Every test starts as a guest. The VIP test sets Contant.LoginInfo flags itself when it
		// needs a member.
		TestNet.logout();
	}

	@After
	public void tearDown() {
		server.stop();
		// Logs out again after the test, because cinemaInfoShowsDaysPricesAndVipRule sets isLogin,
		// isVIP and memberLogin directly and those statics would otherwise reach the next test.
		TestNet.logout();
	}

	/** A hot film's facts and pictures; a picture opens the pager there; buy opens the cinema. An upcoming film counts down. */
	@Test
	public void movieInfoShowsFilmAndPictures() {
		// The last argument is 1 here and 2 for film 1005 below; with 1 the buy button shows and
		// the countdown is hidden, with 2 the reverse.
		MovieInfoActivity movie = TestNet.launch(h -> ToActivity.goToMovieInfoActivity(h, false, "1001", 1));
		// Waits for the cast line as the sign that the film reply has been drawn; reading the
		// texts earlier would see an empty screen.
		TestNet.waitFor(() -> TestNet.texts(movie).contains("主演：陈星/王海/李月"));
		String texts = TestNet.texts(movie);
		for (String s : new String[] { "星际远航", "类型：3D", "地区：美国", "片长：128分钟", "导演：林远" }) {
			assertTrue(s, texts.contains(s));
		}
		// The score is split over two TextViews, so the two are joined and compared as one string.
		assertEquals("8.6", text(movie, R.id.tv_score_before) + text(movie, R.id.tv_score_after));
		assertEquals("3D", text(movie, R.id.tv_film_format));
		assertEquals(View.GONE, movie.findViewById(R.id.rl_upcoming_countdown).getVisibility());

		((Gallery) movie.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
		ImagePagerActivity pager = TestNet.follow(movie);
		ViewPager vp = (ViewPager) pager.findViewById(R.id.vp_image);
		assertEquals(2, vp.getAdapter().getCount());
		assertEquals(1, vp.getCurrentItem());
		// Image urls are built on the server's base url, and position 1 maps to the file with
		// suffix _2.
		assertEquals(server.url() + "/img/film1001_2.png", pager.getIntent().getStringArrayExtra("image_urls")[1]);

		movie.findViewById(R.id.btn_buy).performClick();
		// Buy on a hot film opens the cinema screen for the seeded cinema 101 with this film id,
		// both passed as string extras.
		Intent cinema = next(movie, CinemaInfoActivity.class);
		assertEquals("101", cinema.getStringExtra("bundle_key_cinemaid"));
		assertEquals("1001", cinema.getStringExtra("bundle_key_filmid"));

		MovieInfoActivity upcoming = TestNet.launch(h -> ToActivity.goToMovieInfoActivity(h, false, "1005", 2));
		TestNet.waitFor(() -> TestNet.texts(upcoming).contains("未来之城"));
		assertEquals(View.GONE, upcoming.findViewById(R.id.btn_buy).getVisibility());
		// For an upcoming film the countdown shows the server's bare number "12", and buying is
		// hidden.
		assertEquals("12", text(upcoming, R.id.tv_upcoming_countdown));
	}

	/** The cinemas of the city that show the film; a row opens that cinema for the film. */
	@Test
	public void chooseCinemasListsCinemasShowingFilm() {
		ChooseCinemasActivity choose = TestNet.launch(h -> ToActivity.goToChooseCinemasActivity(h, false, "1004"));
		ListView list = (ListView) choose.findViewById(R.id.lv_cinema);
		// Waits for any row, then requires exactly one, so an extra cinema in the city would fail
		// the test.
		TestNet.waitFor(() -> list.getCount() > 0);
		assertEquals(1, list.getCount());
		assertTrue(TestNet.texts(choose).contains("银河影城(中关村店)"));
		list.performItemClick(null, 0, 0);
		Intent cinema = next(choose, CinemaInfoActivity.class);
		// The single cinema showing film 1004 is 102, not the seeded 101, so the row click must
		// pass the row's own id.
		assertEquals("102", cinema.getStringExtra("bundle_key_cinemaid"));
		assertEquals("1004", cinema.getStringExtra("bundle_key_filmid"));
	}

	/**
	 * A recycled row shows only its own data: the city's cinemas their own services, the film's cinemas their own
	 * promotion label; a notice without any image path still makes its page.
	 */
	@Test
	public void rowsShowOnlyTheirOwnData() {
		MCity city = new MCity();
		city.setCityId("1");
		city.setCityName("北京");
		ChooseCinemasFromCityActivity cities = TestNet.launch(h -> ToActivity.goToChooseCinemasFromCityActivity(h, false, false, city));
		ListView list = (ListView) cities.findViewById(R.id.lv_cinema);
		// Both of the city's cinemas must arrive before rows are drawn, since rows 0 and 1 are
		// compared.
		TestNet.waitFor(() -> list.getCount() == 2);
		// Row 0 is drawn into a new view and then handed back as convertView for row 1. The
		// glasses icon, visible for row 0, must be hidden again for row 1, which proves the
		// adapter resets each icon rather than only setting the ones a cinema has.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_glasses).getVisibility());
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.iv_glasses).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_card).getVisibility());

		// Three promotions parsed by Gson: type 2 with a value of 5, type 1 with no value, and a
		// label with no type. Only the first should fill the reduce fields.
		List<Data> cinemas = new Gson().fromJson("[{\"promotion\":\"立减5元\",\"promotionType\":\"2\",\"promotionValue\":\"5\"},"
				+ "{\"promotion\":\"满100减20\",\"promotionType\":\"1\"},{\"promotion\":\"特惠\"}]", new TypeToken<List<Data>>() {
				}.getType());
		ChooseCinemasListViewAdapter adapter = new ChooseCinemasListViewAdapter(cities, cinemas);
		row = adapter.getView(0, null, list);
		// A type 2 promotion shows its value with the unit appended: "5" becomes "5元".
		assertEquals("5元", text(row, R.id.tv_reduce_price));
		for (int i = 1; i < cinemas.size(); i++) {
			row = adapter.getView(i, row, list);
			// Rows 1 and 2 reuse row 0's view. Joining both reduce texts means one check catches
			// either field left over from row 0.
			assertEquals("", text(row, R.id.tv_reduce_content) + text(row, R.id.tv_reduce_price));
		}

		ImageView page = new ImageView(cities);
		page.setId(R.id.iv_img);
		// A notice whose faceUrl is empty; instantiateItem must still return the page view it was
		// given, hence assertSame rather than only a non-null check.
		Notices blank = new Gson().fromJson("{\"faceUrl\":\"\"}", Notices.class);
		assertSame(page, new FocusPageAdapter(List.of(page), cities, List.of(blank)).instantiateItem(new ViewPager(cities), 0));
	}

	/** A cinema's showings of the chosen film by day (at 15:00 today's 13:00 has stopped), which price block shows to whom. */
	@Test
	public void cinemaInfoShowsDaysPricesAndVipRule() {
		// Fixes the server's clock at 15:00 local time today. Today's 13:00 showing has then
		// passed and shows as stopped, while 20:10 is still on sale.
		server.setClock(Clock.fixed(LocalDate.now().atTime(15, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
		CinemaInfoActivity info = TestNet.launch(h -> ToActivity.goToCinemaInfoActivity(h, false, "101", "1002"));
		ListView plans = (ListView) info.findViewById(R.id.lv_plan);
		// The adapter class tells which day's list is showing; waiting for the Today adapter means
		// today's plans have arrived.
		TestNet.waitFor(() -> plans.getAdapter() instanceof CinemaInfoTodayListViewAdapter);
		assertEquals("星光影城(国贸店)", text(info, R.id.tv_cinema_name));
		assertEquals("长安往事", text(info, R.id.tv_film_name));
		assertEquals(2, plans.getCount());
		assertEquals("停售", text(row(plans, 0), R.id.tv_is_sell));
		row(plans, 0).findViewById(R.id.btn_buy).performClick();
		// A stopped row's buy starts nothing.
		assertNull(shadowOf(info).getNextStartedActivity());
		View row = row(plans, 1);
		assertEquals("", text(row, R.id.tv_is_sell));
		assertEquals("20:10", text(row, R.id.startTime));
		assertEquals("60", text(row, R.id.tv_price));
		// 立减10元 off the member price 35
		assertEquals("25.00", text(row, R.id.tv_sprice_reduce_promotion));
		// A guest sees the non-member price block.
		shows(row, R.id.layout_cinemainfo_price_no_vip, R.id.layout_cinemainfo_price_vip);

		// The member price asks a guest to log in and a logged-in non-member to get a card.
		row.findViewById(R.id.rl_low_reduce).performClick();
		// As a guest, the member price opens the login screen.
		next(info, LoginActivity.class);
		Contant.LoginInfo.isLogin = true;
		row(plans, 1).findViewById(R.id.rl_low_reduce).performClick();
		// Runs whatever the click queued on the main thread before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("101", next(info, MyOnlineCardActivity.class).getStringExtra("bundle_key_cinemaid"));

		// A member buys today's showing at the promotion price.
		Contant.LoginInfo.isVIP = true;
		row = row(plans, 1);
		shows(row, R.id.layout_cinemainfo_price_vip, R.id.layout_cinemainfo_price_no_vip);
		row.findViewById(R.id.btn_buy).performClick();
		Intent seat = next(info, ChooseSeatActivity.class);
		assertEquals("70011", seat.getStringExtra("bundle_key_planid"));
		assertEquals("25.00", seat.getStringExtra("bundle_key_filmprice"));
		// A member with a VC ticket offline sees the offline block.
		MemberLogin login = new MemberLogin();
		login.setOutline("1");
		Contant.LoginInfo.memberLogin = login;
		// With memberLogin's outline set to "1", the offline card block replaces the member block.
		// memberLogin stays set for the rest of the test.
		shows(row(plans, 1), R.id.layout_cinemainfo_offline_card, R.id.layout_cinemainfo_price_vip);

		// The later days' rows buy their own showing; with no card of the cinema the plan makes no VIP.
		int[] days = { R.id.tv_tomorrow, R.id.tv_after_tomorrow };
		Class<?>[] adapters = { CinemaInfoTomorrowListViewAdapter.class, CinemaInfoAfterTomorrowListViewAdapter.class };
		String[] planIds = { "70012", "70014" };
		for (int i = 0; i < days.length; i++) {
			// Copied into a local for the lambda, which can only capture effectively final
			// variables.
			Class<?> type = adapters[i];
			info.findViewById(days[i]).performClick();
			TestNet.waitFor(() -> type.isInstance(plans.getAdapter()));
			assertEquals(2, plans.getCount());
			row = row(plans, 0);
			// On later days 13:00 has not passed, so row 0 is on sale. It still shows the
			// non-member block although isVIP is true, because these plans have no cinema card.
			assertEquals("13:00", text(row, R.id.startTime));
			shows(row, R.id.layout_cinemainfo_price_no_vip, R.id.layout_cinemainfo_price_vip);
			row.findViewById(R.id.btn_buy).performClick();
			seat = next(info, ChooseSeatActivity.class);
			assertEquals(planIds[i], seat.getStringExtra("bundle_key_planid"));
			// Buy gives the member figure with one decimal, "25.0" (unlike today's "25.00"), and
			// the original-price flag false. The rl_height block below passes the plan's own 60.
			assertEquals("25.0", seat.getStringExtra("bundle_key_filmprice"));
			assertFalse(seat.getBooleanExtra("bundle_key_origanlprice", true));
			row.findViewById(R.id.rl_height).performClick();
			seat = next(info, ChooseSeatActivity.class);
			assertEquals(planIds[i], seat.getStringExtra("bundle_key_planid"));
			assertEquals("60", seat.getStringExtra("bundle_key_filmprice"));
		}

		// At the 满减 cinema the offline VC price is the plan's own: a full reduction takes nothing off one ticket.
		CinemaInfoActivity full = TestNet.launch(h -> ToActivity.goToCinemaInfoActivity(h, false, "301", "1003"));
		ListView fullPlans = (ListView) full.findViewById(R.id.lv_plan);
		TestNet.waitFor(() -> fullPlans.getAdapter() instanceof CinemaInfoTodayListViewAdapter);
		// Cinema 301 with film 1003: with a full-reduction promotion one ticket gets nothing off,
		// so the offline price stays the plan's 45.
		assertEquals("45", text(row(fullPlans, 0), R.id.tv_price_offline));
	}

	/** The cinema detail lists; the address opens the map screen with its texts; the phone dials. */
	@Test
	public void cinemaDetailListsMapAndPhone() {
		CinemaOfInfoActivity detail = TestNet.launch(h -> ToActivity.goToCinemaOfInfoActivity(h, false, "101"));
		// Waits until a text from each of the three lists shows, so all of them are drawn before
		// the single read below.
		TestNet.waitFor(() -> {
			String t = TestNet.texts(detail);
			return t.contains("情侣座") && t.contains("每周二会员半价") && t.contains("生日当月赠送爆米花一份");
		});
		String texts = TestNet.texts(detail);
		assertTrue(texts.contains("电话：010-65001234"));
		assertTrue(texts.contains("WiFi"));
		assertTrue(texts.contains("会员购票享8折"));

		detail.findViewById(R.id.rl_tel).performClick();
		// The phone row starts an intent whose data is the tel: uri of the shown number.
		assertEquals("tel:010-65001234", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.rl_address).performClick();
		BaiduMapActivity map = TestNet.follow(detail);
		assertEquals("星光影城(国贸店)", text(map, R.id.tv_cinema_name));
		assertEquals("地址：北京市朝阳区建国门外大街1号", text(map, R.id.tv_cinema_address));
		// The location text puts two spaces between longitude and latitude.
		assertEquals("经度：116.461  纬度：39.909", text(map, R.id.tv_location));
	}

	/** The "my" tab's phone item lists the group's cinemas with their phones; a row dials. */
	@Test
	public void telGroupListsGroupPhones() {
		// MainActivity is built directly; its ll_tel item opens the group phone list for the
		// seeded group 1.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_tel).performClick();
		CinemaTelGroupActivity tel = TestNet.follow(main);
		ListView list = (ListView) tel.findViewById(R.id.lv_cinema_tel);
		TestNet.waitFor(() -> list.getCount() > 0);
		// Group 1 has three cinemas. Clicking position 2 must dial the third row's number.
		assertEquals(3, list.getCount());
		assertTrue(TestNet.texts(tel).contains("星光影城(天河店)\n电话：020-38003333"));
		list.performItemClick(null, 2, 2);
		assertEquals("tel:020-38003333", shadowOf(tel).getNextStartedActivity().getDataString());
	}

	/** Refused replies leave the screens empty or say so; without a network every screen says so. */
	@Test
	public void errorPathsSaySo() {
		MovieInfoActivity movie = TestNet.launch(h -> ToActivity.goToMovieInfoActivity(h, false, "9999", 1));
		// Film 9999 is refused. settle lets the reply finish, after which no film facts appear and
		// the loading dialog must be closed, not left spinning.
		TestNet.settle();
		assertFalse(TestNet.texts(movie).contains("类型："));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		TestNet.launch(h -> ToActivity.goToCinemaInfoActivity(h, false, "999", ""));
		TestNet.waitFor(() -> "获取影院信息失败".equals(ShadowToast.getTextOfLatestToast()));
		// Reset so the next wait cannot pass on the toast the cinema screen has just shown.
		ShadowToast.reset();
		TestNet.launch(h -> ToActivity.goToCinemaOfInfoActivity(h, false, "999"));
		TestNet.waitFor(() -> "获取影院信息失败".equals(ShadowToast.getTextOfLatestToast()));

		Context app = RuntimeEnvironment.getApplication();
		// With no active network, every launcher below must toast msg_no_network instead of
		// sending a request.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		List<Consumer<Activity>> launchers = List.of(
				h -> ToActivity.goToMovieInfoActivity(h, false, "1001", 1),
				h -> ToActivity.goToChooseCinemasActivity(h, false, "1001"),
				h -> ToActivity.goToCinemaInfoActivity(h, false, "101", "1001"),
				h -> ToActivity.goToCinemaOfInfoActivity(h, false, "101"),
				h -> ToActivity.goToCinemaTelGroupActivity(h, false));
		for (Consumer<Activity> launcher : launchers) {
			// Reset before each launch so each assert sees only that screen's own toast.
			ShadowToast.reset();
			TestNet.launch(launcher);
			assertEquals(app.getString(R.string.msg_no_network), ShadowToast.getTextOfLatestToast());
		}
	}

	private static Intent next(Activity from, Class<?> screen) {
		// Takes the intent off the queue, so a second call sees the next started screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Row i as the list's adapter draws it now (rows before it drawn first, as the list does). */
	private static View row(ListView list, int i) {
		Adapter adapter = list.getAdapter();
		View row = null;
		// Rows 0 to i are drawn in order, each into a new view, and only the last is kept; for i =
		// 1, row 0 is drawn and dropped first.
		for (int p = 0; p <= i; p++) {
			row = adapter.getView(p, null, list);
		}
		return row;
	}

	private static void shows(View row, int shown, int hidden) {
		assertEquals(View.VISIBLE, row.findViewById(shown).getVisibility());
		// Hidden must mean GONE; an INVISIBLE block would fail.
		assertEquals(View.GONE, row.findViewById(hidden).getVisibility());
	}

	private static String text(Activity activity, int id) {
		// Reads through the decor view so both overloads share one lookup.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
