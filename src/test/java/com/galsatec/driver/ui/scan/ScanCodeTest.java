package com.galsatec.driver.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.dock.TruckStatusType;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.ui.appt.ApptCheckInActivity;
import com.galsatec.driver.ui.handshake.Drive;
import com.galsatec.driver.ui.handshake.ConfirmBatchHsActivity;
import com.galsatec.driver.ui.handshake.ConfirmDispatchHsActivity2;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.search.SearchOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scanning codes and dock appointments: the camera's decoded text goes to the scanner's own callback. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    /** Activates the phone from a fresh install up to Main (waits for the device token before typing the code). */
    public static MainActivity start(AppRun run, String phone) {
        run.start(com.galsatec.driver.ui.guide.GuideActivity.class);
        run.tap("立即体验");
        run.follow(com.galsatec.driver.ui.login.LoginActivity.class);
        run.type(R.id.phone_number, phone);
        run.tap(R.id.activation);
        // Typing waits for four things: the server's code, a stored device token, exactly one code
        // sent, and the activation button enabled again on the current screen.
        run.waitUntil(() -> run.server.lastCode(phone) != null
                && new com.galsatec.driver.data.local.SHelper(run.app).getDeviceToken() != null
                && new com.galsatec.driver.data.local.SHelper(run.app).getSendCount() == 1
                && run.current.findViewById(R.id.activation).isEnabled());
        run.type(R.id.activation_code, run.server.lastCode(phone));
        run.tap(R.id.login);
        return run.follow(MainActivity.class);
    }

    /** Back on Main, the driver opens the scanner from its home icon in the Orders header. */
    public static ScanCodeActivity openScanner(AppRun run, MainActivity main) {
        // Points run.current back at Main, so Drive.click searches Main even after another screen
        // was followed.
        run.current = main;
        Drive.click(run, "扫一扫");
        return run.follow(ScanCodeActivity.class);
    }

    public static void position(AppRun run, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Unlike OrderListsTest.at, this fix carries an accuracy of 10 m.
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf((LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    static String truckStatus(AppRun run, int id) {
        synchronized (run.server.state()) {
            return run.server.state().dockAppts.get(id).get("truckStatus").getAsString();
        }
    }

    /** Taps the list row (the RecyclerView item) that shows {@code text}. */
    public static void tapRow(AppRun run, String text) {
        // Climbs from the matching text to the direct child of the RecyclerView, the item's root
        // view, and clicks that.
        View v = find(run.current.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
        run.waitUntil(() -> true);
    }

    /**
     * Depth-first search returning the first exact text match; unlike OrderListsTest.all, it also
     * looks inside hidden views.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the view showing {@code text} in a dialog on screen. */
    public static void tapInDialog(AppRun run, String text) {
        // Only dialogs still showing are searched, in the order Robolectric recorded them; the
        // first match is clicked.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) {
                v.performClick();
                run.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in a dialog: " + dialogText());
    }

    /**
     * Each TextView's text is followed by '|', so a contains check can match within one view's
     * text or across neighbouring views.
     */
    public static String dialogText() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) collect(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void scannedOrderNumberOpensSearch() throws Exception {
        try (AppRun run = new AppRun()) {
            openScanner(run, start(run, "13800000001"));
            // Taps the camera view before the scan is fed in.
            run.tap(R.id.barcodeView);
            run.scan("SO1003");
            run.follow(SearchOrderActivity.class);
            run.waitUntil(() -> java.util.Collections.frequency(AppRun.texts(run.current), "SO1003") == 2);   // keyword and the found order
        }
    }

    /**
     * At the dock's position, an ARRIVAL-key scan lists DA-501 on ApptCheckInActivity. Checking in
     * the pick-up row moves 501 to ARRIVAL on the server and locally and shows a success dialog.
     */
    @Test
    public void dockArrivalChecksInInsideTheRadius() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = start(run, "13800000001");
            OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
            run.waitUntil(() -> db.queryDockApptById(501) != null);   // the start-up sync stored the appointments
            // This point is inside the dock's 500 m radius; the refused case at 31.30 lies outside
            // it.
            position(run, 31.2301, 121.4701);
            openScanner(run, main);
            run.scan("da://WH-SH01/" + TruckStatusType.ARRIVAL.getKey());   // the code carries the status key
            run.follow(ApptCheckInActivity.class);
            run.waitUntil(() -> AppRun.texts(run.current).contains("提货预约"));
            assertTrue(AppRun.texts(run.current).toString(), AppRun.texts(run.current).contains("DA-501"));
            // Selects the pick-up appointment row before the check button is tapped.
            tapRow(run, "提货预约");
            run.tap(R.id.btn_check);
            run.waitUntil(() -> "ARRIVAL".equals(truckStatus(run, 501)));
            run.waitUntil(() -> db.queryDockApptById(501).truckStatus == TruckStatusType.ARRIVAL);
            run.waitUntil(() -> dialogText().contains("签到成功"));
            assertEquals("ARRIVAL", truckStatus(run, 502));   // already arrived: not offered, unchanged
        }
    }

    /** Waits for the app to start {@code screen} and returns its intent (other screens started meanwhile are skipped). */
    public static Intent started(AppRun run, Class<?> screen) {
        Intent[] found = new Intent[1];
        run.waitUntil(() -> {
            for (Intent i; (i = Shadows.shadowOf(run.app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void qrCodesRouteByScheme() throws Exception {
        try (AppRun run = new AppRun()) {
            // Maps the short link on the server before start-up, so the lookup finds handshake
            // HSB3003.
            run.server.state().shortLinks.put("sa://k7Qx", "hs://HSB3003");
            MainActivity main = start(run, "13800000001");

            openScanner(run, main);
            run.scan("xx://HSB3003");
            run.waitUntil(() -> dialogText().contains("无效的交接码"));

            openScanner(run, main);
            run.scan("sa://k7Qx");   // resolved by the server first, then routed as a handshake
            assertEquals("HSB3003", started(run, ConfirmBatchHsActivity.class).getStringExtra("EXTRA_HS_ID"));
            assertTrue(run.server.log().toString().contains("POST /ws/driver/v1/order/realLinks"));

            openScanner(run, main);
            run.scan("sa://unknown");
            run.waitUntil(() -> "未找短链接对应的链接".equals(ShadowToast.getTextOfLatestToast()));

            openScanner(run, main);
            run.scan("hs://HSD3001/dispatch");
            started(run, ConfirmDispatchHsActivity2.class);
        }
    }

    /**
     * From a point outside the radius, check-in of DA-501 is refused with a toast, and the server
     * status stays NOT_ARRIVAL.
     */
    @Test
    public void checkInOutsideTheDockRadiusIsRefused() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = start(run, "13800000001");
            position(run, 31.30, 121.47);   // about 8 km from the dock (radius 500 m)
            openScanner(run, main);
            run.scan("da://WH-SH01/" + TruckStatusType.ARRIVAL.getKey());
            run.follow(ApptCheckInActivity.class);
            run.waitUntil(() -> AppRun.texts(run.current).contains("DA-501"));
            tapRow(run, "提货预约");
            run.tap(R.id.btn_check);
            run.waitUntil(() -> "不在月台区域内".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("NOT_ARRIVAL", truckStatus(run, 501));
        }
    }
}
