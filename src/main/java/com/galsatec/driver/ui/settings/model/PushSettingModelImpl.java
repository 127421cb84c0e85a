/*
 * Model for push settings: it resolves string resources and wraps RxUserInfo's register and
 * deregister push calls as Observables that run on the IO scheduler and deliver on the main
 * thread. Registration is keyed by an alias string; deregistration takes no argument.
 */
package com.galsatec.driver.ui.settings.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.settings.contract.PushSettingContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推送设置model
 */

public class PushSettingModelImpl implements PushSettingContract.PushSettingModel {
    private Resources resources;
    private RxUserInfo userInfo;

    @Inject
    public PushSettingModelImpl(Resources resources, RxUserInfo userInfo) {
        this.resources = resources;
        this.userInfo = userInfo;
    }

    @Override
    public String getString(int id) {
        return resources.getString(id);
    }

    @Override
    public String getString(int id, Object... params) {
        return resources.getString(id, params);
    }

    /**注册极光推送*/
    public Observable<Boolean> registerPush(String alias) {
        // The Boolean result and any error are both delivered on the main thread, ready for direct
        // view updates.
        return userInfo.registerJPushNotification(alias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**取消注册极光推送*/
    public Observable<Boolean> deregisterPush() {
        return userInfo.deregisterJPushNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
