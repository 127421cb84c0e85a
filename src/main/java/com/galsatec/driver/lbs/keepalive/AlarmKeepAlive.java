/*
 * Schedules a repeating wake-up broadcast to KeepLiveReceiver through AlarmManager as one
 * KeepAlive strategy. init must run first, because it creates the PendingIntent and fetches the
 * AlarmManager that start and stop use. start clears any earlier alarm before setting a new one,
 * so repeated starts leave a single schedule.
 */
package com.galsatec.driver.lbs.keepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.location.HomeIconConfig;
import com.galsatec.driver.lbs.KeepLiveReceiver;

public class AlarmKeepAlive implements KeepAlive {

  private AlarmManager alarmManager;
  private PendingIntent pendingIntent;

  public void init (Context context) {
    Intent intent = new Intent(context, KeepLiveReceiver.class);
    intent.setAction("com.galsatec.driver.ui.keeplive.alert_mgr");
    VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    // Request code 0 with FLAG_UPDATE_CURRENT gives every init the same PendingIntent identity,
    // which lets cancel match it later.
    PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, broadcast);
    pendingIntent = broadcast;
    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  }

  public void start () {
    cancelAlarm();
    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ HomeIconConfig.oneMinuteMillis, HomeIconConfig.fiveMinutesMillis, pendingIntent);
  }

  public void stop () {
    cancelAlarm();
  }

  public void cancelAlarm () {
    if (pendingIntent != null) {
      alarmManager.cancel(pendingIntent);
    }
  }

}
