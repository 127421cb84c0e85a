/*
 * Logs each received action and reacts to screen-off and location-provider changes. For every
 * other action, recognised or not, it asks LbsManager to start its service, passing the action as
 * a label.
 */
package com.galsatec.driver.lbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class KeepLiveReceiver extends BroadcastReceiver {

    //日志TAG
    public static final String TAG = "KeepLiveReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);

        String action = intent.getAction();
        LbsManager.logInfo(TAG, "接收到广播: " + action);

        if (action.equals(Intent.ACTION_SCREEN_OFF))//息屏
        {
            LbsManager.logInfo(TAG, "息屏广播");
            // Screen-off is the only action here that opens the keep-alive activity, and it still
            // goes on to start the service below.
            LbsManager.getInstance().startKeepLiveActivity();
        }
        else if(action.equals("com.galsatec.driver.ui.keeplive.job_scheduler"))
        {
            LbsManager.logInfo(TAG, "JobScheduler启动KeepLiveService广播");
        }
        else if(action.equals("com.galsatec.driver.ui.keeplive.alert_mgr"))
        {
            LbsManager.logInfo(TAG, "AlertManger启动KeepLiveService广播");
        }
        else if(action.equals(LocationManager.PROVIDERS_CHANGED_ACTION))
        {
            LbsManager.logInfo(TAG, "Location providers changed广播");
            // This branch returns early, so a provider change restarts GPS tracking but skips the
            // startService call at the end.
            LbsManager.getInstance().startGpsTracking(context);
            return;
        }
        else if(action.equals(Intent.ACTION_BATTERY_CHANGED))
        {
            //电池信息
            float current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // The level is turned into a fraction of the scale, for example 45 of 100 gives 0.45.
            // If both extras are missing, -1 / -1 logs 1.0.
            float total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            LbsManager.logInfo(TAG, "电池-当前电量:"+current/total);
        }
        else if(action.equals(Intent.ACTION_BATTERY_LOW))
        {
            LbsManager.logInfo(TAG, "电池-电量较低");
        }
        else if(action.equals(Intent.ACTION_BATTERY_OKAY))
        {
            LbsManager.logInfo(TAG, "电池-电量饱和");
        }
        else if(action.equals(Intent.ACTION_POWER_CONNECTED))
        {
            LbsManager.logInfo(TAG, "电池-正在充电");
        }
        else if (action.equals(Intent.ACTION_POWER_DISCONNECTED))
        {
            LbsManager.logInfo(TAG, "电池-取消充电");
        }

        // Every branch except the provider-change one ends up here.
        LbsManager.startService("广播Action:"+action, context);
    }
}
