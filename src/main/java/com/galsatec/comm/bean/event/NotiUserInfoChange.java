/*
 * Event that wraps a UserIdentityInfo; the constructor stores the reference as given, and the
 * setter can replace it later.
 */
package com.galsatec.comm.bean.event;

import com.galsatec.comm.bean.e_signature.UserIdentityInfo;

/**
 * 用户资料变更了
 */
public class NotiUserInfoChange {

    UserIdentityInfo mUserIdentityInfo;

    public NotiUserInfoChange(UserIdentityInfo info){
        mUserIdentityInfo = info;
    }

    public UserIdentityInfo getUserIdentityInfo() {
        return mUserIdentityInfo;
    }

    public void setUserIdentityInfo(UserIdentityInfo mUserIdentityInfo) {
        this.mUserIdentityInfo = mUserIdentityInfo;
    }
}
