/*
 * Pushes the logged-in user to GrowingIO analytics. An empty phone clears the user id and stops
 * there; otherwise the phone becomes the user id and the other four arguments are set as profile
 * variables.
 */
package com.galsatec.driver.location;

import com.galsatec.comm.utils.StringUtils;
import com.growingio.android.sdk.collection.GrowingIO;

/**
 * GrowingIO 用户信息
 */
public class GrowingIoHelper {

    /**
     * 登录后设置用户；手机号为空时清除用户
     */
    public static void setUser(String phone, String name, String companies, String isTest, String host) {
        GrowingIO growingIO = GrowingIO.getInstance();
        if (StringUtils.isEmpty(phone)) {
            growingIO.clearUserId();
            return;
        }
        growingIO.setUserId(phone);
        growingIO.setPeopleVariable("name", name);
        growingIO.setPeopleVariable("companies", companies);
        growingIO.setPeopleVariable("isTest", isTest);
        growingIO.setPeopleVariable("host", host);
    }
}
