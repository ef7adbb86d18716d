/*
 * Starts the server replacement, drives the first start to the main screen through TestNet, and
 * lets a second of replies arrive. It then prints the screen's class name and visible texts. The
 * finally block stops the server even when a step throws.
 */
package c57.cn.vcfilm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vcfilmserver.VcFilmServer;
import c57.cn.vcfilm.ui.activity.MainActivity;

/**
 * The start (README): runs the app from its launcher in Robolectric against the server replacement,
 * follows the first start to the main screen and prints that screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

	@Test
	public void start() {
		VcFilmServer server = TestNet.start();
		try {
			MainActivity main = TestNet.firstStart();
			TestNet.settle();
			System.out.println("== " + main.getClass().getSimpleName() + " ==");
			System.out.println(TestNet.texts(main));
		} finally {
			server.stop();
		}
	}
}
