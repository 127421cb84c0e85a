/*
 * Wraps the identity calls of RxUserInfo so each one starts on the IO scheduler and delivers to
 * its observers on the Android main thread. The Resources are passed to IUserInfoModel.
 */
package com.galsatec.driver.ui.user.identity;

import android.content.res.Resources;

import com.galsatec.comm.bean.e_signature.IdentityFile;
import com.galsatec.comm.bean.e_signature.UserIdentityInfo;
import com.galsatec.comm.ui.user.model.IUserInfoModel;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.user.contract.UserInfoContract;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdentityModel extends IUserInfoModel implements UserInfoContract.UserInfoModel {
    RxUserInfo rxUserInfo;

    @Inject
    public IdentityModel(RxUserInfo rxUserInfo, Resources resources) {
        super(resources);
        this.rxUserInfo = rxUserInfo;
    }

    /**
     * The upload does not start until something subscribes. Its result arrives on the main thread,
     * so observers can update views directly.
     */
    public Observable<IdentityFile> uploadIdentityFile(File file) {
        return rxUserInfo.uploadIdentityFile(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the filled identity info to the server, with the same threading as the upload.
     */
    public Observable<UserIdentityInfo> updateESignInfo(UserIdentityInfo identityInfo) {
        return rxUserInfo.updateUserESignInfo(identityInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
