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

import vcfilmserver.VcFilmServer;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import c57.cn.vcfilm.R;
import c57.cn.vcfilm.TestNet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private VcFilmServer server;

	@Before
	public void setUp() {
		server = TestNet.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Splash, welcome, city list, a cinema, then the main screen with that cinema's hot films. */
	@Test
	public void firstStartReachesMainScreen() {
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View welcome = start.findViewById(R.id.iv_welcome);
		assertEquals(View.VISIBLE, welcome.getVisibility());
		welcome.performClick();

		CityListActivity cities = TestNet.follow(start);
		ListView cityList = (ListView) cities.findViewById(R.id.lv_city);
		TestNet.waitFor(() -> cityList.getCount() == 3);
		cityList.performItemClick(null, 0, 0);

		ChooseCinemasFromCityActivity cinemas = TestNet.follow(cities);
		ListView cinemaList = (ListView) cinemas.findViewById(R.id.lv_cinema);
		TestNet.waitFor(() -> cinemaList.getCount() == 2);
		cinemaList.performItemClick(null, 0, 0);

		MainActivity main = TestNet.follow(cinemas);
		TestNet.waitFor(() -> texts(main).contains("星际远航"));
		assertTrue(texts(main).contains("星光影城(国贸店)"));
	}

	static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
