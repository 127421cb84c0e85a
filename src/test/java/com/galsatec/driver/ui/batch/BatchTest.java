/*
 * Seeds orders on the test server, activates the driver at the coordinates of one address group,
 * long-presses that group on Main and drives the batch pickup or delivery screen. Results are
 * checked on both sides: Drive.serverMilestone reads the server's order, and Drive.localMilestone
 * reads the app's local table, which lags until the sync stores the order again. Server refusals
 * and the batch size limit are expected to surface as dialogs.
 */
package com.galsatec.driver.ui.batch;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.handshake.Drive;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Batch operations: a long-press on a group of a list opens the batch screen for it. */
@RunWith(RobolectricTestRunner.class)
public class BatchTest {

    static final String PHONE = "13800000001";

    @Test
    public void longPressOnPendingGroupPicksUpItsThreeOrders() throws Exception {
        try (AppRun run = new AppRun()) {
            // Each MILESTONE_3 addOrder creates a new pending order. Together with seeded order
            // 1001, these are the three expected to reach MILESTONE_4.
            String a = run.server.state().addOrder(PHONE, "MILESTONE_3").get("id").getAsString();
            String b = run.server.state().addOrder(PHONE, "MILESTONE_3").get("id").getAsString();
            // startAt also marks every tutorial as seen and activates, so Main opens without guide
            // overlays.
            Drive.startAt(run, 31.23, 121.47);
            Drive.longPress(run, "1 Pudong Ave, Shanghai");
            run.follow(BatchPickUpActivity.class);
            Drive.await(run, "订单 (3/4)");
            Drive.click(run, "确认提货");
            // Local milestones are polled because the table row is null while a sync rewrites it;
            // the server value is read once the local one has moved.
            for (String id : new String[]{"1001", a, b}) {
                run.waitUntil(() -> Drive.localMilestone(run, id) == MilestoneNumber.MILESTONE_4);
                assertEquals("MILESTONE_4", Drive.serverMilestone(run, id));
            }
            // Seeded order 1002 is not among the confirmed ones and must stay pending.
            assertEquals("MILESTONE_3", Drive.serverMilestone(run, "1002"));
            run.waitUntil(() -> Drive.dialogShows(run.app.getString(R.string.pickup_succ)) && run.current.isFinishing());
        }
    }

    @Test
    public void longPressOnInTransitGroupDeliversItsOrders() throws Exception {
        try (AppRun run = new AppRun()) {
            String[] ids = new String[3];
            for (int i = 0; i < ids.length; i++) {   // ePOD optional, no handshake asked: "确认送达" shows
                // Each order is placed at MILESTONE_4 with delivery coordinates equal to those
                // passed to startAt below, so all three fall in the Wuxi group.
                ids[i] = run.server.state().addOrder(PHONE, JsonParser.parseString("{prevM: {id: MILESTONE_4},"
                        + " epodUploadIndicator: OPTIONAL, to: {addr: '7 Canal Rd, Wuxi', lat: 31.49, lng: 120.31}}")
                        .getAsJsonObject()).get("id").getAsString();
            }
            Drive.startAt(run, 31.49, 120.31);
            Drive.longPress(run, "7 Canal Rd, Wuxi");
            run.follow(BatchDeliveryActivity.class);
            Drive.await(run, "订单 (3/5)");
            Drive.click(run, "确认送达");
            for (String id : ids) {
                run.waitUntil(() -> Drive.localMilestone(run, id) == MilestoneNumber.MILESTONE_5);
                assertEquals("MILESTONE_5", Drive.serverMilestone(run, id));
            }
            // Seeded in-transit order 1004 must not be delivered with the group.
            assertEquals("MILESTONE_4", Drive.serverMilestone(run, "1004"));
            run.waitUntil(() -> Drive.dialogShows(run.app.getString(R.string.delivery_succ)) && run.current.isFinishing());
        }
    }

    @Test
    public void orderTheServerRefusesIsListedWithItsReason() throws Exception {
        try (AppRun run = new AppRun()) {
            String a = run.server.state().addOrder(PHONE, "MILESTONE_3").get("id").getAsString();
            JsonObject refused = new JsonObject();
            JsonObject prev = new JsonObject();
            prev.addProperty("id", "MILESTONE_3");
            refused.add("prevM", prev);
            JsonArray events = new JsonArray();
            events.add("装车拍照");
            // Listing a checked in-transit event on order b leads the server to refuse it at
            // pickup. The dialog is expected to show its number and that event.
            refused.add("checkedIntransitEventName", events);
            String b = run.server.state().addOrder(PHONE, refused).get("id").getAsString();
            Drive.startAt(run, 31.23, 121.47);
            Drive.longPress(run, "1 Pudong Ave, Shanghai");
            run.follow(BatchPickUpActivity.class);
            Drive.await(run, "订单 (3/4)");
            Drive.click(run, "确认提货");

            // The message resource is formatted with a count of 1, for the one refused order.
            String failed = run.app.getString(R.string.not_finished_order, 1);
            run.waitUntil(() -> Drive.dialogShows(failed) && Drive.dialogShows("SO" + b + " 装车拍照"));
            assertEquals("MILESTONE_4", Drive.serverMilestone(run, a));
            assertEquals("MILESTONE_4", Drive.serverMilestone(run, "1001"));
            assertEquals("MILESTONE_3", Drive.serverMilestone(run, b));
            // The accepted order updates locally, while the refused one keeps MILESTONE_3.
            run.waitUntil(() -> Drive.localMilestone(run, a) == MilestoneNumber.MILESTONE_4);
            assertEquals(MilestoneNumber.MILESTONE_3, Drive.localMilestone(run, b));
        }
    }

    @Test
    public void moreThanTheBatchLimitIsRefusedWithTheAppsMessage() throws Exception {
        try (AppRun run = new AppRun()) {
            // A hundred extra pending orders, on top of the seeded ones, exceed what one batch may
            // take.
            for (int i = 0; i < 100; i++) {
                run.server.state().addOrder(PHONE, "MILESTONE_3");
            }
            Drive.startAt(run, 31.23, 121.47);
            Drive.await(run, "共101单，1012件，50640千克，253.2立方");   // the sync stores the orders page by page
            Drive.longPress(run, "1 Pudong Ave, Shanghai");
            run.follow(BatchPickUpActivity.class);
            // The batch screen still opens, and the limit dialog is polled for afterwards.
            Drive.await(run, "订单 (100/102)");
            run.waitUntil(() -> Drive.dialogShows(run.app.getString(R.string.driver_batch_num_max_limit)));
        }
    }
}
