package com.galsatec.driver.ui.handshake;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.main.MainActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** What the handshake and batch tests share: where the driver stands, list taps, the local order table. */
public final class Drive {

    private Drive() {
    }

    /** The driver stands at (lat, lng), has seen the tutorials, and is activated up to Main. */
    public static MainActivity startAt(AppRun run, double lat, double lng) {
        // Both the GPS and the network provider report the same fix, so either one the app queries
        // yields (lat, lng).
        LocationManager lm = (LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE);
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(p);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setTime(System.currentTimeMillis());
            Shadows.shadowOf(lm).setLastKnownLocation(p, l);
        }
        SHelper helper = new SHelper(run.app);
        // Every guide is marked as seen so no tutorial overlay covers the views the tests tap.
        for (String k : new String[]{"GUIDE_EPOD", "GUIDE_ETC_DETAIL_PAGER", "GUIDE_ETC_MAIN_PAGER", "SHOW_FUNC_TUTORIAL",
                "GUIDE_IN_TRANSIT", "SHOW_ORDER_DETAIL_TUTORIAL", "GUIDE_PREPICKUP", "GUIDE_SMS"}) {
            helper.putGuideStatus(k, true);
        }
        // as AppRun.startActivated, waiting for the device token before the code is typed
        String phone = "13800000001";
        run.start(com.galsatec.driver.ui.guide.GuideActivity.class);
        run.tap("立即体验");
        run.follow(com.galsatec.driver.ui.login.LoginActivity.class);
        run.type(com.galsatec.driver.R.id.phone_number, phone);
        run.tap(com.galsatec.driver.R.id.activation);
        run.waitUntil(() -> run.server.lastCode(phone) != null && helper.getDeviceToken() != null
                && helper.getSendCount() == 1 && run.current.findViewById(com.galsatec.driver.R.id.activation).isEnabled());
        run.type(com.galsatec.driver.R.id.activation_code, run.server.lastCode(phone));
        run.tap(com.galsatec.driver.R.id.login);
        return run.follow(MainActivity.class);
    }

    /** Waits for a visible text on the current screen. */
    public static View await(AppRun run, String text) {
        View[] v = new View[1];
        // The one-element array lets the lambda hand the found view out. waitUntil keeps polling
        // while it is null.
        run.waitUntil(() -> (v[0] = find(run.current.getWindow().getDecorView(), text)) != null);
        return v[0];
    }

    /** Taps the list row (or button) showing {@code text}. */
    public static void click(AppRun run, String text) {
        View v = await(run, text);
        // Texts inside a list row aren't clickable themselves. Climbing the parents reaches the
        // row or button that takes the tap.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs what the click posted on the main thread before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses the list row showing {@code text}. */
    public static void longPress(AppRun run, String text) {
        View v = await(run, text);
        while (!v.isLongClickable()) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /** The order's milestone in the app's local order table. */
    public static MilestoneNumber localMilestone(AppRun run, String orderId) {
        com.galsatec.driver.bean.OrderDetails order = new OrderDetailsDB(run.app.getContentResolver()).findByOrderId(orderId);
        return order == null ? null : order.prevM.id;   // null while a sync stores the order again
    }

    /** The order's milestone on the server. */
    public static String serverMilestone(AppRun run, String orderId) {
        // Reads prevM.id of the server's order JSON.
        return run.server.state().order(orderId).getAsJsonObject("prevM").get("id").getAsString();
    }

    /** Whether a dialog shown (status dialogs dismiss themselves after a while) showed {@code text}. */
    public static boolean dialogShows(String text) {
        // Dialogs already dismissed are still listed, so a status dialog that closed itself is
        // still found.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (find(d.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters only, so styled text still matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
