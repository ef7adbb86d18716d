package c57.cn.vcfilm.ui.activity;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vcfilmserver.VcFilmServer;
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
		MainActivity main = TestNet.firstStart();
		TestNet.waitFor(() -> TestNet.texts(main).contains("星际远航"));
		assertTrue(TestNet.texts(main).contains("星光影城(国贸店)"));
	}
}
