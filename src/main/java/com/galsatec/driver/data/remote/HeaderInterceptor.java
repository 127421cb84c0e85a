/*
 * OkHttp interceptor that fails each call at once, with an IOException, when the device reports no
 * network. Otherwise it forwards a copy of the request with the stored device token added as a
 * header. It keeps the Context and SHelper from construction and reads the token again on every
 * call.
 */
package com.galsatec.driver.data.remote;

import android.content.Context;

import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.ConnectionUtils;
import com.galsatec.driver.location.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor  implements Interceptor {

    public static final String HEAD_DEVICE_TOKEN = "deviceTokenId";
    public static final String HEAD_VERSION = "version";
    SHelper sHelper;
    Context context;

    public HeaderInterceptor(Context context,SHelper sHelper) {
        this.sHelper = sHelper;
        this.context=context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {

        boolean connectStatus=ConnectionUtils.isNetworkAvailable(context);
        if(!connectStatus){
            throw  new IOException("network unavailable");
        }
        // A null or empty token becomes an empty string, so the header is still added, with an
        // empty value, and the log records only whether a token exists.
        String token = sHelper.getDeviceToken();
        if(StringUtils.isEmpty(token)){
            token="";
        }
        LogUtil.info2("HeaderInterceptor","DeviceTokenId present:"+!token.isEmpty());

        Request original = chain.request();
        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader(HEAD_DEVICE_TOKEN, token);

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
