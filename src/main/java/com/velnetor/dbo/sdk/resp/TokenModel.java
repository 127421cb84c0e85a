/*
 * Reply of ServerApi.getToken holding the status, the message and the webToken; toString prints
 * all three.
 */
package com.velnetor.dbo.sdk.resp;

/**
 * webToken 请求返回bean
 */

public class TokenModel {

    public String respstat;
    public String respmsg;
    public String webToken;

    @Override
    public String toString() {
        return "TokenModel{" +
                "respstat='" + respstat + '\'' +
                ", respmsg='" + respmsg + '\'' +
                ", webToken='" + webToken + '\'' +
                '}';
    }
}
