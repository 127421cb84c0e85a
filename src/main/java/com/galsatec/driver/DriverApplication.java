/*
 * Application entry for the driver app. onCreate stores the static instance, builds the
 * AppComponent, points the network client at the saved or default server and starts location
 * keep-alive. Other code reaches these through getInstance, getContext and the AppComponent
 * getters, which work only after onCreate has run.
 */
package com.galsatec.driver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.lbs.KeepLiveReceiver;
import com.galsatec.driver.lbs.LbsManager;

/**
 * 司机App的Application：创建AppComponent，初始化定位保活。
 */
public class DriverApplication extends Application {

    private static DriverApplication instance;

    // 息屏时启动的保活Activity（由KeepLiveActivity自己设置）
    public AppCompatActivity keepLiveActivity;

    private AppComponent appComponent;

    public static DriverApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set the instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that any static access during the later setup steps sees this instance.
        instance = this;
        appComponent = AppComponent.AppComponentFactory.create(this);
        // The stored server value falls back to the client's default host when none has been
        // saved.
        XttClient.initServer(new SHelper(this).getServerValue(XttClient.getDefaultHost()));
        LbsManager.getInstance().initialize(this);
        com.galsatec.driver.geo.CommonHelper.setContext(this); // 其单位格式化通过它读取字符串

        // 息屏、电量、充电及定位开关的广播只能动态注册
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered on the Application for the process's lifetime; it is not unregistered here.
        registerReceiver(new KeepLiveReceiver(), filter);
    }

    /**
     * 服务器地址改变后（ConfServerActivity）重建AppComponent，之后的请求使用新地址。
     */
    public void resetAppComponent() {
        // Callers that already hold the previous component keep using it; only later lookups see
        // the new one.
        appComponent = AppComponent.AppComponentFactory.create(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * 各界面取AppComponent的入口（与getAppComponent相同）。
     */
    public AppComponent registerKeepLiveReceiver() {
        return appComponent;
    }
}
