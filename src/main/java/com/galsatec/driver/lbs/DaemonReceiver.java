/*
 * Receives broadcasts and only forwards each one to VdsAgent.onBroadcastReceiver, with no other
 * handling.
 */
package com.galsatec.driver.lbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class DaemonReceiver extends BroadcastReceiver{

    public DaemonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        VdsAgent.onBroadcastReceiver(this, context, intent);
    }

}
