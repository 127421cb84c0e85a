/*
 * Request body wrapping a list of push client entries; the constructor stores the given list
 * itself, not a copy.
 */
package com.galsatec.driver.bean.request;

import com.galsatec.driver.bean.PushClientInfo;

import java.util.List;

/**
 * 上传百度Clinet请求
 */

public class PushClientRequest {

    public List<PushClientInfo> pushList;

    public PushClientRequest(List<PushClientInfo> pushList) {
        this.pushList = pushList;
    }

}
