/*
 * Fetches one kind of film-booking data per instance over HTTP GET and hands the parsed result to
 * a BusinessCallBack3. The constructors that take an id, or an id plus three more strings, pick a
 * request builder by comparing the class's toString text against fixed names. The builder
 * assembles a URL, mostly with a path segment made from the class's simple name, and passes it to
 * getData. getData parses the response body with Gson into that same class and routes it to the
 * matching show method on the callback. The two-argument constructor only stores its arguments and
 * sends nothing.
 */
package ixravia.cn.vcfilm.base.business;

import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaMinPrice.CinemaMinPrice;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmReviewByFilmId.FilmReviewByFilmId;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;
import ixravia.cn.vcfilm.base.businessDAO.BusinessCallBack3;
import ixravia.cn.vcfilm.base.config.Constants;
import ixravia.cn.vcfilm.base.util.HHLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BusinessControl3<T> {


    private static String TAG = BusinessControl3.class.getSimpleName();
    /**
     * Drives both steps: which request is built and, once the response arrives, which show method
     * gets it, so it must be set before getData runs.
     */
    Class<T> getBusinessClass;
    /**
     * These fields hold the latest parsed result of each kind; with one class per instance, at
     * most one of them is ever filled.
     */
    ViewFilmInfo viewFilmInfo;
    CinemaMinPrice cinemaMinPrice;
    AllSeatFromVC allSeatFromVC;
    BookingSeat bookingSeat;
    FilmReviewByFilmId filmReviewByFilmId;
    FilmPlan filmPlan;
    AllSeat allSeat;
    BusinessCallBack3 businessCallBack3;
    String id;
    String value1;
    String value2;

    public BusinessControl3(Class<T> getBusinessClass, BusinessCallBack3 businessCallBack3) {
        this.getBusinessClass = getBusinessClass;
        this.businessCallBack3 = businessCallBack3;
    }

    /**
     * Sends its request at once, and the data arrives later through the callback. A class outside
     * these four names sends nothing and never calls back. Example: AllSeat.class prints as "class
     * ixravia.cn.vcfilm.base.bean.allSeat.AllSeat" and takes the last branch.
     */
    public BusinessControl3(Class<T> getBusinessClass, String id, BusinessCallBack3 businessCallBack3) {
        this.getBusinessClass = getBusinessClass;
        this.id = id;
        this.businessCallBack3 = businessCallBack3;


        // Class.toString yields "class " plus the fully qualified name, so moving or renaming a
        // bean stops it matching here and in getData.
        if ("class ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo".equals(getBusinessClass.toString())) {
            getViewFilmInfo(getBusinessClass, id);
        } else if ("class ixravia.cn.vcfilm.base.bean.cinemaMinPrice.CinemaMinPrice".equals(getBusinessClass.toString())) {
            getCinemaMinPrice(getBusinessClass, id);
        } else if ("class ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC".equals(getBusinessClass.toString())) {
            getAllSeatFromVC(getBusinessClass, id);
        } else if ("class ixravia.cn.vcfilm.base.bean.allSeat.AllSeat".equals(getBusinessClass.toString())) {
            getAllSeat(getBusinessClass, id);
        }
    }

    /**
     * The extra strings mean different things per class. For reviews, value1 and value2 are the
     * page number and page size; for FilmPlan they are cinema, date and member; for BookingSeat,
     * value1 is the member id. Only FilmPlan uses value3.
     */
    public BusinessControl3(Class<T> getBusinessClass, String id, String value1, String value2, String value3, BusinessCallBack3 businessCallBack3) {
        this.getBusinessClass = getBusinessClass;
        this.id = id;
        this.value1 = value1;
        this.value2 = value2;
        this.businessCallBack3 = businessCallBack3;
        if ("class ixravia.cn.vcfilm.base.bean.filmReviewByFilmId.FilmReviewByFilmId".equals(getBusinessClass.toString())) {
            getFilmReviewByFilmId(getBusinessClass, id, value1, value2);
        } else if ("class ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan".equals(getBusinessClass.toString())) {
            getFilmPlan(getBusinessClass, id, value1, value2, value3);
        } else if ("class ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat".equals(getBusinessClass.toString())) {
            getBookingSeat(getBusinessClass, id, value1);
        }

    }


    /**
     * Example: AllSeat gives "getAllSeat", so the request goes to booking/getAllSeat with planID
     * appended. Parameters are joined as given without URL encoding, so they must already be
     * URL-safe.
     */
    private void getAllSeat(Class<T> getBusinessClass, String planID) {
        String business = getBusinessClass.toString();
        String ss = stringInsert(business);
        String url = "https://movies-api.example/booking/" + ss +
                "?token=YOUR_API_TOKEN&planID=" + planID;
        getData(url, getBusinessClass);

    }

    /**
     * Same booking path as getAllSeat; only the derived name differs, here getAllSeatFromVC.
     */
    private void getAllSeatFromVC(Class<T> getBusinessClass, String planID) {
        String business = getBusinessClass.toString();
        String ss = stringInsert(business);

        String url = "https://movies-api.example/booking/" + ss +
                "?token=YOUR_API_TOKEN&planID=" + planID;
        getData(url, getBusinessClass);

    }

    /**
     * Adds a fixed platform=12 and the member id to the booking/getBookingSeat request.
     */
    private void getBookingSeat(Class<T> getBusinessClass, String planID, String memberId) {
        String business = getBusinessClass.toString();
        String ss = stringInsert(business);
        String url = "https://movies-api.example/booking/" + ss +
                "?token=YOUR_API_TOKEN&planID=" + planID +
                "&platform=12&memberId=" + memberId;
        getData(url, getBusinessClass);

    }

    /**
     * Goes under the cinemaPlan path, as getFilmPlan, with four caller values and a fixed
     * platform=12.
     */
    private void getFilmPlan(Class<T> getBusinessClass, String filmID,
                             String cinemaID, String planDate, String memberID) {
        String business = getBusinessClass.toString();
        String ss = stringInsert(business);
        String url = "https://movies-api.example/cinemaPlan/" + ss +
                "?token=YOUR_API_TOKEN&filmID=" + filmID + "&cinemaID=" + cinemaID +
                "&planDate=" + planDate + "&platform=12" +
                "&memberID=" + memberID;
        getData(url, getBusinessClass);

    }


    /**
     * Page number and page size are passed through as strings; nothing here checks that they are
     * numeric.
     */
    private void getFilmReviewByFilmId(Class<T> getBusinessClass, String filmID,
                                       String pageNo, String pageSize) {
        String business = getBusinessClass.toString();
        String ss = stringInsert(business);
        String url = "https://movies-api.example/film/" + ss +
                "?token=YOUR_API_TOKEN&filmID=" + filmID + "&pageNo=" + pageNo +
                "&pageSize=" + pageSize;
        getData(url, getBusinessClass);

    }

    /**
     * Uses the fixed path film/viewFilmInfo; stringInsert would have produced getViewFilmInfo
     * instead.
     */
    private void getViewFilmInfo(Class<T> getBusinessClass, String filmID) {
        String url = "https://movies-api.example/film/viewFilmInfo?token=YOUR_API_TOKEN" +
                "&filmID=" + filmID;
        getData(url, getBusinessClass);


    }

    /**
     * Example: CinemaMinPrice gives cinema/getCinemaMinPrice with the cinemaID parameter.
     */
    private void getCinemaMinPrice(Class<T> getBusinessClass, String cinemaID) {
        String business = getBusinessClass.toString();
        String ss = stringInsert(business);
        String url = "https://movies-api.example/cinema/" + ss +
                "?token=YOUR_API_TOKEN&cinemaID=" + cinemaID;

        getData(url, getBusinessClass);

    }

    /**
     * Each call makes its own HttpUtils, with connect and read timeouts both set to
     * Constants.TIME_OUT. The send is asynchronous, so the constructor that triggered it returns
     * before any show method runs.
     */
    private void getData(final String url, final Class<T> clazz) {
        HttpUtils http = new HttpUtils();
        http.configTimeout(Constants.TIME_OUT);
        http.configSoTimeout(Constants.TIME_OUT);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception,
                                  String errMessage) {
                // The regex replaces the token value, up to the next '&', with *** before the URL
                // is logged.
                HHLog.d(TAG, "url-->>" + url.replaceAll("token=[^&]*", "token=***") + " failed: " + errMessage);
                // The show method is told with null, as for an empty body.
                onSuccess(null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // A null responseInfo, which arrives only via onFailure, becomes the empty string.
                // Gson parses that to null, so no exception is raised and the failure path cannot
                // loop.
                String json = responseInfo == null ? "" : new String(responseInfo.result);
                HHLog.d(TAG, "url-->>" + url);
                HHLog.d(TAG, "responseInfo-->>" + json);
                Gson gson = new Gson();

                // This dispatch reads the field getBusinessClass rather than clazz. Both are the
                // same object because every caller passes the field's value. The order of the
                // string checks must cover the same classes as the constructors. A class sent but
                // missing here gets no callback. Malformed JSON is a failed request, reported
                // as null.
                try {
                    if ("class ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo".equals(getBusinessClass.toString())) {
                        // The cast matches the branch because clazz is the same class that was
                        // compared; the result is kept in its field and also passed on.
                        viewFilmInfo = (ViewFilmInfo) gson.fromJson(json, clazz);
                        businessCallBack3.showViewFilmInfo(viewFilmInfo);

                    } else if ("class ixravia.cn.vcfilm.base.bean.cinemaMinPrice.CinemaMinPrice".equals(getBusinessClass.toString())) {
                        cinemaMinPrice = (CinemaMinPrice) gson.fromJson(json, clazz);
                        businessCallBack3.showCinemaMinPrice(cinemaMinPrice);

                    } else if ("class ixravia.cn.vcfilm.base.bean.filmReviewByFilmId.FilmReviewByFilmId".equals(getBusinessClass.toString())) {
                        filmReviewByFilmId = (FilmReviewByFilmId) gson.fromJson(json, clazz);
                        businessCallBack3.showFilmReviewByFilmId(filmReviewByFilmId);
                    } else if ("class ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan".equals(getBusinessClass.toString())) {
                        filmPlan = (FilmPlan) gson.fromJson(json, clazz);
                        businessCallBack3.showFilmPlan(filmPlan);
                    } else if ("class ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat".equals(getBusinessClass.toString())) {
                        bookingSeat = (BookingSeat) gson.fromJson(json, clazz);
                        businessCallBack3.showBookingSeat(bookingSeat);
                    } else if ("class ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC".equals(getBusinessClass.toString())) {
                        allSeatFromVC = (AllSeatFromVC) gson.fromJson(json, clazz);
                        businessCallBack3.showAllSeatFromVC(allSeatFromVC);
                    } else if ("class ixravia.cn.vcfilm.base.bean.allSeat.AllSeat".equals(getBusinessClass.toString())) {
                        allSeat = (AllSeat) gson.fromJson(json, clazz);
                        businessCallBack3.showAllSeat(allSeat);
                    }
                } catch (JsonSyntaxException e) {
                    // Logs the parse message and then comes straight back into onSuccess with
                    // null, so the callback receives null exactly once.
                    onFailure(null, e.getMessage());
                }
            }
        });
    }

    // Turns "class a.b.Name" into the request name "getName".
    private String stringInsert(String s) {
        // Example: "class ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan" gives "FilmPlan", then
        // "getFilmPlan". Without a dot, lastIndexOf returns -1, so the whole string is kept.
        String ss = s.substring((s.lastIndexOf('.')) + 1);
        StringBuffer sb = new StringBuffer(ss);
        sb.insert(0, "get");
        return sb.toString();

    }


}
