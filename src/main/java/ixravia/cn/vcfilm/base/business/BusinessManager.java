/*
 * Starts one of two requests, chosen by a business name, and reports through a BusinessCallBack.
 * "getTicketCity" is fetched here and parsed by Gson into TicketCity, while "getFutureFilm" is
 * handed to a BusinessControl built with FutureFilm.class. Any other name starts nothing.
 */
package ixravia.cn.vcfilm.base.business;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.businessDAO.BusinessCallBack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BusinessManager {
	/**
	 * Starts null and is set only by a successful parse.
	 */
	TicketCity tc;
	BusinessCallBack businessCallBack;
	private static final String url = "https://ticket-city.example/cinema/getTicketCity?token=YOUR_API_TOKEN";
	/**
	 * business must be non-null, since equals is called on it.
	 */
	public BusinessManager(String business, BusinessCallBack businessCallBack) {
		this.businessCallBack = businessCallBack;
		if (business.equals("getTicketCity")) {
			getTicketCity();
		} else if (business.equals("getFutureFilm")) {
			getFutureFilm();
		}

	}
	
	private void getFutureFilm() {
		// The created object is not stored; FutureFilm.class and the callback are passed along.
		new BusinessControl<FutureFilm>(FutureFilm.class, businessCallBack);
	}

	private void getTicketCity() {
		HttpUtils http = new HttpUtils();
		// No timeouts are configured here, so HttpUtils defaults apply.
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String errMessage) {
				System.out.println("error request!");
				System.out.println(exception);
				System.out.println(errMessage);
				businessCallBack.showTicketCity(null);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String s=new String(responseInfo.result);
				System.out.println(responseInfo.result.toString());
				Gson gson = new Gson();
				// The parsed city data is kept in tc and handed to the callback; a malformed body
				// hands it null.
				try {
					tc= gson.fromJson(s, TicketCity.class);
				} catch (JsonSyntaxException e) {
					System.out.println(e);
				}
				// Runs even after a parse error, so the callback always hears back on success.
				businessCallBack.showTicketCity(tc);
				
			}
		});

	}

}
