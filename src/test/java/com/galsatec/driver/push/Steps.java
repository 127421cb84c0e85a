package com.galsatec.driver.push;

import android.app.Activity;
import android.content.Intent;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.login.LoginActivity;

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

    /** On Login: asks for the code, waits until the app stored the device token it answered, logs in with the code. */
    public static <T extends Activity> T login(AppRun run, String phone, Class<T> screen) {
        run.follow(LoginActivity.class);
        run.type(R.id.phone_number, phone);
        run.tap(R.id.activation);
        run.waitUntil(() -> run.server.lastCode(phone) != null && !new SHelper(run.app).getDeviceToken().isEmpty());
        run.type(R.id.activation_code, run.server.lastCode(phone));
        run.tap(R.id.login);
        return run.follow(screen);
    }

    /** Android runs the services the app started; those of class {@code service} get their intent, the others are dropped. */
    public static void runStartedServices(AppRun run, Class<? extends android.app.Service> service) {
        Intent next;
        while ((next = Shadows.shadowOf(run.app).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                Robolectric.buildService(service, next).create().startCommand(0, 1);
            }
        }
    }
}
