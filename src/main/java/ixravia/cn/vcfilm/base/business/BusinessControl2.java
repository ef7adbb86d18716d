/*
 * Makes the cinema-specific requests for BusinessCallBack2: each request-starting constructor
 * matches the bean class's toString text against fixed names and builds a GET URL under cinema/,
 * notice/ or cinemaPlan/ with stringInsert. getData sends it, parses the reply into the bean and
 * calls the matching show method. The two-argument constructor only stores its inputs and starts
 * no request; the others make at most one request per instance. A failed request or a malformed
 * body reaches the show method as null.
 */
package ixravia.cn.vcfilm.base.business;

import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.businessDAO.BusinessCallBack2;
import ixravia.cn.vcfilm.base.config.Constants;
import ixravia.cn.vcfilm.base.util.HHLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BusinessControl2<T> {
	/**
	 * Evaluates to "BusinessControl2"; every log line in this class uses it.
	 */
	private static String TAG = BusinessControl2.class.getSimpleName();
	BusinessCallBack2 businessCallBack2;
	Class<T> getBusinessClass;
	/**
	 * args0 is always the id from the constructor; args1 and args2 change meaning with the
	 * endpoint, as set in the four-argument constructor.
	 */
	String args0, args1, args2;

	/**
	 * Stores only the class and callback; it makes no request and calls no method.
	 */
	public BusinessControl2(Class<T> getBusinessClass,
			BusinessCallBack2 businessCallBack2) {
		this.getBusinessClass = getBusinessClass;
		this.businessCallBack2 = businessCallBack2;
	}

	/**
	 * cinemaID is sent as noticeID for CinemaNoticInfoById; ServiceByCinemaID also accepts null
	 * here, which drops the parameter.
	 */
	public BusinessControl2(Class<T> getBusinessClass, final String cinemaID,
			BusinessCallBack2 businessCallBack2) {
		this.getBusinessClass = getBusinessClass;
		this.args0 = cinemaID;
		this.businessCallBack2 = businessCallBack2;
		if ("class ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID"
				.equals(getBusinessClass.toString())) {
			// Passes the field args0, which was just set to cinemaID.
			getServiceByCinemaID(getBusinessClass, args0);

		} else if ("class ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID"
				.equals(getBusinessClass.toString())) {
			getCinemaPreferentialByCinemaID(getBusinessClass, cinemaID);

		} else if ("class ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID"
				.equals(getBusinessClass.toString())) {
			getCinemaPolicyByCinemaID(getBusinessClass, cinemaID);
		} else if ("class ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID"
				.equals(getBusinessClass.toString())) {
			getCinemaMemberCardByCinemaID(getBusinessClass, cinemaID);
		} else if ("class ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById.CinemaNoticInfoById"
				.equals(getBusinessClass.toString())) {
			getCinemaNoticInfoById(getBusinessClass, cinemaID);

		}

	}

	/**
	 * For CinemaNoticeListByCinemaID args1 is limit and args2 noticeType; for
	 * CinemaPlanListByCinemaID args1 is planDate and args2 chName.
	 */
	public BusinessControl2(Class<T> getBusinessClass, String cinemaID,
			String args1, String args2, BusinessCallBack2 businessCallBack2) {
		this.getBusinessClass = getBusinessClass;
		this.args0 = cinemaID;
		this.args1 = args1;
		this.args2 = args2;
		this.businessCallBack2 = businessCallBack2;
		if ("class ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID"
				.equals(getBusinessClass.toString())) {
			getCinemaNoticeListByCinemaID(getBusinessClass, cinemaID, args1,
					args2);

		} else if ("class ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID"
				.equals(getBusinessClass.toString())) {
			getCinemaPlanListByCinemaID(getBusinessClass, cinemaID, args1, args2);

		}

	}

	private void getCinemaPlanListByCinemaID(Class<T> getBusinessClass,
			String cinemaID, String planDate, String chName) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// A null chName leaves the parameter out; with cinemaID "7" and planDate "d" the URL ends
		// "cinemaPlan/getCinemaPlanListByCinemaID?token=...&cinemaID=7&planDate=d".
		if (chName == null) {
			// 拼接url
			String url = "http://open.cinema-api.example/cinemaPlan/" + ss
					+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID
					+ "&planDate=" + planDate;
			getData(url, getBusinessClass);
		} else {
			// 拼接url
			String url = "http://open.cinema-api.example/cinemaPlan/" + ss
					+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID
					+ "&planDate=" + planDate + "&chName=" + chName;
			getData(url, getBusinessClass);
		}

	}

	/**
	 * The id goes into the noticeID parameter under the notice/ path, with the fixed platform=12.
	 */
	private void getCinemaNoticInfoById(Class<T> getBusinessClass,
			String noticeID) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);

		// 拼接url
		String url = "http://open.cinema-api.example/notice/" + ss
				+ "?token=YOUR_API_TOKEN" + "&noticeID=" + noticeID
				+ "&platform=12";
		getData(url, getBusinessClass);

	}

	private void getCinemaNoticeListByCinemaID(Class<T> getBusinessClass,
			String cinemaID, String limit, String noticeType) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// Only limit is optional; noticeType and platform=12 are appended in both branches.
		if (limit == null) {
			// 拼接url
			String url = "http://open.cinema-api.example/notice/" + ss
					+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID
					+ "&noticeType=" + noticeType + "&platform=12";
			getData(url, getBusinessClass);
		} else {
			// 拼接url
			String url = "http://open.cinema-api.example/notice/" + ss
					+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID
					+ "&limit=" + limit + "&noticeType=" + noticeType
					+ "&platform=12";
			getData(url, getBusinessClass);
		}

	}

	/**
	 * The member-card, policy and preferential builders produce the same URL shape and differ only
	 * in the endpoint name stringInsert derives.
	 */
	private void getCinemaMemberCardByCinemaID(Class<T> getBusinessClass,
			String cinemaID) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);

		// 拼接url
		String url = "http://open.cinema-api.example/cinema/" + ss
				+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID;
		getData(url, getBusinessClass);
	}

	private void getCinemaPolicyByCinemaID(Class<T> getBusinessClass,
			String cinemaID) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);

		// 拼接url
		String url = "http://open.cinema-api.example/cinema/" + ss
				+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID;
		getData(url, getBusinessClass);
	}

	private void getCinemaPreferentialByCinemaID(Class<T> getBusinessClass,
			String cinemaID) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);

		// 拼接url
		String url = "http://open.cinema-api.example/cinema/" + ss
				+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID;
		getData(url, getBusinessClass);
	}

	private void getServiceByCinemaID(Class<T> getBusinessClass, String cinemaID) {
		String business = getBusinessClass.toString();
		// 处理方法名
		String ss = stringInsert(business);
		// A null cinemaID requests the service list with only the token.
		if (cinemaID == null) {
			// 拼接url
			String url = "http://open.cinema-api.example/cinema/" + ss
					+ "?token=YOUR_API_TOKEN";
			getData(url, getBusinessClass);
		} else {
			// 拼接url
			String url = "http://open.cinema-api.example/cinema/" + ss
					+ "?token=YOUR_API_TOKEN" + "&cinemaID=" + cinemaID;
			getData(url, getBusinessClass);
		}

	}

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
						// Logs the masked URL and the error text, then calls onSuccess(null), so
						// the callback receives null as it would for an empty body.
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
						// the empty string parses to null without throwing, so the round trip ends
						// after one pass.
						try {
							// 解析json数据
							if ("class ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID"
									.equals(getBusinessClass.toString())) {
								serviceByCinemaID = (ServiceByCinemaID) gson
										.fromJson(json, clazz);
								businessCallBack2
										.showServiceByCinemaID(serviceByCinemaID);

							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID"
									.equals(getBusinessClass.toString())) {
								cinemaPreferentialByCinemaID = (CinemaPreferentialByCinemaID) gson
										.fromJson(json, clazz);
								businessCallBack2
										.showCinemaPreferentialByCinemaID(cinemaPreferentialByCinemaID);

							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID"
									.equals(getBusinessClass.toString())) {
								cinemaPolicyByCinemaID = (CinemaPolicyByCinemaID) gson
										.fromJson(json, clazz);
								businessCallBack2
										.showCinemaPolicyByCinemaID(cinemaPolicyByCinemaID);
							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID"
									.equals(getBusinessClass.toString())) {
								cinemaMemberCardByCinemaID = (CinemaMemberCardByCinemaID) gson
										.fromJson(json, clazz);
								businessCallBack2
										.showCinemaMemberCardByCinemaID(cinemaMemberCardByCinemaID);
							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID"
									.equals(getBusinessClass.toString())) {
								cinemaNoticeListByCinemaID = (CinemaNoticeListByCinemaID) gson
										.fromJson(json, clazz);
								businessCallBack2
										.showCinemaNoticeListByCinemaID(cinemaNoticeListByCinemaID);
							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById.CinemaNoticInfoById"
									.equals(getBusinessClass.toString())) {
								cinemaNoticInfoById = (CinemaNoticInfoById) gson
										.fromJson(json, clazz);
								businessCallBack2
										.showCinemaNoticInfoById(cinemaNoticInfoById);
							} else if ("class ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID"
									.equals(getBusinessClass.toString())) {
								cinemaPlanListByCinemaID = (CinemaPlanListByCinemaID) gson
										.fromJson(json, clazz);
								businessCallBack2
										.showCinemaPlanListByCinemaID(cinemaPlanListByCinemaID);
							}
						} catch (JsonSyntaxException e) {
							onFailure(null, e.getMessage());
						}

					}
				});
	}

	/**
	 * Each holds the last result parsed for its type, written in getData just before it is passed
	 * to the callback.
	 */
	CinemaNoticeListByCinemaID cinemaNoticeListByCinemaID;
	ServiceByCinemaID serviceByCinemaID;
	CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID;
	CinemaPolicyByCinemaID cinemaPolicyByCinemaID;
	CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID;
	CinemaNoticInfoById cinemaNoticInfoById;
	CinemaPlanListByCinemaID cinemaPlanListByCinemaID;

	/**
	 * Builds the endpoint name from the bean's simple name. For example, "class
	 * ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID" becomes
	 * "getCinemaPolicyByCinemaID", which is then appended to the path prefix chosen by each method
	 * (cinema/, notice/ or cinemaPlan/). With no '.', lastIndexOf gives -1 and the whole string is
	 * kept.
	 */
	private String stringInsert(String className) {
		String ss = className.substring(className.lastIndexOf(".") + 1);
		StringBuffer sb = new StringBuffer(ss);
		sb.insert(0, "get");
		return sb.toString();
	}
}
