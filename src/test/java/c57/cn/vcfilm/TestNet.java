/*
 * Helpers that tie Robolectric's main looper to a real local server. start points the app at the
 * server through the vcfilm.server property. waitFor and settle pump the main looper in real time,
 * so that network replies posted there get handled. follow, launch and firstStart turn started
 * intents into built screens. Contant keeps login state across tests, which is why logout exists.
 */
package c57.cn.vcfilm;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vcfilmserver.VcFilmServer;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.ui.activity.AppStartActivity;
import c57.cn.vcfilm.ui.activity.ChooseCinemasFromCityActivity;
import c57.cn.vcfilm.ui.activity.CityListActivity;
import c57.cn.vcfilm.ui.activity.MainActivity;

/** Starts the server replacement for a test and waits for its replies on the main looper. */
public final class TestNet {

	private TestNet() {
	}

	/** A fresh server on a loopback port, with vcfilm.server pointing at it. */
	public static VcFilmServer start() {
		VcFilmServer server = VcFilmServer.start();
		System.setProperty("vcfilm.server", server.url());
		return server;
	}

	/** Runs the main looper until done holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs every task already due on the main looper, where the reply callbacks
			// land. The check comes afterwards, so a reply handled in this pass counts.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition fails, so a condition that already
			// holds never times out. Ten seconds of 20 ms sleeps is roughly 500 passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for a reply");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the requests in flight arrive: the main looper runs for a second of real time. */
	public static void settle() {
		long end = System.currentTimeMillis() + 1000;
		// The condition is only the clock, so settle always runs for about one second and stays
		// well under waitFor's ten-second limit.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** A ServiceClient request with a handler of its own: the reply (msg.obj). */
	@SuppressWarnings("unchecked")
	public static <T> T ask(Consumer<Handler> request) {
		// The one-element arrays let the anonymous handler store results that the lambda and the
		// return can read. The handler runs on this thread, because the main looper is pumped only
		// inside waitFor.
		Object[] reply = new Object[1];
		boolean[] done = new boolean[1];
		request.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = msg.obj;
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
		// The cast is unchecked, so a reply of another type fails only where the caller uses it.
		return (T) reply[0];
	}

	/** Builds and shows the screen that the given activity started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		// getNextStartedActivity consumes the recorded intent. A second follow on the same screen
		// moves to the next screen it started, or fails if there is none.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, next);
			// setup drives the screen through create, start, postCreate, resume and visible before
			// it is returned.
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Builds the screen that goTo (a ToActivity launcher) starts from a plain host screen. */
	public static <T extends Activity> T launch(Consumer<Activity> goTo) {
		// The bare Activity exists only to record the intent that goTo starts.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		goTo.accept(host);
		return follow(host);
	}

	/** Login state lives in Contant for the whole run: a test that logs in resets it. */
	public static void logout() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.isVIP = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
	}

	/** The first start: splash, the welcome tap, the first city, its first cinema, the main screen. */
	public static MainActivity firstStart() {
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// Moves the looper clock one second ahead, so tasks the start screen posted with delays up
		// to that long run before the tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		start.findViewById(R.id.iv_welcome).performClick();
		CityListActivity cities = follow(start);
		pick((ListView) cities.findViewById(R.id.lv_city));
		ChooseCinemasFromCityActivity cinemas = follow(cities);
		pick((ListView) cinemas.findViewById(R.id.lv_cinema));
		return follow(cinemas);
	}

	private static void pick(ListView list) {
		// The list fills only after a reply arrives, so the click waits until the adapter has an
		// item, then clicks position 0 without a view.
		waitFor(() -> list.getCount() > 0);
		list.performItemClick(null, 0, 0);
	}

	/** What f gives for each item of list, in order. */
	public static <X> List<String> map(List<X> list, Function<X, String> f) {
		return list.stream().map(f).collect(Collectors.toList());
	}

	/** The texts that the screen shows, one a line. */
	public static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden view is skipped along with its whole subtree, and GONE and INVISIBLE both count
		// as hidden.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Buttons and edit fields are TextViews too, so their text is included. The walk is
			// depth first, each parent before its children.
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
