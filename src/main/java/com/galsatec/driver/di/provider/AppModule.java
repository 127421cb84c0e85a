/*
 * Builds the application-wide objects from one DriverApplication: its context, its resources, a
 * content resolver, one SHelper, and the Rx data classes that combine these with an ApiService
 * supplied elsewhere in the graph. The SHelper and the ContentResolver are created once in the
 * constructor, and that same pair goes to every Rx object that takes them, so they all share one
 * storage helper and one resolver. Every provider is marked @Singleton. The Rx providers receive
 * the ApiService as a parameter rather than building it.
 */
package com.galsatec.driver.di.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxChatDetails;
import com.galsatec.driver.data.rx.RxEtcDetails;
import com.galsatec.driver.data.rx.RxHsCache;
import com.galsatec.driver.data.rx.RxLogin;
import com.galsatec.driver.data.rx.RxMe;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.data.rx.RxReportLog;
import com.galsatec.driver.data.rx.RxUserInfo;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final DriverApplication application;
    private final SHelper helper;
    /**
     * Not final, but assigned only in the constructor; each provider that needs a resolver reads
     * this one instance.
     */
    private ContentResolver contentResolver;

    public AppModule(DriverApplication application) {
        this.application = application;
        // Created eagerly so that provideSHelper and the Rx providers all hand out the same object
        // instead of each making its own.
        helper = new SHelper(application);
        contentResolver = application.getContentResolver();
    }

    @Provides
    @Singleton
    @ContextLife("Application")
    public Context provideApplicationContext() {
        // Tagged with the Application ContextLife qualifier so it can be injected where that
        // qualifier is requested, as in NetworkModule.provideOkHttpClient.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    protected Resources provideResources() {
        return application.getResources();
    }

    @Provides
    @Singleton
    protected SHelper provideSHelper() {
        return helper;
    }

    @Provides
    @Singleton
    protected ContentResolver provideContentResolver() {
        return contentResolver;
    }

    @Provides
    @Singleton
    protected RxOrderDetails provideRxOrderDetails(ApiService apiService) {
        // provideApplicationContext is called here as a plain method, so the context comes
        // straight from the application rather than through the injection graph.
        return new RxOrderDetails(contentResolver, apiService, helper, provideApplicationContext());
    }

    @Provides
    @Singleton
    protected RxOrderList provideRxOrderList(ApiService apiService) {
        return new RxOrderList(contentResolver, apiService, helper, provideApplicationContext());
    }

    @Provides
    @Singleton
    protected RxPictureDetails provideRxPictureDetails(ApiService apiService) {
        return new RxPictureDetails(contentResolver, apiService, helper, application.getApplicationContext());
    }

    @Provides
    @Singleton
    protected RxReportLog provideRxReportLog(ApiService apiService) {
        return new RxReportLog(apiService, provideApplicationContext());
    }

    @Provides
    @Singleton
    protected RxChatDetails provideRxChatDetails(ApiService apiService) {
        // Chat details receive the Resources in place of the SHelper and a context.
        return new RxChatDetails(contentResolver, apiService, provideResources());
    }

    @Provides
    @Singleton
    protected RxLogin provideRxLogin(ApiService apiService) {
        return new RxLogin(contentResolver, apiService, helper);
    }

    @Provides
    @Singleton
    protected RxEtcDetails provideRxEtcDetails(ApiService apiService) {
        return new RxEtcDetails(contentResolver, apiService, helper, provideApplicationContext());
    }

    @Provides
    @Singleton
    protected RxUserInfo provideRxUserInfo(ApiService apiService) {
        return new RxUserInfo(contentResolver, apiService, helper, provideApplicationContext());
    }

    @Provides
    @Singleton
    protected RxMe provideRxMe(ApiService apiService) {
        // RxMe is given only the ApiService: no resolver, helper or context.
        return new RxMe(apiService);
    }

    @Provides
    @Singleton
    protected UserInfoDB provideUserInfoDB() {
        // Each call builds a new UserInfoDB over the shared resolver.
        return new UserInfoDB(contentResolver);
    }

    @Provides
    @Singleton
    protected RxHsCache provideRxHsCache(ApiService apiService) {
        return new RxHsCache(contentResolver, apiService, helper, provideApplicationContext());
    }

    @Provides
    @Singleton
    protected SettingManager provideSettingManager() {
        // Nothing is constructed here; the module hands out whatever SettingManager.getInstance()
        // returns.
        return SettingManager.getInstance();
    }
}
