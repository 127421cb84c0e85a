/*
 * Model for the ID card screen: it resolves string resources and sends an ID card check request
 * through RxUserInfo, returning an Observable that does the network work on the IO scheduler and
 * delivers the Boolean result on the main thread.
 */
package com.galsatec.driver.ui.settings.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.request.CheckIdCardRequest;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.settings.contract.IdCardContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 身份证model
 */

public class IdCardModelImpl implements IdCardContract.IdCardModel {
    private Resources resources;

    RxUserInfo userInfo;

    @Inject
    public IdCardModelImpl(RxUserInfo userInfo, Resources resources) {
        this.userInfo = userInfo;
        this.resources = resources;
    }

    @Override
    public String getString(int id) {
        return resources.getString(id);
    }

    @Override
    public String getString(int id, Object... params) {
        return resources.getString(id, params);
    }

    /**
     * 校验身份证，向服务器发送请求
     */
    public Observable<Boolean> checkIdCard(CheckIdCardRequest request) {
        // The result and any error both arrive on the main thread, so subscribers may touch views
        // directly.
        return userInfo.checkDriverIdCard(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
