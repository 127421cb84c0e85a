package com.galsatec.driver.ui.me;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.login.LoginActivity;
import com.galsatec.driver.ui.main.MainActivity;

/**
 * From a fresh install, activates a phone up to Main, as AppRun.startActivated does, but types the code only once
 * the app has stored the device token the server answered with (the server logs the code before the app reads the
 * answer, and a login without the token is refused with 421).
 */
public class Activated {

    public static MainActivity main(AppRun run, String phone) {
        run.start(GuideActivity.class);
        run.tap("立即体验");
        run.follow(LoginActivity.class);
        return fromLogin(run, phone);
    }

    private static AppRun last;

    /**
     * The driver leaves the app of the last run: each screen still alive is destroyed, so that its presenters let go
     * of the process-wide event bus and loaders (the next test's app would get their events and calls otherwise).
     */
    public static void leave() throws Exception {
        if (last == null) return;
        java.lang.reflect.Field f = AppRun.class.getDeclaredField("opened");
        f.setAccessible(true);
        for (Object o : (java.util.List<?>) f.get(last)) {
            android.app.Activity a = (android.app.Activity) o;
            try {
                if (!a.isDestroyed()) androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                // a screen that can't be destroyed cleanly keeps nothing the next test needs
            }
        }
        last = null;
    }

    /** Activates {@code phone} from the Login screen up to Main. */
    public static MainActivity fromLogin(AppRun run, String phone) {
        last = run;
        run.type(R.id.phone_number, phone);
        run.tap(R.id.activation);
        run.waitUntil(() -> run.server.lastCode(phone) != null
                && !new SHelper(run.app).getDeviceToken().isEmpty());
        run.type(R.id.activation_code, run.server.lastCode(phone));
        run.tap(R.id.login);
        return run.follow(MainActivity.class);
    }
}
