package com.galsatec.driver.ui.me;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.ui.main.MainActivity;

/** Activates a phone up to Main, and keeps the run so that {@link #leave()} can close its screens afterwards. */
public class Activated {

    /**
     * Remembers the run so that leave() can close its screens.
     */
    public static MainActivity main(AppRun run, String phone) {
        last = run;
        return run.startActivated(phone, MainActivity.class);
    }

    /**
     * Only one run is kept. A later main or fromLogin call replaces the earlier one.
     */
    private static AppRun last;

    /**
     * The driver leaves the app of the last run: each screen still alive is destroyed, so that its presenters let go
     * of the process-wide event bus and loaders (the next test's app would get their events and calls otherwise).
     */
    public static void leave() throws Exception {
        // Does nothing when no run was recorded, or when leave already ran.
        if (last == null) return;
        // Reads AppRun's private "opened" list by reflection. Renaming that field makes this fail
        // at runtime.
        java.lang.reflect.Field f = AppRun.class.getDeclaredField("opened");
        f.setAccessible(true);
        for (Object o : (java.util.List<?>) f.get(last)) {
            android.app.Activity a = (android.app.Activity) o;
            try {
                // Screens already destroyed are skipped, so no screen gets onDestroy twice.
                if (!a.isDestroyed()) androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                // a screen that can't be destroyed cleanly keeps nothing the next test needs
            }
        }
        // Cleared so that a second leave does nothing.
        last = null;
    }

    /** Activates {@code phone} from the Login screen up to Main. */
    public static MainActivity fromLogin(AppRun run, String phone) {
        last = run;
        return run.login(phone, MainActivity.class);
    }
}
