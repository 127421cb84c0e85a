/*
 * Fetches the driver's own data for the me screens: personal statistics, a newly created
 * invitation and a page of ratings. All three methods unwrap a BaseResponse the same way. A null
 * response becomes a NetworkConnectionException, an unsuccessful one becomes a ResponseException
 * with a message and the response's code type, and a successful one emits only its data field.
 * Each request is subscribed on the IO scheduler.
 */
package com.galsatec.driver.data.rx;

import com.galsatec.driver.bean.RatingResult;
import com.galsatec.driver.bean.me.PersonalStatistic;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.truck.DriverInvitation;
import com.galsatec.driver.data.exception.NetworkConnectionException;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.remote.ApiService;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * About me module
 */
public class RxMe {

    private static final String TAG = "RxMe";

    /**
     * The only dependency; each public method wraps exactly one of its calls.
     */
    private ApiService mApiService;

    public RxMe(ApiService apiService) {
        mApiService = apiService;
    }

    /**
     * Get driver's personal statistic information
     *
     * @return PersonalStatistic
     */
    public Observable<PersonalStatistic> getPersonalStatistic() {
        return mApiService.getPersonalStatistic()
                .flatMap(
                        new Func1<BaseResponse<PersonalStatistic>, Observable<PersonalStatistic>>() {
                            @Override
                            public Observable<PersonalStatistic> call(
                                    BaseResponse<PersonalStatistic> response) {
                                // Null and unsuccessful responses are turned into different
                                // exception types, so a caller can tell a network problem from a
                                // server-side rejection.
                                if (response == null) {
                                    return Observable.error(
                                            new NetworkConnectionException("网络异常"));
                                }
                                if (response.isSuccess()) {
                                    return Observable.just(response.data);
                                } else {
                                    return Observable.error(new ResponseException("更新我的页面统计数据失败",
                                            response.getCodeType()));
                                }
                            }
                        }
                ).subscribeOn(Schedulers.io());
    }


    /**
     * create the invitation
     *
     * @return DriverInvitation
     */
    public Observable<DriverInvitation> createInvitation(String activeCode) {
        // activeCode is passed straight to the service, and only the invitation in the response's
        // data field is emitted.
        return mApiService.createInvitation(activeCode)
                .flatMap(
                        new Func1<BaseResponse<DriverInvitation>, Observable<DriverInvitation>>() {
                            @Override
                            public Observable<DriverInvitation> call(
                                    BaseResponse<DriverInvitation> response) {
                                if (response == null) {
                                    return Observable.error(
                                            new NetworkConnectionException("网络异常"));
                                }
                                if (response.isSuccess()) {
                                    return Observable.just(response.data);
                                } else {
                                    return Observable.error(new ResponseException("更新我的页面统计数据失败",
                                            response.getCodeType()));
                                }
                            }
                        }
                ).subscribeOn(Schedulers.io());
    }

    /**
     * Get your ratings list
     *
     * @param page page index
     * @return RatingResult
     */
    public Observable<RatingResult> getDriverRatingList(int page) {
        // The page size is fixed at 10, so each call asks the server for ten ratings of the given
        // page.
        return mApiService.getDriverRatingList(page, 10)
                .flatMap(
                        new Func1<BaseResponse<RatingResult>, Observable<RatingResult>>() {
                            @Override
                            public Observable<RatingResult> call(
                                    BaseResponse<RatingResult> response) {
                                if (response == null) {
                                    return Observable.error(new NetworkConnectionException("网络异常"));
                                }
                                if (response.isSuccess()) {
                                    // The data field is emitted as is, so an empty page reaches
                                    // the subscriber as a normal RatingResult, not as an error.
                                    return Observable.just(response.data);
                                } else {
                                    return Observable.error(new ResponseException("获取评分列表失败",
                                            response.getCodeType()));
                                }
                            }
                        }
                ).subscribeOn(Schedulers.io());
    }
}
