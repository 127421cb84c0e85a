/*
 * Retrofit endpoint declarations. Each call sends its map as URL query parameters of a POST and
 * returns an Observable that issues the request only when subscribed. The two URL calls share the
 * Resp shape, and the token call yields a TokenModel.
 */
package com.meltario.network;

import com.meltario.model.response.Resp;
import com.velnetor.dbo.sdk.resp.TokenModel;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ServerApi {
    /**
     * 获取h5地址
     */
    @POST("/api/v1/redEnvelope/getCommonRedEnvelopeUrl.shtml")
    Observable<Resp> getRedEnvelopeUrl(@QueryMap Map<String, String> parmaer);

    /**
     * 获取h5地址
     */
    @POST("/api/v1/redEnvelope/getOperateRedEnvelopeUrl.shtml")
    Observable<Resp> getUniqueRedEnvelopeUrl(@QueryMap Map<String, String> parmaer);

    /**
     * 获取webToken
     */
    @POST("/api/v1/redEnvelope/getWebToken.shtml")
    Observable<TokenModel> getToken(@QueryMap Map<String, String> parmaer);
}
