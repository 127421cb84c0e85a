/*
 * Holds the shared steps of the order detail tests, plus tests of the detail screen's main jobs.
 * open activates through Guide and Login up to Main and feeds a simulated GPS fix. It then waits
 * until the sync has stored the order locally, opens it as the list screens do and, unless look is
 * set, waits until the server's copy has been fetched. The other helpers read either the server's
 * live JSON state (order, reached, requireRadius) or the current screen's view tree (shows, rowOf,
 * firstEditText). settle and selectTab give background work time to run before the next check.
 */
package com.galsatec.driver.ui.orderdetail;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.login.LoginActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order detail jobs, from activation through Main to an order of the driver's lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    static final double LAT = 31.23, LNG = 121.47;   // 1001's pickup point (Shanghai DC)

    /**
     * Activates 13800000001 (the login waits until the app stored its device token), sets the device position,
     * and opens the order the way the list screens do (AppNavigator.openOrderDetail with the local row id).
     */
    static OrderDetailsActivity open(AppRun run, String orderId, boolean look, double lat, double lng) {
        // Opens with nothing changed on the server in between.
        return open(run, orderId, look, lat, lng, () -> { });
    }

    /** The same, {@code meanwhile} changing the server's state after the app stored its orders. */
    static OrderDetailsActivity open(AppRun run, String orderId, boolean look, double lat, double lng, Runnable meanwhile) {
        // The first-run flow: the guide's button leads to Login, where requesting a code for the
        // phone comes before typing it.
        run.start(GuideActivity.class);
        run.tap("立即体验");
        run.follow(LoginActivity.class);
        run.type(R.id.phone_number, "13800000001");
        run.tap(R.id.activation);
        // Both conditions are needed: the code exists only after the server received the request,
        // and the device token must be stored before logging in.
        run.waitUntil(() -> run.server.lastCode("13800000001") != null && !new SHelper(run.app).getDeviceToken().isEmpty());
        run.type(R.id.activation_code, run.server.lastCode("13800000001"));
        run.tap(R.id.login);
        run.follow(MainActivity.class);
        // A GPS fix with 10 m accuracy, stamped with the current time, is fed through
        // Robolectric's LocationManager shadow.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        OrderDetailsDB db = db(run);
        // next[0] holds the earliest time for the next query. The assignment inside the && always
        // yields true and only moves that time on, so the table is queried at most every 300 ms;
        // for example, a check at t queries and sets next to t + 300, and checks until then stop
        // at the first test.
        long[] next = {0};   // the local table is looked at now and then, not on every turn of the looper
        run.waitUntil(() -> System.currentTimeMillis() > next[0] && (next[0] = System.currentTimeMillis() + 300) > 0
                && db.findByOrderId(orderId) != null);
        // The row is read again because the wait keeps only a boolean.
        OrderDetails order = db.findByOrderId(orderId);
        // Runs after the orders are stored locally and before the screen fetches its order.
        meanwhile.run();
        // The screen is opened with both the server's order id and the local row id.
        AppNavigator.openOrderDetail(run.current, order.id, order.rowId, look);
        OrderDetailsActivity screen = run.follow(OrderDetailsActivity.class);
        if (!look) {   // the screen shows the local copy, then the server's
            // The log line shows the detail request was answered, so the later checks see the
            // server's copy.
            run.waitUntil(() -> run.server.log().contains("GET /ws/driver/v2/order/" + orderId + " -> 200"));
        }
        // Lets the fetched data be bound before the screen is returned.
        settle(run);
        return screen;
    }

    /**
     * A new wrapper over the app's content resolver each time, so it reads the same table the app
     * writes.
     */
    static OrderDetailsDB db(AppRun run) {
        return new OrderDetailsDB(run.app.getContentResolver());
    }

    /** Lets the app's background work and delayed posts run for a while. */
    static void settle(AppRun run) {
        // Waits by the wall clock: run.waitUntil keeps checking until 800 ms have passed.
        long end = System.currentTimeMillis() + 800;
        run.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Selects the tab by index and then waits so that its content can load.
     */
    static void selectTab(AppRun run, int index) {
        ((TabLayout) run.current.findViewById(R.id.tab_layout)).getTabAt(index).select();
        settle(run);
    }

    /**
     * Matches a substring of any text shown, unlike contains on the list, which needs a whole
     * text.
     */
    static boolean shows(AppRun run, String part) {
        for (String text : AppRun.texts(run.current)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The server's live JSON for the order. A change made before open reaches the app at its next
     * sync, and a later read shows what the app sent.
     */
    static JsonObject order(AppRun run, String id) {
        return run.server.state().orders.get(id);
    }

    static String reached(AppRun run, String id) {
        // The id of prevM is the milestone the order has reached.
        synchronized (run.server.state()) {   // as the server's handlers: a milestone and what comes with it change together
            return order(run, id).getAsJsonObject("prevM").get("id").getAsString();
        }
    }

    /** The server asks the driver to be within 1 km of the order's pickup or delivery point. */
    static void requireRadius(AppRun run, String id, String point) {
        // The flags go on the server's copy of the pickup or delivery point, before the app syncs
        // it.
        JsonObject loc = order(run, id).getAsJsonObject(point);
        loc.addProperty("driverOperateInRadius", true);
        loc.addProperty("driverOperateRadius", 1.0);
    }

    @Test
    public void anOrderOfThePendingListOpensWithItsTabs() throws Exception {
        try (AppRun run = new AppRun()) {
            open(run, "1001", false, LAT, LNG);
            List<String> texts = AppRun.texts(run.current);
            // The order number is the first text of the screen.
            assertEquals("SO1001", texts.get(0));
            // Three tabs when the consignee is not online; the chat test sees a fourth when
            // isShipToOnline is set.
            assertEquals(3, ((TabLayout) run.current.findViewById(R.id.tab_layout)).getTabCount());
            assertTrue(texts.containsAll(java.util.Arrays.asList("详情", "货物", "跟踪", "ERP-1001", "Shanghai DC",
                    "Hangzhou Store 12", "确认提货", "Cartons")));
        }
    }

    @Test
    public void onePressPickupInsideTheRadiusMovesTheOrderInTransit() throws Exception {
        try (AppRun run = new AppRun()) {
            requireRadius(run, "1001", "from");
            open(run, "1001", false, LAT, LNG);
            run.tap("确认提货");
            // A single tap is enough: the screen closes, and both the server and the local row are
            // at MILESTONE_4.
            run.waitUntil(() -> run.current.isFinishing());
            assertEquals("MILESTONE_4", reached(run, "1001"));
            assertEquals(MilestoneNumber.MILESTONE_4, db(run).findByOrderId("1001").prevM.id);
        }
    }

    @Test
    public void theSmsToTheConsigneeCarriesTheServersText() throws Exception {
        try (AppRun run = new AppRun()) {
            open(run, "1003", false, LAT, LNG);
            run.tap(R.id.iv_to_sms);
            android.content.Intent[] sms = new android.content.Intent[1];
            // Each getNextStartedActivity call takes the next started intent, so the wait skips
            // intents until it finds the SENDTO one.
            run.waitUntil(() -> (sms[0] = Shadows.shadowOf(run.app).getNextStartedActivity()) != null
                    && android.content.Intent.ACTION_SENDTO.equals(sms[0].getAction()));
            assertEquals(android.content.Intent.ACTION_SENDTO, sms[0].getAction());
            assertEquals("smsto:13900000004", sms[0].getDataString());
            // The code the server holds for 1003, which the SMS text has to carry.
            String code = order(run, "1003").get("_deliveryCode").getAsString();
            assertTrue(sms[0].getStringExtra("sms_body"), sms[0].getStringExtra("sms_body").contains("SO1003的收货码是" + code));
        }
    }

    @Test
    public void aReportedInTransitEventShowsOnTheTimeline() throws Exception {
        try (AppRun run = new AppRun()) {
            open(run, "1003", false, LAT, LNG);
            selectTab(run, 2);
            run.waitUntil(() -> run.current.findViewById(R.id.ib_menu).getVisibility() == View.VISIBLE);
            run.tap(R.id.ib_menu);
            run.tapPopup("在途事件");
            run.follow(ReportEventActivity.class);
            settle(run);
            run.tapPopup("Traffic jam");
            run.tap(R.id.btn_submit);
            run.waitUntil(() -> run.current.isFinishing());
            // Reads the first exception of the third milestone entry in the server's JSON for
            // 1003.
            JsonObject event = order(run, "1003").getAsJsonArray("milestones").get(2).getAsJsonObject()
                    .getAsJsonArray("exceptions").get(0).getAsJsonObject();
            // The id is that of the "Traffic jam" reason picked.
            assertEquals("1", event.get("reasonId").getAsString());
            // Returning with a result lets the detail screen show the reported event.
            run.backWithResult();
            run.waitUntil(() -> shows(run, "Traffic jam") && shows(run, "在途事件"));
        }
    }

    @Test
    public void chatSendsAMessageAndShowsTheServersHistory() throws Exception {
        try (AppRun run = new AppRun()) {
            // Turning on the consignee's online flag adds the chat tab as a fourth tab.
            order(run, "1003").addProperty("isShipToOnline", true);
            open(run, "1003", false, LAT, LNG);
            run.waitUntil(() -> ((TabLayout) run.current.findViewById(R.id.tab_layout)).getTabCount() == 4);
            selectTab(run, 3);
            run.waitUntil(() -> shows(run, "Please call me 10 minutes before arrival."));
            run.type(R.id.edit_input, "On my way");
            run.tap(R.id.btn_send);
            // The server's live chat list for 1003. It grows to 2 entries, the history already
            // there plus the sent message.
            List<JsonObject> chat = run.server.state().chats.get("1003");
            run.waitUntil(() -> chat.size() == 2);
            // the input is emptied and the list shows the message among the history fetched again
            run.waitUntil(() -> ((EditText) run.current.findViewById(R.id.edit_input)).length() == 0 && shows(run, "On my way"));
            // The newest entry is last in the list.
            assertEquals("On my way", chat.get(chat.size() - 1).get("message").getAsString());
            assertEquals("Consignee", chat.get(chat.size() - 1).get("receive").getAsString());
        }
    }

    @Test
    public void aPickupDiscrepancyWithAShortageReachesTheServer() throws Exception {
        try (AppRun run = new AppRun()) {
            open(run, "1001", false, LAT, LNG);
            selectTab(run, 1);
            run.waitUntil(() -> shows(run, "Cartons"));
            // Same pattern as the rejection: the row opens a dialog whose shortage field is set
            // and confirmed.
            rowOf(run, "Cartons").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) firstEditText(dialog.findViewById(R.id.asv_shortage))).setText("2");
            dialog.findViewById(R.id.btn_done).performClick();
            ((EditText) run.current.findViewById(R.id.edt_comment)).setText("two boxes missing");
            run.tap("提交提货");
            run.waitUntil(() -> reached(run, "1001").equals("MILESTONE_4"));
            // The whole order serves as the assertion message, so a failure shows what the server
            // holds.
            String sent = order(run, "1001").toString();
            assertTrue(sent, order(run, "1001").has("discrepancies"));
            assertTrue(sent, order(run, "1001").get("discrepancies").toString().contains("\"shortageQuantity\":2"));
        }
    }

    /** The list row (the child of the RecyclerView) that shows {@code text}. */
    static View rowOf(AppRun run, String text) {
        // The text must lie inside a RecyclerView row. get(0) throws when no view shows the text,
        // and the first match is used.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        run.current.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the matched view until its parent is the RecyclerView, which makes it the
        // row.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Depth first, the first EditText under the view; null if there is none.
     */
    static View firstEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
