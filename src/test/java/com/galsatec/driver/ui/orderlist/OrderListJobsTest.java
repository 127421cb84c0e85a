/*
 * Checks screens reached from Main's Orders tab: the home icon menu folding into a "more" page,
 * and the dock appointment scans that move an appointment's truck status. Each test opens its own
 * AppRun in try-with-resources and drives taps and scans. It then polls with waitUntil until the
 * server state, the local OrderDetailsDB or the screen text shows the change. Some tests edit the
 * server's state before the app starts, so the start-up sync delivers the edited data. The status
 * helper reads server state under that object's lock.
 */
package com.galsatec.driver.ui.orderlist;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.dock.TruckStatusType;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.ui.appt.ApptCheckOutActivity;
import com.galsatec.driver.ui.etc.Etc2OrderActivity;
import com.galsatec.driver.ui.handshake.Drive;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.scan.ScanCodeTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs reached from Main's Orders tab: the full home menu, a dock appointment's in-hub and check-out scans. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    /**
     * Appends six H5 icons, Page 4 to Page 9, to the seeded menu before start-up. The header then
     * overflows into "more", and Page 9, the last one added, must be missing from Main but listed
     * on HomeMenusActivity.
     */
    @Test
    public void moreThanEightHomeIconsFoldIntoMoreWhichListsThemAllAndRoutes() throws Exception {
        try (AppRun run = new AppRun()) {
            JsonArray icons = run.server.state().seed.getAsJsonObject("iconMenu").getAsJsonArray("iconItemDetails");
            // The loop runs i = 4..9, so it adds six icons whose ids, titles and URLs all carry i.
            for (int i = 4; i <= 9; i++) {
                JsonObject icon = new JsonObject();
                icon.addProperty("id", "icon-" + i);
                icon.addProperty("titleValue", "Page " + i);
                icon.addProperty("iconFileUrl", "");
                icon.addProperty("functionType", "H5");
                icon.addProperty("functionArgument", "https://help.fleet.example/" + i);
                icons.add(icon);
            }
            Drive.startAt(run, 31.23, 121.47);
            Drive.click(run, run.app.getString(R.string.menu_more));   // 7 icons and "more" in the header
            assertTrue(AppRun.texts(run.current).toString(), !AppRun.texts(run.current).contains("Page 9"));
            HomeMenusActivity menus = run.follow(HomeMenusActivity.class);
            // The full list may fill in after the activity opens, so this polls until the last
            // added icon is shown.
            run.waitUntil(() -> AppRun.texts(menus).contains("Page 9"));
            // Seeded entries and the first added icon must be listed too, so the page holds the
            // whole menu and not only the overflow.
            assertTrue(AppRun.texts(menus).containsAll(java.util.Arrays.asList("Help", "Contact us", "温控设备", "Page 4")));
            // Tapping a listed entry must route to its screen, which proves the items work and are
            // not only shown.
            Drive.click(run, "温控设备");
            run.follow(Etc2OrderActivity.class);
        }
    }

    @Test
    public void aDockAppointmentGoesInHubThenChecksOut() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = ScanCodeTest.start(run, "13800000001");
            OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
            // The scans start only after the start-up sync has stored appointment 502 locally.
            run.waitUntil(() -> db.queryDockApptById(502) != null);
            // This is the same point that ScanCodeTest's check-in accepts as inside the dock
            // radius.
            ScanCodeTest.position(run, 31.2301, 121.4701);
            ScanCodeTest.openScanner(run, main);
            run.scan("da://WH-SH01/" + TruckStatusType.INBOUND.getKey());   // no screen: the arrived appointment is in hub
            run.waitUntil(() -> "INBOUND".equals(status(run, 502)));
            // The in-hub result dialog is closed with OK before the scanner opens again.
            ScanCodeTest.tapInDialog(run, run.app.getString(R.string.ok));
            ScanCodeTest.openScanner(run, main);
            run.scan("da://WH-SH01/" + TruckStatusType.OUTBOUND.getKey());
            run.follow(ApptCheckOutActivity.class);
            run.waitUntil(() -> AppRun.texts(run.current).contains("DA-502"));
            assertTrue(AppRun.texts(run.current).contains(run.app.getString(R.string.appt_check_out)));
            run.tap(R.id.btn_check);
            run.waitUntil(() -> "OUTBOUND".equals(status(run, 502)));
            // The server's JSON and the local row must both reach OUTBOUND; the local check
            // compares the enum.
            run.waitUntil(() -> db.queryDockApptById(502).truckStatus == TruckStatusType.OUTBOUND);
            run.waitUntil(() -> ScanCodeTest.dialogText().contains(run.app.getString(R.string.appt_check_out_success)));
            // Appointment 501 is left NOT_ARRIVAL, so the check-out acted only on the appointment
            // in hub.
            assertEquals("NOT_ARRIVAL", status(run, 501));
        }
    }

    /**
     * Moves DA-501 to INBOUND on the server before login. The OUTBOUND scan can then offer it for
     * check-out, and order 1001's state triggers a warning dialog that does not block the
     * check-out.
     */
    @Test
    public void checkingOutOfAPickupDockWithAnOrderNotPickedUpWarnsFirst() throws Exception {
        try (AppRun run = new AppRun()) {
            run.server.state().dockAppts.get(501).addProperty("truckStatus", "INBOUND");   // 1001 is booked on DA-501
            MainActivity main = ScanCodeTest.start(run, "13800000001");
            OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
            // Both the order and the appointment must be stored locally before the scan.
            run.waitUntil(() -> db.findByOrderId("1001") != null && db.queryDockApptById(501) != null);
            ScanCodeTest.position(run, 31.2301, 121.4701);
            ScanCodeTest.openScanner(run, main);
            run.scan("da://WH-SH01/" + TruckStatusType.OUTBOUND.getKey());
            run.follow(ApptCheckOutActivity.class);
            run.waitUntil(() -> ScanCodeTest.dialogText().contains(run.app.getString(R.string.order_un_picked)));
            ScanCodeTest.tapInDialog(run, run.app.getString(R.string.ok));
            run.tap(R.id.btn_check);   // a warning only: the driver may still leave
            run.waitUntil(() -> "OUTBOUND".equals(status(run, 501)));
        }
    }

    /**
     * Reads an appointment's truckStatus from server state, holding the state object's monitor so
     * the read does not overlap other code synchronized on it.
     */
    static String status(AppRun run, int id) {
        synchronized (run.server.state()) {
            return run.server.state().dockAppts.get(id).get("truckStatus").getAsString();
        }
    }
}
