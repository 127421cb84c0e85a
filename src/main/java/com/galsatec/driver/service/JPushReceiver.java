/*
 * Reports each broadcast to the GrowingIO agent, then turns the same intent into an explicit one
 * for NotificationService and starts that service. The action and extras reach the service as
 * received.
 */
package com.galsatec.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 把极光推送的广播（及清除通知）交给 NotificationService 处理
 */
public class JPushReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    VdsAgent.onBroadcastReceiver(this, context, intent);
    intent.setClass(context, NotificationService.class);
    context.startService(intent);
  }
}
