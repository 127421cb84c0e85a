package com.galsatec.driver.push;

import android.app.Activity;
import android.content.Intent;

import com.galsatec.driver.AppRun;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the push, update and tutorial tests. */
public class Steps {

    /** From a fresh install, activation up to {@code screen}, as AppRun.startActivated, in a fresh "process". */
    public static <T extends Activity> T activate(AppRun run, String phone, Class<T> screen) {
        // a fresh process: the screens of earlier tests in this JVM stay subscribed to the static EventBus
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        return run.startActivated(phone, screen);
    }

    /** Android runs the services the app started; those of class {@code service} get their intent, the others are dropped. */
    public static void runStartedServices(AppRun run, Class<? extends android.app.Service> service) {
        Intent next;
        // Loops until the queue is empty. A service started while another runs is drained too.
        while ((next = Shadows.shadowOf(run.app).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                // Each intent gets a fresh service instance with startId 1.
                Robolectric.buildService(service, next).create().startCommand(0, 1);
            }
        }
    }
}
