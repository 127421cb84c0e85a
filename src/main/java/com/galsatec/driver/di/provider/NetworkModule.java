/*
 * Builds the HTTP stack: an OkHttpClient with header, logging and gzip interceptors and 60-second
 * connect, read and write limits, then a Retrofit ApiService on top of that client. The base URL
 * is read from SHelper when provideApiService runs, with XttClient's default host passed as the
 * argument. The URL stays fixed for the life of the ApiService that is returned.
 */
package com.galsatec.driver.di.provider;

import android.content.Context;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.remote.GzipRequestInterceptor2;
import com.galsatec.driver.data.remote.HeaderInterceptor;
import com.galsatec.driver.data.remote.HttpLoggingInterceptor;
import com.galsatec.driver.location.LogUtil;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(SHelper sHelper, @ContextLife("Application") Context context) {
        // Log lines go to LogUtil under separate tags for the URL line, the request body and the
        // response body.
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtil.info2("[HTTP][URL]", message);
                }

                @Override
                public void logRequestBody(String message) {
                    LogUtil.info2("[HTTP][REQUEST]", message);
                }

                @Override
                public void logResponseBody(String message) {
                    LogUtil.info2("[HTTP][RESPONSE]", message);
                }
            });
        // log uploads are not written to the HTTP log
        httpLoggingInterceptor.addSkipRequestUrl("ws/mobile/v1/logs");
        // Application interceptors run in the order they are added: HeaderInterceptor first, then
        // logging, then gzip, so the logger sees headers that were already added. Stetho is a
        // network interceptor and sees each request at the network stage. Retry on connection
        // failure is turned off, so a failed connection is reported to the caller as an error
        // instead of being retried by OkHttp.
        return new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(context, sHelper))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new GzipRequestInterceptor2())
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    @Provides
    @Singleton
    public ApiService provideApiService(OkHttpClient okHttpClient, SHelper sHelper) {
        String url = sHelper.getServerValue(XttClient.getDefaultHost());
        // Retrofit needs a base URL that ends with a slash, so one is added when it is missing: a
        // value ending in "v1" becomes one ending in "v1/". HttpUrl.parse returns null for text
        // that is not an http or https URL, and in that case httpUrl.toString() on the next line
        // throws NullPointerException.
        HttpUrl httpUrl = HttpUrl.parse(url.endsWith("/") ? url : url + "/");
        Log.v("Api", "Server Host:" + httpUrl.toString());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

}
