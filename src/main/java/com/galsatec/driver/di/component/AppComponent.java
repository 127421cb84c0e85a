/*
 * Defines the app-wide Dagger component: AppModule and NetworkModule supply its bindings, its
 * provision methods expose them to dependent components such as ActivityComponent, and its inject
 * methods fill members of a few classes directly. AppComponentFactory builds it from the
 * application and keeps the built instance in a static field.
 */
package com.galsatec.driver.di.component;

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
import com.galsatec.driver.di.provider.AppModule;
import com.galsatec.driver.di.provider.NetworkModule;
import com.galsatec.driver.service.uploadfile.UploadFileService;
import com.galsatec.driver.ui.DialogActivity;
import com.galsatec.driver.ui.ocr.EpodUploader;
import com.galsatec.driver.ui.redpacket.RedPacketListActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Basic component offer basic objects. {Context,Resources,etc..}
 */
@Component(
        modules = {AppModule.class, NetworkModule.class}
)
@Singleton
public interface AppComponent {
    // Carries the Application qualifier, so a dependent component that needs this Context must
    // request it with the same qualifier.
    @ContextLife("Application")
    Context getApplicationContext();

    Resources getResources();

    SHelper getSHelper();

    ApiService getApiService();

    RxOrderDetails getRxOrderDetails();

    RxOrderList getRxOrderList();

    RxPictureDetails getRxPictureDetails();

    RxReportLog getRxReportLog();

    RxChatDetails getRxChatDetails();

    RxLogin getRxLogin();

    RxEtcDetails getRxEtcDetails();

    RxUserInfo getRxUserInfo();

    RxHsCache getRxHsCache();

    RxMe getRxMe();

    UserInfoDB getUserInfoDB();

    SettingManager getSettingManager();

    // These classes are injected from this component directly rather than through
    // ActivityComponent, so they can only receive bindings reachable from AppModule and
    // NetworkModule.
    void inject(UploadFileService uploadFileService);

    void inject(DialogActivity dialogActivity);

    void inject(EpodUploader epodUploader);

    void inject(RedPacketListActivity redPacketListActivity);

    final class AppComponentFactory {
        static public AppComponent instance;
        private AppComponentFactory() {
        }
        public static AppComponent create(DriverApplication application) {
            // create replaces instance on every call, so a second call yields a fresh component
            // whose cached singletons are not shared with the first, and instance stays null until
            // create has run. No NetworkModule is passed, so the builder supplies a default one.
            instance = DaggerAppComponent.builder()
                    .appModule(new AppModule(application))
                    .build();
            return instance;
        }
    }
}
