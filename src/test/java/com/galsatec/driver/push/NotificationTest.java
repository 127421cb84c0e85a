/*
 * Drives the app to Main with its orders synced, feeds JPush notification payloads through the
 * app's receiver and NotificationService, then reads the posted notifications back from
 * Robolectric's NotificationManager shadow, split by channel id. Each test first calls
 * toMainWithOrders, because which notifications appear depends on the orders stored in the local
 * order table. The deliver helper then drains the started services, so the notification is
 * actually built before shown is polled.
 */
package com.galsatec.driver.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.service.NotificationService;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** JPush notifications: chat and location requests become system notifications that open the order. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Channel ids that shown matches against Notification.getChannelId: chat messages are expected
     * on the first, location requests on the second.
     */
    private static final String CHAT = "otms.notify.channel.normal";
    private static final String LOCATION = "otms.notify.channel.location";

    @Test
    public void chatMessageShowsNotificationThatOpensTheOrder() throws Exception {
        try (AppRun run = new AppRun()) {
            toMainWithOrders(run);
            deliver(run, "ch", "SO1003", "Wang");
            // The count is polled with waitUntil rather than read once, as posting can lag the
            // delivery.
            run.waitUntil(() -> shown(run, CHAT).size() == 1);
            Notification n = shown(run, CHAT).get(0);
            assertEquals("SO1003", Shadows.shadowOf(n).getContentTitle().toString());
            assertEquals("收货方 : Wang", Shadows.shadowOf(n).getContentText().toString());

            deliver(run, "ch", "SO1004", "Li");   // a later notification leaves the first one's tap working
            run.waitUntil(() -> shown(run, CHAT).size() == 2);
            // Sending the first notification's PendingIntent must still open SO1003. If the second
            // post had replaced the extras of a shared PendingIntent, this tap would show SO1004
            // instead.
            n.contentIntent.send();
            run.follow(OrderDetailsActivity.class);
            run.waitUntil(() -> AppRun.texts(run.current).contains("SO1003"));
        }
    }

    /** rql only for orders in transit; nothing for orders not in the local table; the clear action clears all. */
    @Test
    public void messageTypeRules() throws Exception {
        try (AppRun run = new AppRun()) {
            toMainWithOrders(run);
            deliver(run, "rql", "SO1007", "Wang");   // done
            deliver(run, "ch", "SO9999", "Wang");    // not in the local table
            deliver(run, "rql", "SO1004", "Li");     // in transit
            // All three deliveries have been handed to the service by this point, so once the
            // in-transit request shows, an empty chat channel means SO9999 produced nothing.
            run.waitUntil(() -> shown(run, LOCATION).size() == 1);
            assertEquals("SO1004", Shadows.shadowOf(shown(run, LOCATION).get(0)).getContentTitle().toString());
            assertTrue(shown(run, CHAT).isEmpty());

            // setPackage makes the broadcast explicit to the app, so its manifest receiver gets
            // it. The receiver then starts NotificationService, which is run below just as after a
            // delivery.
            run.app.sendBroadcast(new Intent("com.galsatec.clear_notification").setPackage(run.app.getPackageName()));
            ShadowLooper.idleMainLooper();                // the receiver gets the broadcast
            Steps.runStartedServices(run, NotificationService.class);
            run.waitUntil(() -> shown(run, LOCATION).isEmpty());
        }
    }

    private static void toMainWithOrders(AppRun run) {
        Steps.activate(run, "13800000001", MainActivity.class);
        // Both the order-list text and the logged orders request are required, then at least eight
        // rows in the local order table, since the message rules look orders up there.
        run.waitUntil(() -> AppRun.texts(run.current).contains("待提货")
                && run.server.log().stream().anyMatch(l -> l.contains("GET /ws/driver/v2/orders")));
        run.waitUntil(() -> run.app.getContentResolver().query(
                com.galsatec.driver.data.local.db.OrderTable.CONTENT_URI, null, null, null, null).getCount() >= 8);
    }

    /** JPush hands a notification to the app; Android runs the service the app's receiver hands it to. */
    private static void deliver(AppRun run, String type, String orderNum, String contact) {
        // The payload puts the type under "t", the order number under "tt" and the contact under
        // "a"; the other two fields are fixed.
        JPushInterface.deliverNotification(run.app, "{\"t\":\"" + type + "\",\"tt\":\"" + orderNum + "\",\"a\":\""
                + contact + "\",\"s\":\"c\",\"d\":\"d\"}");
        ShadowLooper.idleMainLooper();                    // the receiver gets the broadcast
        Steps.runStartedServices(run, NotificationService.class);
    }

    /**
     * Collects each notification the shadow holds whose channel id equals channel. Notifications
     * without a channel are skipped, since equals against null is false.
     */
    private static List<Notification> shown(AppRun run, String channel) {
        NotificationManager nm = (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> out = new ArrayList<>();
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            if (channel.equals(n.getChannelId())) {
                out.add(n);
            }
        }
        return out;
    }
}
