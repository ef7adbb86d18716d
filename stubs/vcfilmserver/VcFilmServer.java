/*
 * A stand-in replacing the app's remote server (the hosts of BusinessControl/2/3, BusinessManager and the
 * Control classes) for tests and the start. JDK HttpServer on a free 127.0.0.1 port; data from the class path
 * resource vcfilmserver/seed.json (dates written "@N" = today + N days); the state the requests change
 * (members, orders and their seats, coupon-card orders, cards, coupons, red packets, SMS codes) lives in memory.
 * It dispatches on the last path segment (on module/segment where a route names both), reads parameters from the
 * query and a url-encoded POST body (a multipart one's file part as "file"), and
 * answers JSON shaped as the beans: a list sits under its element class name (cityList, cinemaList, planList,
 * reds, couponCards, card, orders, records, policyList, preferentialList, cinemaServices, notices) or under
 * "data"; "status" is "ok" unless the caller compares another value, with "meg" on failure.
 * SMS codes are printed to stdout and kept per mobile (lastCode). An uploaded user icon is served under its /img/
 * path; any other /img/ path answers one placeholder PNG.
 */
package vcfilmserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Registers each endpoint in routes() as a function from the case-insensitive parameter map to a
 * JSON reply, and runs every handler while holding the server's monitor, so the seed tree, plans,
 * orders, codes, pending payments and holds change one request at a time. Showings are expanded
 * once at construction into plans for today and the next two days; seat status is derived per
 * request from a plan's sold list plus the seats of uncancelled orders. A payment log subtracts
 * red packet, coupon, partner and wallet shares; any remainder leaves those effects in pending
 * under the payment number until a notify calls paid().
 */
public class VcFilmServer {
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
	// Service names by id 1..14 (the order of FilmServiceType).
	private static final String[] SERVICES = { "WiFi", "3D眼镜", "巨幕", "VIP厅", "IMAX", "会员卡", "情侣座",
			"停车场", "餐饮", "娱乐", "购物", "卖品", "周边", "休息区" };
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final JsonObject db;
	private final JsonArray plans = new JsonArray(), orders = new JsonArray();
	private final Map<String, String> codes = new HashMap<>(), guids = new HashMap<>();
	private final Map<String, Runnable> pending = new HashMap<>();
	/** By order id: the share that a payment log left to pay has kept back, taken when the rest is paid. */
	private final Map<String, Hold> holds = new HashMap<>();
	private final Map<String, byte[]> icons = new ConcurrentHashMap<>();
	private final Map<String, Function<Map<String, String>, JsonObject>> api = new HashMap<>();
	private final Random random = new Random();
	private int seq = 800000;
	private Clock clock = Clock.systemDefaultZone();

	public static VcFilmServer start() {
		try {
			return new VcFilmServer();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** The time that tells which showings have started; a test sets it to see a day's showings on sale or stopped. */
	public synchronized void setClock(Clock clock) {
		this.clock = clock;
	}

	private VcFilmServer() throws Exception {
		db = new Gson().fromJson(new InputStreamReader(VcFilmServer.class.getClassLoader()
				.getResourceAsStream("vcfilmserver/seed.json"), StandardCharsets.UTF_8), JsonObject.class);
		dates(db);
		int n = 70000;
		for (JsonObject show : all("shows").toList()) {
			JsonObject hall = cinema(s(show, "cinemaId")).getAsJsonArray("halls").get(show.get("hall").getAsInt()).getAsJsonObject();
			JsonObject film = film(s(show, "filmId"));
			for (int day = 0; day < 3; day++) {
				for (JsonElement t : show.getAsJsonArray("times")) {
					JsonObject p = copy(show, "times", "hall");
					p.addProperty("planId", String.valueOf(++n));
					p.addProperty("planDate", LocalDate.now().plusDays(day).toString());
					p.addProperty("playtime", t.getAsString());
					p.addProperty("endtime", LocalTime.parse(t.getAsString()).plusMinutes((long) d(film, "pixlength")).toString());
					p.addProperty("filmName", s(film, "filmName"));
					p.addProperty("hallName", s(hall, "hallName"));
					p.add("hall", hall);
					plans.add(p);
				}
			}
		}
		routes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(pool);
		http.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes(), out;
			int code = 200;
			if (path.startsWith("/img/")) {
				out = icons.getOrDefault(path, PNG);
				ex.getResponseHeaders().set("Content-Type", "image/png");
			} else {
				Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
				params(ex.getRequestURI().getRawQuery(), p);
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
					params(new String(body, StandardCharsets.UTF_8), p);
				} else if (type != null && type.startsWith("multipart/form-data")) {
					// HttpUtils sends one file part: its bytes lie between the part's headers and the closing boundary.
					String b = new String(body, StandardCharsets.ISO_8859_1);
					p.put("file", b.substring(b.indexOf("\r\n\r\n") + 4, b.lastIndexOf("\r\n--")));
				}
				Function<Map<String, String>, JsonObject> f = api.getOrDefault(path.substring(1), api.get(path.substring(path.lastIndexOf('/') + 1)));
				JsonObject r;
				synchronized (this) {
					try {
						r = f == null ? fail("未知请求 " + path) : f.apply(p);
					} catch (RuntimeException e) {
						e.printStackTrace();
						r = fail(e.toString());
						code = 500;
					}
				}
				code = f == null ? 404 : code;
				out = r.toString().getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			}
			ex.sendResponseHeaders(code, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		http.start();
	}

	private void routes() {
		// Cities and cinemas
		on("getTicketCity", p -> res("ok", "cityList", arr("cities")));
		on("getCinemaList", p -> res("ok", "cinemaList", cinemas(c -> eq(c, "cityId", v(p, "cityId")))));
		on("getCinemaByGroup", p -> res("ok", "data", cinemas(c -> eq(c, "groupId", v(p, "groupId")))));
		on("getCinemaListByCityIdAndFilmId", p -> res("ok", "data", ja(all("cinemas")
				.filter(c -> eq(c, "cityId", v(p, "cityId")) && plansOf(s(c, "cinemaId"), v(p, "filmID"), "").count() > 0)
				.map(c -> {
					JsonObject o = cinemaView(c);
					String day = LocalDate.now().toString();
					o.addProperty("filmMinPrice", minPrice(s(c, "cinemaId"), v(p, "filmID")));
					o.add("filmPlan", ja(plansOf(s(c, "cinemaId"), v(p, "filmID"), day).map(this::planView).filter(x -> eq(x, "isSale", "0"))));
					return o;
				}))));
		on("getCinemaInfoByID", p -> cinema(v(p, "cinemaID")) == null ? fail("影院不存在")
				: res("ok", "cinema", cinemaView(cinema(v(p, "cinemaID")))));
		on("getServiceByCinemaID", p -> res("ok", "cinemaServices", services(cinema(v(p, "cinemaID")))));
		on("getCinemaPolicyByCinemaID", p -> res("ok", "policyList",
				texts(cinema(v(p, "cinemaID")), "policies", "membershipPolicyContent")));
		on("getCinemaPreferentialByCinemaID", p -> res("ok", "preferentialList",
				texts(cinema(v(p, "cinemaID")), "preferentials", "preferentialContent")));
		on("getCinemaMemberCardByCinemaID", p -> res("ok", "cardTypes", list(cinema(v(p, "cinemaID")), "cardTypes")));
		on("getCinemaNoticeImages", p -> res("ok", "notices", notices(cinema(v(p, "cinemaId")))));
		on("getPromotionAndRedPackage", p -> res("ok", "promotion", s(db, "promotions"), "redpackage",
				String.valueOf(userReds(v(p, "memberCardNo"), true).size())));

		// Films and showings
		on("getFutureFilmByPage", p -> res("ok", "data", page(films(false, ""), v(p, "start"), v(p, "limit"))));
		on("getHotFilmByCinemaId", p -> res("ok", "data", films(true, v(p, "cinemaId"))));
		on("viewFilmInfo", p -> {
			JsonObject f = film(v(p, "filmID"));
			if (f == null) {
				return fail("影片不存在");
			}
			String id = s(f, "filmId");
			return res("ok", "filmInfo", filmView(f),
					"picList", ja(Stream.of(1, 2).map(i -> obj("picture", img("film" + id + "_" + i)))),
					"dricotrList", texts(f, "directors", "directorName"), "actorList", texts(f, "actors", "actorName"));
		});
		on("getFilmPlan", p -> {
			JsonObject card = first("cards", c -> eq(c, "memberId", memberId(v(p, "memberID"))) && eq(c, "cinemaId", v(p, "cinemaID")));
			return res("ok", "cardName", card == null ? "" : s(card, "cardLevel"),
					"planList", ja(plansOf(v(p, "cinemaID"), v(p, "filmID"), v(p, "planDate")).map(this::planView)));
		});
		on("getAllSeatFromVC", p -> seatReply(p, x -> true));
		on("getAllSeat", p -> seatReply(p, x -> eq(x, "status", "1")));
		on("getHotFilmByCityId", p -> res("ok", "data", cityFilms(v(p, "cityId"))));
		on("getHotFilmByPage", p -> res("ok", "data", page(cityFilms(v(p, "cityID")), v(p, "start"), v(p, "limit"))));
		on("getFutureFilm", p -> res("ok", "data", films(false, "")));
		on("getFilmReviewByFilmId", p -> film(v(p, "filmID")) == null ? fail("影片不存在") : res("ok", "data",
				page(ja(all("reviews").filter(r -> eq(r, "filmId", v(p, "filmID")))), v(p, "pageNo"), v(p, "pageSize"))));
		on("getBookingSeat", p -> {
			String id = memberId(v(p, "memberId"));
			List<String> mine = id.isEmpty() ? List.of() : held(v(p, "planID"), id).toList();
			return seatReply(p, x -> mine.contains(s(x, "seatId")));
		});
		// Groups, services without a cinema, and a cinema's cards, notices, lowest price and showings of a day.
		on("getTicketCityGroup", p -> res("ok", "cityList", ja(all("cities").filter(c -> all("cinemas")
				.anyMatch(x -> eq(x, "groupId", v(p, "groupId")) && eq(x, "cityId", s(c, "cityId")))))));
		on("getCinemaListGroup", p -> res("ok", "cinemaList",
				cinemas(c -> eq(c, "groupId", v(p, "groupId")) && eq(c, "cityId", v(p, "cityId")))));
		on("getCinemaServiceList", p -> res("ok", "cinemaServices", ja(all("cinemas").flatMap(c -> services(c).asList().stream())
				.distinct().filter(x -> v(p, "serviceType").isEmpty() || eq(x.getAsJsonObject(), "id", v(p, "serviceType"))))));
		on("getCinemaOfflineCard", p -> ofCinema(p, c -> res("ok", "cardTypes", ja(all("offlineCards")
				.filter(x -> eq(x, "cinemaId", s(c, "cinemaId"))).map(x -> new JsonPrimitive(s(x, "levelName"))).distinct()))));
		on("getCinemaNoticeListByCinemaID", p -> ofCinema(p, c -> res("ok", "notices", page(ja(notices(c).asList().stream()
				.filter(n -> v(p, "noticeType").isEmpty() || eq(n.getAsJsonObject(), "noticeType", v(p, "noticeType")))), "1", v(p, "limit")))));
		on("getCinemaNoticInfoById", p -> all("cinemas").flatMap(c -> notices(c).asList().stream()).map(JsonElement::getAsJsonObject)
				.filter(n -> eq(n, "noticeId", v(p, "noticeID"))).findFirst().map(n -> res("ok", "notice", n)).orElse(fail("公告不存在")));
		on("getCinemaMinPrice", p -> ofCinema(p, c -> res("ok", "minPrice", minPrice(s(c, "cinemaId"), ""))));
		on("getCinemaPlanListByCinemaID", p -> ofCinema(p, c -> res("ok", "planList", ja(plansOf(s(c, "cinemaId"), "", v(p, "planDate"))
				.filter(x -> v(p, "chName").isEmpty() || eq(x, "filmName", v(p, "chName"))).map(this::planView)))));

		// Accounts
		on("getMemberLogin", p -> {
			JsonObject m = member(v(p, "phone"));
			if (m == null || !pw(s(m, "password"), v(p, "password"))) {
				return fail("手机号或密码错误");
			}
			JsonObject r = res("ok", "member", memberView(m), "outline", "", "cardLevel", "", "cardNumber", "");
			String cinemaId = v(p, "cinemaCode");
			JsonObject off = first("offlineCards", c -> eq(c, "memberId", s(m, "id")) && eq(c, "cinemaId", cinemaId));
			JsonObject card = first("cards", c -> eq(c, "memberId", s(m, "id")) && eq(c, "cinemaId", cinemaId));
			if (off != null) {
				put(r, "outline", "1", "cardLevel", s(off, "levelName"), "cardNumber", s(off, "cardNum"));
			} else if (card != null) {
				put(r, "cardLevel", s(card, "cardLevel"), "cardNumber", s(card, "cinemanCardNum"));
			}
			return r;
		});
		on("getOpenLogin", p -> {
			JsonObject m = first("members", x -> eq(x, "openAppId", v(p, "randomStr")));
			if (m == null) {
				m = newMember("", "", v(p, "randomNickName").isEmpty() ? "QQ用户" : v(p, "randomNickName"), v(p, "randomStr"));
			}
			return res("ok", "memberinfo", memberView(m));
		});
		on("getRegisterSendCode", p -> {
			String phone = v(p, "phone");
			if (phone.isEmpty() || "98".equals(v(p, "type")) && member(phone) != null) {
				return fail(phone.isEmpty() ? "请输入手机号" : "该手机号已注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("[vcfilmserver] SMS code for " + phone + ": " + code);
			return res("ok", "seq", String.valueOf(++seq));
		});
		on("getRegister", p -> {
			String phone = v(p, "phone");
			if (member(phone) != null) {
				return fail("该手机号已注册");
			}
			if (!code(phone, v(p, "validateNO"))) {
				return fail("验证码错误");
			}
			newMember(phone, v(p, "password"), v(p, "nickname"), "");
			return res("ok");
		});
		on("getFindPassword", p -> {
			JsonObject m = member(v(p, "mobile"));
			if (m == null || !code(v(p, "mobile"), v(p, "validateNO"))) {
				return fail(m == null ? "该手机号未注册" : "验证码错误");
			}
			m.addProperty("password", v(p, "newPwd"));
			return res("ok");
		});
		on("getModifyPassword", p -> {
			JsonObject m = member(v(p, "memberCardNo"));
			if (m == null || !pw(s(m, "password"), v(p, "oldPwd"))) {
				return fail("原密码错误");
			}
			m.addProperty("password", v(p, "newPwd"));
			return res("ok");
		});
		on("getUpdateMobileOne", p -> {
			if (member(v(p, "oldMobile")) == null || !code(v(p, "oldMobile"), v(p, "validateNO"))) {
				return fail("验证码错误");
			}
			String guid = "G" + (++seq);
			guids.put(guid, v(p, "oldMobile"));
			return res("ok", "smsGuid", guid);
		});
		on("getUpdateMobile", p -> {
			JsonObject m = member(v(p, "oldMobile"));
			if (m == null || !v(p, "oldMobile").equals(guids.get(v(p, "smsGuid")))) {
				return fail("请先验证原手机号");
			}
			return newMobile(m, p);
		});
		on("getBindMobile", p -> {
			JsonObject m = member(v(p, "memberCardNo"));
			return m == null ? fail("用户不存在") : newMobile(m, p);
		});
		on("getUpdateNickName", p -> {
			JsonObject m = member(v(p, "cardNo"));
			if (m == null || v(p, "newName").isEmpty()) {
				return res("0", "meg", "修改昵称失败");
			}
			m.addProperty("nickName", v(p, "newName"));
			return res("1", "meg", "修改成功");
		});
		on("getUpdateUserIcon", p -> {
			JsonObject m = member(v(p, "memberID"));
			if (m == null) {
				return obj("map", obj("status", "0", "iconUrl", ""));
			}
			m.addProperty("iconUrl", "/img/icon" + s(m, "id") + "_" + (++seq) + ".png");
			icons.put(s(m, "iconUrl"), v(p, "file").getBytes(StandardCharsets.ISO_8859_1));
			return obj("map", obj("status", "1", "iconUrl", url() + s(m, "iconUrl")));
		});
		on("getFeedback", p -> {
			if (v(p, "msg").isEmpty()) {
				return fail("请输入内容");
			}
			return res("ok");
		});

		// Member cards
		on("getMemberCardById", p -> res("ok", "card", ja(all("cards").filter(c -> eq(c, "memberId", memberId(v(p, "memberId")))
				&& (v(p, "cinemaId").isEmpty() || eq(c, "cinemaId", v(p, "cinemaId")))).map(this::cardView))));
		on("getApplyCardAsny", p -> {
			JsonObject c = cinema(v(p, "cinemaId"));
			String id = memberId(v(p, "memberId"));
			if (id.isEmpty() || c == null || c.getAsJsonArray("cardTypes").isEmpty()) {
				return fail("该影院暂不支持会员卡");
			}
			if (first("cards", x -> eq(x, "memberId", id) && eq(x, "cinemaId", s(c, "cinemaId"))) != null) {
				return fail("已有该影院会员卡");
			}
			JsonObject card = obj("memberId", id, "cinemaId", s(c, "cinemaId"), "cinemanCardNum", "VC" + s(c, "cinemaId") + (++seq),
					"cardLevel", c.getAsJsonArray("cardTypes").get(0).getAsString(), "backgroundImg", "card_gold");
			arr("cards").add(card);
			return res("ok");
		});
		on("getCheckCardStatus", p -> first("cards", c -> eq(c, "memberId", memberId(v(p, "memberCardNo")))
				&& eq(c, "cinemaId", v(p, "cinemaId"))) == null ? fail("没有该影院会员卡") : res("ok"));

		// Orders
		on("getPayment", p -> {
			JsonObject plan = plan(v(p, "planId"));
			List<String> ids = new ArrayList<>();
			for (String s : v(p, "seat").split("[,|;]")) {
				if (!s.trim().isEmpty()) {
					ids.add(s.trim());
				}
			}
			if (plan == null || ids.isEmpty() || v(p, "phone").isEmpty() && v(p, "memberCardNo").isEmpty()) {
				return res("0", "meg", "下单失败");
			}
			Set<String> free = new HashSet<>();
			for (JsonElement e : seats(plan)) {
				if (eq(e.getAsJsonObject(), "status", "0") && eq(e.getAsJsonObject(), "damagedFlg", "0")) {
					free.add(s(e.getAsJsonObject(), "seatId"));
				}
			}
			if (!free.containsAll(ids)) {
				return res("0", "meg", "座位已被占用");
			}
			JsonObject m = member(v(p, "memberCardNo"));
			double unit = price(plan, m, v(p, "status"), v(p, "vipPrice"));
			List<String> names = new ArrayList<>();
			ids.forEach(i -> names.add(i.replace("-", "排") + "座"));
			String id = String.valueOf(++seq);
			JsonObject o = obj("orderId", id, "orderNo", "VC" + LocalDate.now().toString().replace("-", "") + id,
					"memberId", m == null ? "" : s(m, "id"), "phone", m == null ? v(p, "phone") : s(m, "mobile"),
					"planId", s(plan, "planId"), "cinemaId", s(plan, "cinemaId"), "filmId", s(plan, "filmId"),
					"filmName", s(plan, "filmName"), "typeName", s(plan, "typeName"),
					"palyTime", s(plan, "planDate") + " " + s(plan, "playtime"),
					"cname", s(cinema(s(plan, "cinemaId")), "cname"), "hall", s(plan, "hallName"),
					"cinemaSeat", String.join(",", names), "seatIds", String.join(",", ids),
					"unitPrice", money(unit), "seatCount", ids.size(), "amount", money(ids.size() * unit), "orderStatus", "0", "ticketCode", "",
					"created", System.currentTimeMillis());
			orders.add(o);
			return res("ok", "waitPayseconds", s(orderView(o), "waitPayseconds"), "orderId", id,
					"orderNo", s(o, "orderNo"), "memberId", s(o, "memberId"));
		});
		on("getUnPayOrderByMemberId", p -> {
			JsonObject o = first(orders, x -> eq(x, "orderStatus", "0") && !v(p, "memberCardNo").isEmpty()
					&& (eq(x, "memberId", v(p, "memberCardNo")) || eq(x, "phone", v(p, "memberCardNo"))));
			return o == null ? res("2", "hasUnPayOrder", "0") : res("2", "hasUnPayOrder", "1", "orderModel", orderView(o));
		});
		on("getCancelOrderById", p -> cancel(order(v(p, "orderNO"))));
		on("getMemberOrderById", p -> {
			String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
			String id = memberId(v(p, "memberCardNo")), kind = v(p, "shows"), filmId = v(p, "filmId");
			JsonArray l = ja(orders.asList().stream().map(JsonElement::getAsJsonObject)
					.filter(o -> !id.isEmpty() && (eq(o, "memberId", id) || eq(o, "phone", v(p, "memberCardNo"))))
					.filter(o -> filmId.isEmpty() || eq(o, "filmId", filmId))
					.filter(o -> switch (kind) {
						case "1" -> eq(o, "orderStatus", "1") && s(o, "palyTime").compareTo(now) > 0;
						case "2" -> eq(o, "orderStatus", "1") && s(o, "palyTime").compareTo(now) <= 0;
						default -> true;
					}).map(this::orderView));
			return res("ok", "orders", page(l, v(p, "start"), v(p, "limit")));
		});
		on("getAliPayCallBack", p -> ticket(order(v(p, "orderNO"))));
		// Alipay's report of a paid order (the PayTask stand-in) to the notify_url of AliPayUtil and its variants.
		for (String notify : new String[] { "alipayNotify", "alipayNotifyForRecharge", "alipayNotifyForCoupon", "alipayNotifyForCinema" }) {
			on(notify, p -> paid(v(p, "out_trade_no")));
		}
		// UnionPay's report of a paid order (the UPPayAssistEx stand-in): tn is "TN" + the payment number.
		on("unionpayNotify", p -> paid(v(p, "tn").replaceFirst("^TN", "")));
		on("getAlipayLog", p -> payLog(order(v(p, "orderNO")), p, false));
		on("getUnionPayLog", p -> payLog(order(v(p, "orderNO")), p, true));
		// Coupon-card orders (couponOrders, apart from the seat orders): paid, the order's card goes to the member's coupons.
		on("getQueryOrderInfo", p -> couponOrder(p) == null ? fail("订单不存在") : res("ok", "orderModel", copy(couponOrder(p), "card")));
		on("vcPayment/getAlipayLog", p -> payLog(couponOrder(p), p, false));
		on("vcPayment/getUnionPayLog", p -> payLog(couponOrder(p), p, true));
		on("getPayCallBack", p -> ticket(couponOrder(p)));
		on("vcPayment/getCancelOrderById", p -> cancel(couponOrder(p)));

		// Red packets and coupons
		on("getRedPackages", p -> res("ok", "reds", ja(userReds(v(p, "memberCardNo"), false).stream().map(this::redsView))));
		on("getUnUseRedPackages", p -> res("ok", "reds", ja(userReds(v(p, "memberCardNo"), true).stream().map(this::redsView))));
		on("getCodeExchange", p -> {
			// Status codes are VoucherCodeType's: 0 not_exist, 1 success, 2 has_exchange, 3 has_expired.
			JsonObject c = first("exchangeCodes", x -> eq(x, "code", v(p, "codeNO")));
			String id = memberId(v(p, "nickName"));
			if (c == null || id.isEmpty()) {
				return res("0", "meg", "红包兑换码不存在");
			}
			if (c.has("usedBy")) {
				return res("2", "meg", "红包兑换码已被兑换");
			}
			if (!valid(red(s(c, "redpackageId")))) {
				return res("3", "meg", "红包兑换码已过期");
			}
			c.addProperty("usedBy", id);
			JsonObject ur = obj("packageCode", "RP" + (++seq), "redpackageId", s(c, "redpackageId"), "userId", id, "useState", "0");
			arr("userRedpackages").add(ur);
			return res("1", "userRedpackage", redsView(ur));
		});
		on("getCouponCards", p -> res("ok", "couponCards", ja(all("coupons")
				.filter(c -> eq(c, "memberId", memberId(v(p, "memberId")))).map(this::couponView))));
		on("getBindCouponCard", p -> {
			JsonObject c = first("coupons", x -> eq(x, "cardId", v(p, "cardNo")) && (v(p, "flowNO").isEmpty() || eq(x, "flowNO", v(p, "flowNO"))));
			String id = memberId(v(p, "memberId"));
			if (c == null || id.isEmpty() || !s(c, "memberId").isEmpty()) {
				return fail(c == null || id.isEmpty() ? "券号不存在" : "该券已被绑定");
			}
			c.addProperty("memberId", id);
			return res("ok");
		});
		on("getCouponCardById", p -> {
			JsonObject c = first("coupons", x -> eq(x, "cardId", v(p, "cardNo")));
			return c == null ? fail("券不存在") : res("ok", "couponCard", couponView(c));
		});
		on("getEffectiveCard", p -> res("ok", "couponCards", ja(all("coupons")
				.filter(c -> eq(c, "memberId", memberId(v(p, "memberId"))) && fits(c, v(p, "filmId"), v(p, "cinemaId")))
				.map(this::couponView))));

		// Wallet
		on("getCheckBalancePassword", p -> {
			JsonObject m = member(v(p, "memberCardNo"));
			return m != null && !s(m, "payPassword").isEmpty() && pw(s(m, "payPassword"), v(p, "password")) ? res("ok")
					: fail("支付密码错误");
		});
		on("getSetPayPassword", p -> {
			JsonObject m = member(v(p, "memberId"));
			if (m == null || v(p, "password").isEmpty() || !code(v(p, "mobile"), v(p, "smsCode"))) {
				return fail("验证码错误");
			}
			m.addProperty("payPassword", v(p, "password"));
			return res("ok");
		});
		on("getUpdatePayPassword", p -> {
			JsonObject m = member(v(p, "memberId"));
			if (m == null || s(m, "payPassword").isEmpty() || !pw(s(m, "payPassword"), v(p, "password"))) {
				return fail("原支付密码错误");
			}
			m.addProperty("payPassword", v(p, "newPassword"));
			return res("ok");
		});
		on("getQueryMoneyRecord", p -> {
			JsonObject m = member(v(p, "memberId"));
			JsonArray r = m == null || !m.has("records") ? new JsonArray() : m.getAsJsonArray("records");
			return res("ok", "records", page(r, v(p, "start"), v(p, "limit")));
		});
		on("getAliPayLog4RECHARGE", p -> {
			JsonObject m = member(v(p, "memberId"));
			double price = num(v(p, "price"));
			if (m == null || price <= 0) {
				return fail("充值金额有误");
			}
			String no = "R" + (++seq);
			pending.put(no, () -> wallet(m, price, "充值"));
			return res("ok", "paymentNo", no, "orderNeedpay", money(price));
		});

		// Physical cinema cards
		on("getOutlineCardRegister", p -> {
			JsonObject c = first("offlineCards", x -> eq(x, "cinemaId", v(p, "cinemaID")) && eq(x, "cardNum", v(p, "numcard")));
			if (c == null || !pw(s(c, "password"), v(p, "password")) || memberId(v(p, "memberID")).isEmpty()) {
				return res("0", "meg", "卡号或密码错误");
			}
			if (!s(c, "memberId").isEmpty() && !eq(c, "memberId", memberId(v(p, "memberID")))) {
				return res("0", "meg", "该卡已被绑定");
			}
			c.addProperty("memberId", memberId(v(p, "memberID")));
			return res("1", "meg", "绑定成功", "cardLevel", s(c, "levelName"));
		});
		on("getOutlineCard", p -> {
			JsonObject c = boundCard(p);
			return c == null ? res("0", "meg", "未绑定影院卡") : res("1", "cxMember", copy(c, "password", "memberId", "cinemaId"));
		});
		on("getUnOutlineCard", p -> {
			JsonObject c = boundCard(p);
			if (c == null) {
				return fail("未绑定影院卡");
			}
			c.addProperty("memberId", "");
			return res("ok", "meg", "解绑成功");
		});
		on("getCardCharge", p -> {
			JsonObject c = first("offlineCards", x -> eq(x, "cinemaId", v(p, "cinemaID")) && eq(x, "cardNum", v(p, "cardNum")));
			JsonObject m = member(v(p, "memberID"));
			double money = num(v(p, "money"));
			if (c == null || m == null || money <= 0) {
				return fail("卡号或金额有误");
			}
			// The money moves from the member's VC balance to the card.
			if (d(m, "vcBalance") < money) {
				return fail("VC余额不足");
			}
			wallet(m, -money, "会员卡充值");
			c.addProperty("basicBalance", money(d(c, "basicBalance") + money));
			return res("ok");
		});
		on("getCardpay", p -> {
			JsonObject o = order(v(p, "orderId"));
			JsonObject c = first("offlineCards", x -> eq(x, "cardNum", v(p, "numcard"))
					&& (v(p, "cinemaId").isEmpty() || eq(x, "cinemaId", v(p, "cinemaId"))));
			if (o == null || !eq(o, "orderStatus", "0")) {
				return fail("订单不存在或已支付");
			}
			if (c == null || !pw(s(c, "password"), v(p, "password"))) {
				return fail("卡号或密码错误");
			}
			JsonObject red = redFor(s(o, "memberId"), v(p, "packageCode"));
			Hold held = red == null ? holds.get(s(o, "orderId")) : null;
			double need = Math.max(0, d(o, "amount") - (red != null ? d(red(s(red, "redpackageId")), "money")
					: held != null ? held.share() : 0));
			if (d(c, "basicBalance") < need) {
				return fail("卡内余额不足");
			}
			c.addProperty("basicBalance", money(d(c, "basicBalance") - need));
			if (red != null) {
				red.addProperty("useState", "1");
			}
			if (held != null) {
				held.take().forEach(Runnable::run);
			}
			release(o);
			settle(o, "K" + (++seq));
			return res("ok");
		});

		// Partner account
		// nickname is the partner account's user name: PaymentOrderActivity verifies the partner with it.
		on("getIsBindHipiaoMember", p -> {
			JsonObject m = member(v(p, "memberCardNo"));
			JsonObject pa = m == null ? null : first("partners", x -> eq(x, "userName", s(m, "partner")));
			return res(pa == null ? "fail" : "ok", "balancePassword", m != null && !s(m, "payPassword").isEmpty(),
					"money", pa == null ? "0.00" : s(pa, "money"), "vcBalance", m == null ? "0.00" : s(m, "vcBalance"),
					"nickname", pa == null ? "" : s(pa, "userName"), "meg", pa == null ? "未绑定" : "");
		});
		on("getVerifyHipiaoMember", p -> {
			JsonObject pa = first("partners", x -> eq(x, "userName", v(p, "userName")));
			return pa == null || !pw(s(pa, "password"), v(p, "password")) ? res("0", "meg", "账号或密码错误")
					: res("ok", "mobiletel", s(pa, "mobiletel"), "usertype", s(pa, "usertype"));
		});
		on("getBindHipiaoMember", p -> {
			JsonObject pa = first("partners", x -> eq(x, "userName", v(p, "userName")));
			JsonObject m = member(v(p, "memberCardNo"));
			if (pa == null || m == null || !pw(s(pa, "password"), v(p, "password"))) {
				return fail("账号或密码错误");
			}
			if (!code(v(p, "mobile"), v(p, "smsCode"))) {
				return fail("验证码错误");
			}
			m.addProperty("partner", s(pa, "userName"));
			pa.addProperty("mobiletel", v(p, "mobile"));
			return res("ok");
		});
		on("getUnBindHipiaoMember", p -> {
			JsonObject m = first("members", x -> !s(x, "partner").isEmpty()
					&& (eq(x, "id", v(p, "partnerUserID")) || eq(x, "partner", v(p, "partnerUserID"))));
			if (m == null) {
				return fail("未绑定");
			}
			m.addProperty("partner", "");
			return res("ok");
		});
	}

	// ---- replies that several requests share

	/** The seats of the showing planID that pass f. */
	private JsonObject seatReply(Map<String, String> p, Predicate<JsonObject> f) {
		JsonObject plan = plan(v(p, "planID"));
		return plan == null ? fail("场次不存在")
				: res("ok", "data", ja(seats(plan).asList().stream().map(JsonElement::getAsJsonObject).filter(f)));
	}

	/**
	 * A seat's price as the screens show it: the offline price the seat screen sends (status "1" or "2"); for a
	 * holder of the cinema's card sprice after the cinema's promotion (2 立减, never below 0; 3 立减至; 1 满减
	 * leaves it); else the plan's price.
	 */
	private double price(JsonObject plan, JsonObject m, String offlineType, String offlinePrice) {
		JsonObject c = cinema(s(plan, "cinemaId"));
		if (offlineType.equals("1") || offlineType.equals("2")) {
			return num(offlinePrice);
		}
		if (m == null || first("cards", x -> eq(x, "memberId", s(m, "id")) && eq(x, "cinemaId", s(c, "cinemaId"))) == null) {
			return d(plan, "price");
		}
		return switch (s(c, "promotionType")) {
			case "2" -> Math.max(0, d(plan, "sprice") - d(c, "promotionValue"));
			case "3" -> d(c, "promotionValue");
			default -> d(plan, "sprice");
		};
	}

	/** f's reply for the cinema cinemaID, or fail when there is none. */
	private JsonObject ofCinema(Map<String, String> p, Function<JsonObject, JsonObject> f) {
		JsonObject c = cinema(v(p, "cinemaID"));
		return c == null ? fail("影院不存在") : f.apply(c);
	}

	/** The lowest sale price of the showings of a cinema (of a film when filmId is not empty). */
	private String minPrice(String cinemaId, String filmId) {
		return money(plansOf(cinemaId, filmId, "").mapToDouble(x -> d(x, "sprice")).min().orElse(0));
	}

	/** A new member with empty accounts. */
	private JsonObject newMember(String mobile, String password, String nickName, String openAppId) {
		JsonObject m = obj("id", String.valueOf(++seq), "mobile", mobile, "password", password, "nickName", nickName,
				"openAppId", openAppId, "iconUrl", "", "birthday", "", "integral", "0", "money", "0.00", "vcBalance", "0.00",
				"payPassword", "", "partner", "");
		arr("members").add(m);
		return m;
	}

	private JsonObject newMobile(JsonObject m, Map<String, String> p) {
		if (v(p, "newMobile").isEmpty() || member(v(p, "newMobile")) != null) {
			return fail("该手机号已被使用");
		}
		if (!code(v(p, "newMobile"), v(p, "validateNO"))) {
			return fail("验证码错误");
		}
		m.addProperty("mobile", v(p, "newMobile"));
		return res("ok");
	}

	/**
	 * Alipay / UnionPay payment log of order o: takes red packet, coupon, partner and wallet money, leaves the rest to pay.
	 * Until the rest is paid those shares are held on the order; a later log that names no share of its own asks for the rest.
	 */
	private JsonObject payLog(JsonObject o, Map<String, String> p, boolean union) {
		String no = "P" + (++seq);
		if (o == null || !eq(o, "orderStatus", "0")) {
			return res("fail", "nopay", "-1", "orderNeedpay", "-1", "meg", "订单不存在或已支付");
		}
		Hold held = release(o);
		JsonObject m = member(s(o, "memberId").isEmpty() ? v(p, "memberCardNo") : s(o, "memberId"));
		String mid = m == null ? "" : s(m, "id");
		double need = d(o, "amount");
		List<Runnable> take = new ArrayList<>();
		JsonObject red = redFor(mid, v(p, "paymentNO"));
		if (red != null) {
			need -= d(red(s(red, "redpackageId")), "money");
			take.add(() -> put(red, "useState", "1", "orderRedpackage", s(o, "orderId")));
		}
		JsonObject coupon = first("coupons", c -> !mid.isEmpty() && eq(c, "memberId", mid) && eq(c, "cardId", v(p, "couponCode"))
				&& fits(c, s(o, "filmId"), s(o, "cinemaId")));
		if (coupon != null) {
			need -= d(o, "unitPrice");
			take.add(() -> coupon.addProperty("used", "1"));
		}
		JsonObject pa = first("partners", x -> eq(x, "userName", v(p, "userName")) && pw(s(x, "password"), v(p, "password")));
		if (pa != null && need > 0) {
			double use = Math.min(d(pa, "money"), need);
			need -= use;
			take.add(() -> pa.addProperty("money", money(d(pa, "money") - use)));
		}
		if (m != null && need > 0 && !s(m, "payPassword").isEmpty() && pw(s(m, "payPassword"), v(p, "couponPassword"))) {
			double use = Math.min(d(m, "vcBalance"), need);
			need -= use;
			take.add(() -> wallet(m, -use, "购票"));
		}
		if (take.isEmpty() && held != null) {
			need -= held.share();
			take.addAll(held.take());
		}
		need = Math.max(0, need);
		Runnable done = () -> {
			take.forEach(Runnable::run);
			settle(o, no);
		};
		if (need == 0) {
			done.run();
		} else {
			pending.put(no, done);
			o.addProperty("paymentNo", no);
			holds.put(s(o, "orderId"), new Hold(d(o, "amount") - need, take));
		}
		return payReply(no, need, union);
	}

	private record Hold(double share, List<Runnable> take) {
	}

	/** Drops order o's pending payment and returns the share it held, if any. */
	private Hold release(JsonObject o) {
		pending.remove(s(o, "paymentNo"));
		return holds.remove(s(o, "orderId"));
	}

	private JsonObject payReply(String no, double need, boolean union) {
		JsonObject r = res("ok", "nopay", "0", "orderNeedpay", money(need), "paymentNo", no,
				"sellerAccount", "pay@vcfilm.test", "payTzero", "0");
		if (union) {
			r.addProperty("tn", "TN" + no);
		}
		return r;
	}

	/** The payment's notification: runs what a pending payment log or recharge left to do. */
	private JsonObject paid(String paymentNo) {
		Runnable r = pending.remove(paymentNo);
		if (r == null) {
			return fail("支付单不存在");
		}
		r.run();
		return res("ok");
	}

	/** The order's ticket once it is paid (a coupon-card order: that it is paid). */
	private JsonObject ticket(JsonObject o) {
		if (o == null) {
			return fail("订单不存在");
		}
		return eq(o, "orderStatus", "1") ? res("ok", "ticketCode", s(o, "ticketCode")) : fail("订单未支付");
	}

	private JsonObject cancel(JsonObject o) {
		if (o == null || !eq(o, "orderStatus", "0")) {
			return fail("订单不存在或已支付");
		}
		o.addProperty("orderStatus", "2");
		release(o);
		return res("ok");
	}

	private void settle(JsonObject o, String paymentNo) {
		put(o, "orderStatus", "1", "paymentNo", paymentNo, "ticketCode", String.format("%08d", random.nextInt(100000000)));
		if (o.has("card")) {
			arr("coupons").add(put(o.getAsJsonObject("card").deepCopy(), "memberId", s(o, "memberId")));
		}
	}

	/** A record's money is signed and its vcBalance is the balance before it: TradingRecordsListViewAdapter shows their sum. */
	private void wallet(JsonObject m, double change, String type) {
		String before = s(m, "vcBalance");
		m.addProperty("vcBalance", money(d(m, "vcBalance") + change));
		if (!m.has("records")) {
			m.add("records", new JsonArray());
		}
		m.getAsJsonArray("records").add(obj("recordTypeName", type, "recordType", change > 0 ? "1" : "2",
				"recordTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
				"moneyType", change > 0 ? "2" : "1", "money", money(change), "vcBalance", before));
	}

	// ---- views

	private JsonObject cinemaView(JsonObject c) {
		JsonObject o = copy(c, "halls", "policies", "preferentials", "cardTypes", "notices", "services");
		o.add("cinemaService", services(c));
		o.add("cinemaActivityNotices", notices(c));
		return o;
	}

	private JsonArray cinemas(Predicate<JsonObject> f) {
		return ja(all("cinemas").filter(f).map(this::cinemaView));
	}

	private JsonArray services(JsonObject c) {
		return ja(strings(c, "services").stream().map(id -> obj("id", id, "serviceName", SERVICES[Integer.parseInt(id) - 1])));
	}

	private JsonArray notices(JsonObject c) {
		return ja(list(c, "notices").asList().stream().map(n -> {
			JsonObject o = n.getAsJsonObject().deepCopy();
			o.addProperty("faceUrl", img(s(o, "facePath").replace(".png", "")));
			return o;
		}));
	}

	private JsonArray texts(JsonObject c, String key, String name) {
		return ja(list(c, key).asList().stream().map(x -> obj(name, x.getAsString())));
	}

	/** Hot or upcoming films; with a cinema, those it shows, with its promotion. */
	private JsonArray films(boolean hot, String cinemaId) {
		return ja(all("films").filter(f -> f.get("hot").getAsBoolean() == hot
				&& (cinemaId.isEmpty() || plansOf(cinemaId, s(f, "filmId"), "").findAny().isPresent())).map(f -> {
					JsonObject o = filmView(f);
					o.addProperty("promotion", s(cinema(cinemaId), "promotion"));
					return o;
				}));
	}

	/** Hot films that a cinema of the city shows. */
	private JsonArray cityFilms(String cityId) {
		return ja(films(true, "").asList().stream().filter(f -> plansOf("", s(f.getAsJsonObject(), "filmId"), "")
				.anyMatch(x -> eq(cinema(s(x, "cinemaId")), "cityId", cityId))));
	}

	private JsonObject filmView(JsonObject f) {
		JsonObject o = copy(f, "directors", "actors", "hot");
		o.addProperty("picture", img("film" + s(f, "filmId")));
		return o;
	}

	/** A showing whose start time has passed (by the server's clock) is stopped: isSale "1". */
	private JsonObject planView(JsonObject plan) {
		JsonObject o = copy(plan, "hall", "sold");
		LocalDateTime start = LocalDate.parse(s(plan, "planDate")).atTime(LocalTime.parse(s(plan, "playtime")));
		o.addProperty("isSale", start.isAfter(LocalDateTime.now(clock)) ? "0" : "1");
		return o;
	}

	/** The seat ids that the orders not cancelled hold on a showing (all members' when memberId is empty). */
	private Stream<String> held(String planId, String memberId) {
		return orders.asList().stream().map(JsonElement::getAsJsonObject).filter(o -> eq(o, "planId", planId)
				&& !eq(o, "orderStatus", "2") && (memberId.isEmpty() || eq(o, "memberId", memberId)))
				.flatMap(o -> Stream.of(s(o, "seatIds").split(",")));
	}

	/** Every seat of a showing: seatId "row-column", status "1" when sold or held by an order. */
	private JsonArray seats(JsonObject plan) {
		JsonObject hall = plan.getAsJsonObject("hall");
		Set<String> sold = new HashSet<>();
		list(plan, "sold").forEach(x -> sold.add(x.getAsString()));
		held(s(plan, "planId"), "").forEach(sold::add);
		List<String> broken = strings(hall, "broken"), love = strings(hall, "love");
		JsonArray a = new JsonArray();
		for (int r = 1; r <= hall.get("rows").getAsInt(); r++) {
			for (int c = 1; c <= hall.get("cols").getAsInt(); c++) {
				String id = r + "-" + c;
				a.add(obj("seatId", id, "rowNum", String.valueOf(r), "columnNum", String.valueOf(c), "seatName", r + "排" + c + "座",
						"damagedFlg", broken.contains(id) ? "1" : "0", "loveInd", love.contains(id) ? "1" : "0",
						"status", sold.contains(id) ? "1" : "0"));
			}
		}
		return a;
	}

	private JsonObject memberView(JsonObject m) {
		JsonObject o = copy(m, "password", "payPassword", "partner", "records");
		o.addProperty("iconUrl", s(m, "iconUrl").isEmpty() ? "" : url() + s(m, "iconUrl"));
		o.addProperty("balancePassword", !s(m, "payPassword").isEmpty());
		o.addProperty("bindHipiao", !s(m, "partner").isEmpty());
		return o;
	}

	private JsonObject orderView(JsonObject o) {
		long left = 900 - (System.currentTimeMillis() - o.get("created").getAsLong()) / 1000;
		o.addProperty("waitPayseconds", String.valueOf(eq(o, "orderStatus", "0") ? Math.max(0, left) : 0));
		return o;
	}

	private JsonObject cardView(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.addProperty("cname", s(cinema(s(c, "cinemaId")), "cname"));
		o.addProperty("logoImg", img("logo" + s(c, "cinemaId")));
		return o;
	}

	private JsonObject couponView(JsonObject c) {
		JsonObject o = copy(c, "films", "cinemas", "flowNO");
		o.addProperty("filmCount", String.valueOf(c.getAsJsonArray("films").size()));
		o.addProperty("cinemaCount", String.valueOf(c.getAsJsonArray("cinemas").size()));
		o.add("couponFilm", ja(strings(c, "films").stream().map(this::film)
				.map(f -> obj("filmId", s(f, "filmId"), "filmName", s(f, "filmName"), "typeName", s(f, "typeName")))));
		o.add("couponCinema", ja(strings(c, "cinemas").stream().map(this::cinema)
				.map(x -> obj("cinemaId", s(x, "cinemaId"), "cinemaName", s(x, "cname")))));
		return o;
	}

	private boolean fits(JsonObject c, String filmId, String cinemaId) {
		return !c.has("used") && valid(c) && (eq(c, "filmScope", "1") || strings(c, "films").contains(filmId))
				&& (eq(c, "cinemaScope", "1") || strings(c, "cinemas").contains(cinemaId));
	}

	private JsonObject redsView(JsonObject ur) {
		JsonObject o = ur.deepCopy();
		JsonObject rp = red(s(ur, "redpackageId")).deepCopy();
		put(rp, "createTime", s(rp, "useStartTime"), "startTime", s(rp, "useStartTime"), "endTime", s(rp, "useEndTime"),
				"num", "1", "numOrigin", "1", "status", "1", "userLimit", "1");
		put(o, "redpackageName", s(rp, "name"), "fetchTime", s(rp, "useStartTime"));
		if (!o.has("orderRedpackage")) {
			o.addProperty("orderRedpackage", "");
		}
		o.add("redpackage", rp);
		return o;
	}

	private List<JsonObject> userReds(String member, boolean unused) {
		String id = memberId(member);
		return all("userRedpackages").filter(u -> !id.isEmpty() && eq(u, "userId", id))
				.filter(u -> !unused || eq(u, "useState", "0") && valid(red(s(u, "redpackageId")))).toList();
	}

	private JsonObject redFor(String memberId, String packageCode) {
		return userReds(memberId, true).stream().filter(u -> eq(u, "packageCode", packageCode)).findFirst().orElse(null);
	}

	private JsonObject boundCard(Map<String, String> p) {
		String id = memberId(v(p, "memberID"));
		return first("offlineCards", x -> !id.isEmpty() && eq(x, "memberId", id) && eq(x, "cinemaId", v(p, "cinemaID")));
	}

	// ---- lookups

	private JsonObject cinema(String id) {
		return first("cinemas", c -> eq(c, "cinemaId", id));
	}

	private JsonObject film(String id) {
		return first("films", f -> eq(f, "filmId", id));
	}

	private JsonObject plan(String id) {
		return first(plans, x -> eq(x, "planId", id));
	}

	private JsonObject red(String id) {
		return first("redpackages", r -> eq(r, "id", id));
	}

	private JsonObject order(String key) {
		return first(orders, o -> eq(o, "orderId", key) || eq(o, "orderNo", key));
	}

	private JsonObject couponOrder(Map<String, String> p) {
		return first("couponOrders", o -> eq(o, "orderId", v(p, "orderNO")));
	}

	/** A member by id or mobile. */
	private JsonObject member(String key) {
		return key.isEmpty() ? null : first("members", m -> eq(m, "id", key) || eq(m, "mobile", key));
	}

	private String memberId(String key) {
		JsonObject m = member(key);
		return m == null ? "" : s(m, "id");
	}

	/** Showings filtered by cinema, film and date (each ignored when empty; dates compared by their digits). */
	private Stream<JsonObject> plansOf(String cinemaId, String filmId, String date) {
		String day = date.replaceAll("\\D", "");
		return plans.asList().stream().map(JsonElement::getAsJsonObject)
				.filter(x -> (cinemaId.isEmpty() || eq(x, "cinemaId", cinemaId)) && (filmId.isEmpty() || eq(x, "filmId", filmId))
						&& (day.isEmpty() || s(x, "planDate").replace("-", "").equals(day)));
	}

	private boolean code(String mobile, String code) {
		boolean ok = !code.isEmpty() && code.equals(codes.get(mobile));
		if (ok) {
			codes.remove(mobile);
		}
		return ok;
	}

	/** A password matches as sent or as the MD5 hex the client may send. */
	private static boolean pw(String stored, String given) {
		try {
			StringBuilder h = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(stored.getBytes(StandardCharsets.UTF_8))) {
				h.append(String.format("%02x", b));
			}
			return !given.isEmpty() && (given.equals(stored) || given.equalsIgnoreCase(h.toString()));
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean valid(JsonObject o) {
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		return o != null && s(o, "useStartTime").compareTo(now) <= 0 && s(o, "useEndTime").compareTo(now) >= 0;
	}

	// ---- JSON and parameter helpers

	private void on(String segment, Function<Map<String, String>, JsonObject> f) {
		api.put(segment, f);
	}

	private String img(String name) {
		return url() + "/img/" + name + ".png";
	}

	private JsonArray arr(String key) {
		return db.getAsJsonArray(key);
	}

	private Stream<JsonObject> all(String key) {
		return arr(key).asList().stream().map(JsonElement::getAsJsonObject);
	}

	private JsonObject first(String key, Predicate<JsonObject> f) {
		return first(arr(key), f);
	}

	private static JsonObject first(JsonArray a, Predicate<JsonObject> f) {
		return a.asList().stream().map(JsonElement::getAsJsonObject).filter(f).findFirst().orElse(null);
	}

	private static JsonArray list(JsonObject o, String key) {
		return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static List<String> strings(JsonObject o, String key) {
		return list(o, key).asList().stream().map(JsonElement::getAsString).toList();
	}

	private static JsonArray ja(Stream<? extends JsonElement> s) {
		JsonArray a = new JsonArray();
		s.forEach(a::add);
		return a;
	}

	/** Page "start" (1-based page number) of "limit" items; everything when limit is empty. */
	private static JsonArray page(JsonArray a, String start, String limit) {
		int size = limit.isEmpty() ? Integer.MAX_VALUE : Math.max(1, (int) num(limit));
		long from = (Math.max(1, (long) num(start.isEmpty() ? "1" : start)) - 1) * size;
		return ja(a.asList().stream().skip(from).limit(size));
	}

	private static JsonObject copy(JsonObject o, String... drop) {
		JsonObject c = o.deepCopy();
		for (String k : drop) {
			c.remove(k);
		}
		return c;
	}

	private static JsonObject obj(Object... kv) {
		return put(new JsonObject(), kv);
	}

	private static JsonObject put(JsonObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			Object x = kv[i + 1];
			o.add((String) kv[i], x instanceof JsonElement e ? e : x instanceof Boolean b ? new JsonPrimitive(b)
					: x instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(x)));
		}
		return o;
	}

	private static JsonObject res(String status, Object... kv) {
		return put(obj("status", status), kv);
	}

	private static JsonObject fail(String meg) {
		return res("fail", "meg", meg);
	}

	private static String s(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static boolean eq(JsonObject o, String key, String value) {
		return s(o, key).equals(value);
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double d(JsonObject o, String key) {
		return num(s(o, key));
	}

	private static String money(double x) {
		return String.format("%.2f", x);
	}

	private static String v(Map<String, String> p, String name) {
		String x = p.get(name);
		return x == null || x.equals("null") ? "" : x;
	}

	private static void params(String query, Map<String, String> p) {
		if (query == null) {
			return;
		}
		for (String kv : query.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Turns every "@N..." string of the seed into today + N days ("yyyy-MM-dd" followed by the rest). */
	private static void dates(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
				JsonElement y = x.getValue();
				if (y.isJsonPrimitive() && y.getAsString().matches("@-?\\d+.*")) {
					String t = y.getAsString();
					int end = t.indexOf(' ') < 0 ? t.length() : t.indexOf(' ');
					x.setValue(new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(t.substring(1, end))) + t.substring(end)));
				} else {
					dates(y);
				}
			}
		} else if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(VcFilmServer::dates);
		}
	}
}
