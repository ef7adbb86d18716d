/*
 * Runs each request of BusinessControl, BusinessControl2, BusinessControl3 and BusinessManager
 * against a VcFilmServer started fresh for every test. One callback adapter stores every shown
 * bean under its class's simple name, or only counts it when it is null. Replies arrive
 * asynchronously, so each test fires its requests and then waits through TestNet.waitFor until the
 * expected number of beans or nulls has arrived. Only then does it read them back with bean(),
 * which fails on any bean that is missing. The failure test points the vcfilm.server property,
 * which HttpUtils sends every request to, first at a non-JSON path and then at the stopped server.
 */
package ixravia.cn.vcfilm.base.business;

import static c57.cn.vcfilm.TestNet.map;
import static org.junit.Assert.*;

import ixravia.cn.vcfilm.base.bean.CityList;
import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeat.Data;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaMinPrice.CinemaMinPrice;
import ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaServiceList.CinemaServiceList;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmReviewByFilmId.FilmReviewByFilmId;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;
import ixravia.cn.vcfilm.base.business.adapter.BusinessCallBackAdapter;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vcfilmserver.VcFilmServer;
import c57.cn.vcfilm.TestNet;
import c57.cn.vcfilm.service.ServiceClient;

/** BusinessControl/2/3 and BusinessManager against the server replacement: each bean reaches its show method. */
@RunWith(RobolectricTestRunner.class)
public class BusinessControlTest {

	/**
	 * Started before each test and stopped after it; failedRequestsShowNull also stops it partway
	 * so that requests fail.
	 */
	private VcFilmServer server;
	/** The bean each show method received, by its class name. */
	private final Map<String, Object> got = new HashMap<>();
	/** How many show calls got null. */
	private int nulls;
	/**
	 * A second bean of the same class replaces the first and leaves got.size() unchanged, so a
	 * size check only works when every request in a round answers with a different class; nulls
	 * have no class and are only counted.
	 */
	private void put(Object bean) {
		if (bean == null) {
			nulls++;
		} else {
			got.put(bean.getClass().getSimpleName(), bean);
		}
	}

	/**
	 * Every show method goes through put, so which request answered is known only from the bean's
	 * class. Each method must keep the adapter's exact signature to override it, or the bean would
	 * not reach put.
	 */
	private final BusinessCallBackAdapter callBack = new BusinessCallBackAdapter() {
		public void showTicketCity(TicketCity b) { put(b); }
		public void showFutureFilm(FutureFilm b) { put(b); }
		public void showHotFilmByCityId(HotFilmByCityId b) { put(b); }
		public void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId b) { put(b); }
		public void showCinemaListByCityId(CinemaListByCityId b) { put(b); }
		public void showCinemaInfoByID(CinemaInfoByID b) { put(b); }
		public void showCinemaServiceList(CinemaServiceList b) { put(b); }
		public void showServiceByCinemaID(ServiceByCinemaID b) { put(b); }
		public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID b) { put(b); }
		public void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID b) { put(b); }
		public void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID b) { put(b); }
		public void showCinemaNoticeListByCinemaID(CinemaNoticeListByCinemaID b) { put(b); }
		public void showCinemaNoticInfoById(CinemaNoticInfoById b) { put(b); }
		public void showCinemaPlanListByCinemaID(CinemaPlanListByCinemaID b) { put(b); }
		public void showViewFilmInfo(ViewFilmInfo b) { put(b); }
		public void showCinemaMinPrice(CinemaMinPrice b) { put(b); }
		public void showFilmReviewByFilmId(FilmReviewByFilmId b) { put(b); }
		public void showFilmPlan(FilmPlan b) { put(b); }
		public void showBookingSeat(BookingSeat b) { put(b); }
		public void showAllSeatFromVC(AllSeatFromVC b) { put(b); }
		public void showAllSeat(AllSeat b) { put(b); }
	};

	@Before
	public void setUp() {
		server = TestNet.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * T is erased, so asking for the wrong type compiles and fails with ClassCastException only
	 * where the caller uses the result; a missing name fails the test with that name as the
	 * message.
	 */
	@SuppressWarnings("unchecked")
	private <T> T bean(String name) {
		Object bean = got.get(name);
		assertNotNull(name, bean);
		return (T) bean;
	}

	/** Every bean of BusinessControl, from its three constructors. */
	@Test
	public void businessControlRequests() {
		// Each constructor sends its request at once, and no reference is kept, because the reply
		// comes back only through callBack.
		new BusinessControl<TicketCity>(TicketCity.class, callBack);
		new BusinessControl<FutureFilm>(FutureFilm.class, callBack);
		new BusinessControl<HotFilmByCityId>(HotFilmByCityId.class, "2", callBack);
		new BusinessControl<CinemaListByCityId>(CinemaListByCityId.class, "1", callBack);
		new BusinessControl<CinemaInfoByID>(CinemaInfoByID.class, "101", callBack);
		new BusinessControl<CinemaServiceList>(CinemaServiceList.class, "4", callBack);
		new BusinessControl<CinemaListByCityIdAndFilmId>(CinemaListByCityIdAndFilmId.class, "1", "1004", callBack);
		// Each request runs on its own thread, so replies come in no fixed order and the test
		// waits for all seven distinct classes; a null reply is never stored and would hold the
		// count below seven.
		TestNet.waitFor(() -> got.size() == 7);
		assertEquals(List.of("北京", "上海", "广州"), map(this.<TicketCity> bean("TicketCity").getCityList(), CityList::getCityName));
		assertEquals(List.of("未来之城", "山海传说"), map(this.<FutureFilm> bean("FutureFilm").getData(), f -> f.getFilmName()));
		assertEquals(List.of("1001", "1002", "1004"), map(this.<HotFilmByCityId> bean("HotFilmByCityId").getData(), f -> f.getFilmId()));
		assertEquals(List.of("VIP厅"), map(this.<CinemaServiceList> bean("CinemaServiceList").getCinemaServices(), x -> x.getServiceName()));
		assertEquals(List.of("101", "102"),
				map(this.<CinemaListByCityId> bean("CinemaListByCityId").getCinemaList(), CinemaList::getCinemaId));
		assertEquals("星光影城(国贸店)", this.<CinemaInfoByID> bean("CinemaInfoByID").getCinema().getCname());
		// City 1 together with film 1004 gives the single cinema 102, while city 1 alone lists
		// both 101 and 102.
		CinemaListByCityIdAndFilmId byFilm = bean("CinemaListByCityIdAndFilmId");
		assertEquals(1, byFilm.getData().size());
		assertEquals("102", byFilm.getData().get(0).getCinemaId());
	}

	/** Every bean of BusinessControl2, from its two sending constructors. */
	@Test
	public void businessControl2Requests() {
		new BusinessControl2<ServiceByCinemaID>(ServiceByCinemaID.class, "101", callBack);
		new BusinessControl2<CinemaPreferentialByCinemaID>(CinemaPreferentialByCinemaID.class, "101", callBack);
		new BusinessControl2<CinemaPolicyByCinemaID>(CinemaPolicyByCinemaID.class, "101", callBack);
		new BusinessControl2<CinemaMemberCardByCinemaID>(CinemaMemberCardByCinemaID.class, "101", callBack);
		new BusinessControl2<CinemaNoticInfoById>(CinemaNoticInfoById.class, "1", callBack);
		new BusinessControl2<CinemaNoticeListByCinemaID>(CinemaNoticeListByCinemaID.class, "101", "1", "2", callBack);
		// Today's date in yyyy-MM-dd form; with null as the last argument the reply holds all 7
		// plans, against 3 when a film name is given below.
		new BusinessControl2<CinemaPlanListByCinemaID>(CinemaPlanListByCinemaID.class, "101",
				LocalDate.now().toString(), null, callBack);
		TestNet.waitFor(() -> got.size() == 7);
		assertEquals(List.of("WiFi", "3D眼镜", "VIP厅", "情侣座"),
				map(this.<ServiceByCinemaID> bean("ServiceByCinemaID").getCinemaServices(), s -> s.getServiceName()));
		assertEquals("每周二会员半价", this.<CinemaPreferentialByCinemaID> bean("CinemaPreferentialByCinemaID")
				.getPreferentialList().get(0).getPreferentialContent());
		assertEquals("会员购票享8折", this.<CinemaPolicyByCinemaID> bean("CinemaPolicyByCinemaID")
				.getPolicyList().get(0).getMembershipPolicyContent());
		assertEquals(List.of("金卡", "银卡"), this.<CinemaMemberCardByCinemaID> bean("CinemaMemberCardByCinemaID").getCardTypes());
		assertEquals("notice1.png", this.<CinemaNoticInfoById> bean("CinemaNoticInfoById").getNotice().getFacePath());
		assertEquals(List.of("notice2.png"),
				map(this.<CinemaNoticeListByCinemaID> bean("CinemaNoticeListByCinemaID").getNotices(), n -> n.getFacePath()));
		assertEquals(7, this.<CinemaPlanListByCinemaID> bean("CinemaPlanListByCinemaID").getPlanList().size());
		// The earlier CinemaPlanListByCinemaID is still stored, and a new one would replace it
		// under the same key, so without clearing, got.size() would stay at 7 and the wait for 1
		// could never succeed.
		got.clear();
		// With the film name 星际远航, the same day's list shrinks from 7 plans to the 3 of film 1001,
		// the film that ViewFilmInfo names 星际远航 in businessControl3Requests; HttpUtils
		// percent-encodes the name in UTF-8 before sending it.
		new BusinessControl2<CinemaPlanListByCinemaID>(CinemaPlanListByCinemaID.class, "101",
				LocalDate.now().toString(), "星际远航", callBack);
		TestNet.waitFor(() -> got.size() == 1);
		assertEquals(List.of("1001", "1001", "1001"),
				map(this.<CinemaPlanListByCinemaID> bean("CinemaPlanListByCinemaID").getPlanList(), x -> x.getFilmId()));
	}

	/** Every bean of BusinessControl3, from its two sending constructors. */
	@Test
	public void businessControl3Requests() {
		new BusinessControl3<ViewFilmInfo>(ViewFilmInfo.class, "1001", callBack);
		new BusinessControl3<CinemaMinPrice>(CinemaMinPrice.class, "101", callBack);
		new BusinessControl3<AllSeatFromVC>(AllSeatFromVC.class, "70001", callBack);
		new BusinessControl3<AllSeat>(AllSeat.class, "70001", callBack);
		new BusinessControl3<FilmReviewByFilmId>(FilmReviewByFilmId.class, "1001", "2", "2", null, callBack);
		new BusinessControl3<FilmPlan>(FilmPlan.class, "1001", "101", LocalDate.now().toString(), "50001", callBack);
		new BusinessControl3<BookingSeat>(BookingSeat.class, "70001", "50001", null, null, callBack);
		TestNet.waitFor(() -> got.size() == 7);
		assertEquals("星际远航", this.<ViewFilmInfo> bean("ViewFilmInfo").getFilmInfo().getFilmName());
		assertEquals("35.00", this.<CinemaMinPrice> bean("CinemaMinPrice").getMinPrice());
		// The same seat plan 70001 gives 60 seats from AllSeatFromVC but only the two ids 3-5 and
		// 3-6 from AllSeat.
		assertEquals(60, this.<AllSeatFromVC> bean("AllSeatFromVC").getData().size());
		assertEquals(List.of("3-5", "3-6"), map(this.<AllSeat> bean("AllSeat").getData(), Data::getSeatId));
		assertEquals(List.of("后半段有点拖沓。"), map(this.<FilmReviewByFilmId> bean("FilmReviewByFilmId").getData(), r -> r.getContent()));
		FilmPlan plan = bean("FilmPlan");
		assertEquals("金卡", plan.getCardName());
		assertEquals(List.of("10:30", "14:20", "19:30"), map(plan.getPlanList(), p -> p.getPlaytime()));
		// Only arrival is checked here, so any BookingSeat that is not null passes.
		assertNotNull(got.get("BookingSeat"));
	}

	/** BusinessManager: its own city request and the future films it hands to BusinessControl. */
	@Test
	public void businessManagerRequests() {
		// BusinessManager picks its request from the method name string; the two names yield
		// different bean classes, so two entries mean that both answered.
		new BusinessManager("getTicketCity", callBack);
		new BusinessManager("getFutureFilm", callBack);
		TestNet.waitFor(() -> got.size() == 2);
		assertEquals(3, this.<TicketCity> bean("TicketCity").getCityList().size());
		assertNotNull(got.get("FutureFilm"));
	}

	/** A reply that is not JSON, then the server down: each request's show method gets null, a Control's reply too. */
	@Test
	public void failedRequestsShowNull() {
		// HttpUtils sends each request to this value plus the coded path and query, so every
		// request path gains the prefix /img, where the reply is not JSON.
		System.setProperty("vcfilm.server", server.url() + "/img");
		requestsShowNull(4);
		// Restored before stopping, so that requests go to the server's own address and fail only
		// because nothing listens there; HttpUtils reports the refused connection through
		// onFailure.
		System.setProperty("vcfilm.server", server.url());
		server.stop();
		// nulls is never reset, so the second round waits for 8: the 4 nulls from the first round
		// plus 4 new ones.
		requestsShowNull(8);
		// Neither round may deliver a bean that is not null.
		assertTrue(got.isEmpty());
	}

	/**
	 * Four requests, each answering with exactly one show call, so a round adds 4 to nulls; total
	 * is the running count to wait for.
	 */
	private void requestsShowNull(int total) {
		new BusinessControl<TicketCity>(TicketCity.class, callBack);
		new BusinessControl2<ServiceByCinemaID>(ServiceByCinemaID.class, "101", callBack);
		new BusinessControl3<ViewFilmInfo>(ViewFilmInfo.class, "1001", callBack);
		new BusinessManager("getTicketCity", callBack);
		TestNet.waitFor(() -> nulls == total);
		// A ServiceClient call made through TestNet.ask must also come back null under the same
		// failure.
		assertNull(TestNet.ask(h -> ServiceClient.getUnPayOrder(h, 1, "50001")));
	}
}
