/*
 * Data access for the account info screen: it wraps the log-report and user-info sources as RxJava
 * Observables that deliver on the Android main thread, and resolves string resources. The
 * user-info calls also subscribe on the IO scheduler, while the two log calls keep whatever thread
 * their source uses for the work. Nothing runs until the presenter subscribes.
 */
package com.galsatec.driver.ui.settings.model;

import android.content.res.Resources;

import com.galsatec.comm.bean.e_signature.UserIdentityInfo;
import com.galsatec.comm.bean.request.LogInfoRequest;
import com.galsatec.driver.bean.UserAccountDetailsOrigin;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxReportLog;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.settings.contract.AccountInfoContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账户信息model
 */

public class AccountInfoModelImpl implements AccountInfoContract.AccountInfoModel {
    private Resources resources;

    RxReportLog reportLog;

    RxOrderDetails orderDetails;

    RxUserInfo userInfo;

    @Inject
    public AccountInfoModelImpl(RxUserInfo userInfo, RxOrderDetails orderDetails, RxReportLog reportLog, Resources resources) {
        this.reportLog = reportLog;
        this.resources = resources;
        this.orderDetails = orderDetails;
        this.userInfo = userInfo;
    }

    /**获取日志上报信息*/
    public Observable<LogInfoRequest> fetchLogInfo() {
        // There is no subscribeOn here, so the work runs on the subscribing thread unless
        // RxReportLog schedules it itself; only delivery moves to the main thread.
        return reportLog.getLogInfo()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**提交app日志*/
    public Observable<Boolean> reportAppLog(LogInfoRequest request) {
        return reportLog.reportAppLog(request)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**获取用户信息*/
    public Observable<UserAccountDetailsOrigin> fetchUserInfo() {
        // subscribeOn moves the request onto the IO pool, and observeOn lets subscribers update
        // views directly from the result.
        return userInfo.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**拉取用户电子签名信息*/
    public Observable<UserIdentityInfo> fetchUserESignInfo() {
        return userInfo.queryUserESignInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getString(int id) {
        return resources.getString(id);
    }

    @Override
    public String getString(int id, Object... params) {
        // The params fill the resource string's format placeholders in order, e.g. a string
        // containing %1$s with the param 3 comes back with 3 inserted.
        return resources.getString(id, params);
    }
}
