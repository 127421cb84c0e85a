/*
 * Pairs a push service type with the device's push id.
 */
package com.galsatec.driver.bean;

import com.galsatec.push.PushType;

public class PushClientInfo {
    public PushType serverPushType;
    public String pushId;

    public PushClientInfo(PushType pushType, String pushId) {
        this.serverPushType = pushType;
        this.pushId = pushId;
    }
}
