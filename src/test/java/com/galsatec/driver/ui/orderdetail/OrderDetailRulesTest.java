/*
 * Checks the refusals and modes of the order detail screen, each opened through
 * OrderDetailsTest.open. Before opening, a test changes the server's copy of an order: a required
 * operate radius, open in-transit events, or a recall timed between the app's sync and the screen.
 * It then checks the toast or dialog, the local table or the server's request log. texts and
 * collect flatten a dialog's view tree into one string so its message can be searched.
 */
package com.galsatec.driver.ui.orderdetail;

import android.app.Dialog;
import android.widget.TextView;

import com.galsatec.driver.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.LAT;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.LNG;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.db;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.open;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.order;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.reached;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.requireRadius;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks and modes of the order detail: operate radius, unfinished events, read-only look, recalled orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailRulesTest {

    @Test
    public void pickupOutsideTheRadiusIsRefusedWithTheAppsMessage() throws Exception {
        try (AppRun run = new AppRun()) {
            // Asks for the driver to be within 1.0 km of 1001's pickup point.
            requireRadius(run, "1001", "from");
            // 0.05 degrees of latitude is about 111 km × 0.05 ≈ 5.5 km, well outside the 1.0 km
            // radius.
            open(run, "1001", false, LAT + 0.05, LNG);   // about 5.5 km north
            run.tap("确认提货");
            settle(run);
            // The message quotes the radius set by requireRadius and the pickup address.
            assertEquals("您不在提货地点1.0公里范围内：1 Pudong Ave, Shanghai", ShadowToast.getTextOfLatestToast());
            assertFalse(run.current.isFinishing());
            // The refused pickup leaves the order at its milestone before pickup.
            assertEquals("MILESTONE_3", reached(run, "1001"));
        }
    }

    @Test
    public void deliveryWithUnfinishedInTransitEventsIsRefused() throws Exception {
        try (AppRun run = new AppRun()) {
            // The names the server lists as in-transit events still open on order 1004.
            com.google.gson.JsonArray open = new com.google.gson.JsonArray();
            open.add("Vehicle breakdown");
            order(run, "1004").add("checkedIntransitEventName", open);
            open(run, "1004", false, LAT, LNG);
            run.tap("确认送达");
            settle(run);
            // The refusal is a dialog listing the open events, and the order stays in transit.
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertTrue(texts(prompt).contains("Vehicle breakdown"));
            assertEquals("MILESTONE_4", reached(run, "1004"));
        }
    }

    @Test
    public void lookModeShowsTheLocalCopyWithoutFetchingOrActions() throws Exception {
        try (AppRun run = new AppRun()) {
            // With look set, open does not wait for the server's copy of the order.
            open(run, "1001", true, LAT, LNG);
            assertTrue(AppRun.texts(run.current).contains("ERP-1001"));
            assertFalse(AppRun.texts(run.current).contains("确认提货"));
            // The trailing space matches only the order's own path followed by " ->" in the log,
            // so requests to deeper paths under the order are not counted.
            for (String line : run.server.log()) {
                assertFalse(line, line.contains("/order/1001 "));
            }
        }
    }

    @Test
    public void aRecalledOrderIsDeletedLocallyAndTheScreenCloses() throws Exception {
        try (AppRun run = new AppRun()) {
            // The recall happens after the app has stored its orders but before the screen opens,
            // so the local row still exists when the screen fetches the order.
            open(run, "1001", false, LAT, LNG, () -> run.server.state().recallOrder("1001"));
            run.waitUntil(() -> run.current.isFinishing());
            // Only the recalled order is removed; another stored order stays.
            assertNull(db(run).findByOrderId("1001"));
            assertNotNull(db(run).findByOrderId("1002"));
        }
    }

    /**
     * Each TextView's text is followed by a newline, in depth-first order from the dialog's decor
     * view.
     */
    static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // The instanceof check is part of the loop condition, so for a leaf view the loop runs
        // zero times.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }
}
