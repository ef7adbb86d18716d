/*
 * Turns a bean class plus zero, one or two string arguments into a GET request against the cinema
 * and film API, then parses the reply into that bean and hands it to the matching show method of
 * BusinessCallBack. Each constructor compares the class's toString text with fixed names and calls
 * one URL builder, which derives the endpoint name with stringInsert and passes the URL to
 * getData. getData sends the request and returns at once; the parsing and the callback run later,
 * in the request callback. A class that matches no name starts no request, so the callback is
 * never called, and each instance makes at most one request.
 */
package ixravia.cn.vcfilm.base.business;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaServiceList.CinemaServiceList;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.businessDAO.BusinessCallBack;
import ixravia.cn.vcfilm.base.config.Constants;
import ixravia.cn.vcfilm.base.util.HHLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BusinessControl<T> {
	/**
	 * Evaluates to "BusinessControl"; every log line in this class uses it.
	 */
	private static String TAG = BusinessControl.class.getSimpleName();
	private BusinessCallBack businessCallBack;
	/**
	 * Its toString text chooses the endpoint at construction and the parser branch in getData;
	 * most branches in getData read this field rather than the clazz parameter, so both must name
	 * the same class.
	 */
	private Class<T> getBusinessClass;
	/**
	 * getHotFilmByCityId reads args0 and getCinemaListByCityIdAndFilmId reads args1 instead of
	 * their own parameters, so these fields must be assigned before a builder runs, as the
	 * constructors do.
	 */
	private String args0, args1;

	/**
	 * A Class prints as "class " followed by its fully qualified name, so only the exact
	 * TicketCity and FutureFilm beans match here; a renamed or moved bean falls through and no
	 * request is made.
	 */
	public BusinessControl(Class<T> getBusinessClass,
			BusinessCallBack businessCallBack) {
		HHLog.d(TAG, getBusinessClass.toString());
		this.getBusinessClass = getBusinessClass;
		this.businessCallBack = businessCallBack;

		if ("class ixravia.cn.vcfilm.base.bean.TicketCity"
				.equals(getBusinessClass.toString())) {
			getTicketCity(getBusinessClass);
		} else if ("class ixravia.cn.vcfilm.base.bean.FutureFilm"
				.equals(getBusinessClass.toString())) {
			getFutureFilm(getBusinessClass);
		}

	}

	/**
	 * args0 is the city id for HotFilmByCityId and CinemaListByCityId, the cinema id for
	 * CinemaInfoByID and the optional serviceType for CinemaServiceList.
	 */
	public BusinessControl(Class<T> getBusinessClass, String args0,
			BusinessCallBack businessCallBack) {
		HHLog.d(TAG, getBusinessClass.toString());
		// Set before dispatch because getHotFilmByCityId builds its URL from this field.
		this.args0 = args0;
		this.getBusinessClass = getBusinessClass;
		this.businessCallBack = businessCallBack;

		if ("class ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId"
				.equals(getBusinessClass.toString())) {
			getHotFilmByCityId(getBusinessClass, args0);

		} else if ("class ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId"
				.equals(getBusinessClass.toString())) {
			getCinemaListByCityId(getBusinessClass, args0);
		} else if ("class ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID"
				.equals(getBusinessClass.toString())) {
			getCinemaInfoByID(getBusinessClass, args0);
		} else if ("class ixravia.cn.vcfilm.base.bean.cinemaServiceList.CinemaServiceList"
				.equals(getBusinessClass.toString())) {
			getCinemaServiceList(getBusinessClass, args0);
		}

	}

	/**
	 * Only CinemaListByCityIdAndFilmId takes two arguments: args0 is the city id and args1 the
	 * film id.
	 */
	public BusinessControl(Class<T> getBusinessClass, String args0,
			String args1, BusinessCallBack businessCallBack) {
		HHLog.d(TAG, getBusinessClass.toString());
		this.args0 = args0;
		// Must be set before dispatch, since the builder takes filmID from this field.
		this.args1 = args1;
		this.getBusinessClass = getBusinessClass;
		this.businessCallBack = businessCallBack;

		if ("class ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId"
				.equals(getBusinessClass.toString())) {
			getCinemaListByCityIdAndFilmId(getBusinessClass, args0, args1);
		}

	}

	private void getCinemaServiceList(Class<T> getBusinessClass,
			String serviceType) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// A null serviceType leaves the parameter out: null gives
		// "cinema/getCinemaServiceList?token=..." and "2" gives the same plus "&serviceType=2".
		if (serviceType == null) {
			// 拼接url
			String url = "http://open.cinema-api.example/cinema/" + ss
					+ "?token=YOUR_API_TOKEN";
			getData(url, getBusinessClass);
		} else {
			// 拼接url
			String url = "http://open.cinema-api.example/cinema/" + ss
					+ "?token=YOUR_API_TOKEN" + "&serviceType=" + serviceType;
			getData(url, getBusinessClass);
		}
	}

	/**
	 * The cinema id is concatenated as given, followed by the fixed platform=12.
	 */
	private void getCinemaInfoByID(Class<T> getBusinessClass, String cinemaID) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// 拼接url
		String url = "http://open.cinema-api.example/cinema/" + ss
				+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID
				+ "&platform=12";
		getData(url, getBusinessClass);
	}

	/**
	 * The endpoint is spelled out because stringInsert would give getCinemaListByCityId, which is
	 * not the path used here.
	 */
	private void getCinemaListByCityId(Class<T> getBusinessClass, String cityId) {
		// 拼接url
		String url = "http://open.cinema-api.example/cinema/getCinemaList?token=YOUR_API_TOKEN"
				+ "&cityId=" + cityId + "&platform=12";
		getData(url, getBusinessClass);
	}

	/**
	 * With cityId "1" and a film id "9" in args1, the URL ends
	 * "film/getCinemaListByCityIdAndFilmId?token=...&cityId=1&filmID=9&platform=12".
	 */
	private void getCinemaListByCityIdAndFilmId(Class<T> getBusinessClass,
			String cityId, String filmID) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// 拼接url
		String url = "http://open.cinema-api.example/film/" + ss
				+ "?token=YOUR_API_TOKEN" + "&cityId=" + cityId + "&filmID="
				+ args1 + "&platform=12";
		getData(url, getBusinessClass);

	}

	/**
	 * cityId comes from args0, which holds the same value as cityID because only the one-argument
	 * constructor calls this.
	 */
	private void getHotFilmByCityId(Class<T> getBusinessClass, String cityID) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// 拼接url
		String url = "http://open.cinema-api.example/film/" + ss
				+ "?token=YOUR_API_TOKEN" + "&cityId=" + args0 + "&platform=12";
		getData(url, getBusinessClass);

	}

	/**
	 * Takes no caller arguments; only the token and platform=12 are sent.
	 */
	private void getFutureFilm(Class<T> getBusinessClass) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// 拼接url
		String url = "http://open.cinema-api.example/film/" + ss
				+ "?token=YOUR_API_TOKEN" + "&platform=12";
		getData(url, getBusinessClass);
	}

	/**
	 * Takes no caller arguments; only the token is sent.
	 */
	private void getTicketCity(Class<T> getBusinessClass) {

		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// 拼接url
		String url = "http://open.cinema-api.example/cinema/" + ss
				+ "?token=YOUR_API_TOKEN";
		getData(url, getBusinessClass);
	}

	// ---------------------------------------getData
	private void getData(final String url, final Class<T> clazz) {
		// A new HttpUtils per request, with both the connection and the socket timeout taken from
		// Constants.TIME_OUT.
		HttpUtils http = new HttpUtils();
		http.configTimeout(Constants.TIME_OUT);
		http.configSoTimeout(Constants.TIME_OUT);
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Logs the masked URL and the error text, then falls through to
						// onSuccess(null), so the caller sees the same null whether the request
						// failed or the body was empty.
						HHLog.d(TAG, "url-->>"
								+ url.replaceAll("token=[^&]*", "token=***") + " failed: " + arg1);
						// The show method is told with null, as for an empty body.
						onSuccess(null);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// responseInfo is null only on the path from onFailure, which turns it
						// into an empty body.
						String json = responseInfo == null ? "" : new String(responseInfo.result);
						// token is masked so it does not end up in the log
						HHLog.d(TAG, "url-->>"
								+ url.replaceAll("token=[^&]*", "token=***"));
						HHLog.d(TAG, "responseInfo-->>" + json);
						// Gson returns null for an empty body, so the show method can receive
						// null. A malformed body is a failed request.
						Gson gson = new Gson();
						// A JsonSyntaxException goes to onFailure, which calls onSuccess(null);
						// the empty string then parses to null without throwing, so this round
						// trip happens only once.
						try {
							// 解析json数据
							if ("class ixravia.cn.vcfilm.base.bean.TicketCity"
									.equals(clazz.toString())) {
								tc = (TicketCity) gson.fromJson(json, clazz);
								businessCallBack.showTicketCity(tc);
							} else if ("class ixravia.cn.vcfilm.base.bean.FutureFilm"
									.equals(clazz.toString())) {
								futureFilm = (FutureFilm) gson.fromJson(json, clazz);
								businessCallBack.showFutureFilm(futureFilm);
							} else if ("class ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId"
									.equals(getBusinessClass.toString())) {
								hotFilmByCityId = (HotFilmByCityId) gson.fromJson(
										json, clazz);
								businessCallBack
										.showHotFilmByCityId(hotFilmByCityId);
							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId"
									.equals(getBusinessClass.toString())) {
								cinemaListByCityIdAndFilmId = (CinemaListByCityIdAndFilmId) gson
										.fromJson(json, clazz);
								businessCallBack
										.showCinemaListByCityIdAndFilmId(cinemaListByCityIdAndFilmId);
							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId"
									.equals(getBusinessClass.toString())) {
								cinemaListByCityId = (CinemaListByCityId) gson
										.fromJson(json, clazz);
								businessCallBack
										.showCinemaListByCityId(cinemaListByCityId);
							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID"
									.equals(getBusinessClass.toString())) {
								cinemaInfoByID = (CinemaInfoByID) gson.fromJson(
										json, clazz);
								businessCallBack
										.showCinemaInfoByID(cinemaInfoByID);
							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaServiceList.CinemaServiceList"
									.equals(getBusinessClass.toString())) {
								cinemaServiceList = (CinemaServiceList) gson
										.fromJson(json, clazz);
								businessCallBack
										.showCinemaServiceList(cinemaServiceList);
							}
						} catch (JsonSyntaxException e) {
							onFailure(null, e.getMessage());
						}
					}
				});
	}

	/**
	 * Each holds the last result parsed for its type; getData writes one just before passing it to
	 * the callback.
	 */
	private FutureFilm futureFilm;
	private TicketCity tc;
	private CinemaServiceList cinemaServiceList;
	private CinemaInfoByID cinemaInfoByID;
	private CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId;
	private CinemaListByCityId cinemaListByCityId;
	private HotFilmByCityId hotFilmByCityId;

	/**
	 * Builds the endpoint name from the bean's simple name. For example, "class
	 * ixravia.cn.vcfilm.base.bean.TicketCity" becomes "getTicketCity", so the bean class name must
	 * equal the server method name. With no '.', lastIndexOf gives -1 and the whole string is
	 * kept.
	 */
	private String stringInsert(String className) {
		String ss = className.substring(className.lastIndexOf(".") + 1);
		StringBuffer sb = new StringBuffer(ss);
		sb.insert(0, "get");
		return sb.toString();
	}

}
