/*
 * Runs the app through activation to Main against the test server and checks what the three push
 * SDKs hand over. It checks the pushList the server stores for the driver, and the service started
 * when a Getui pass-through message arrives. Both tests wait for pushList to appear on the server,
 * which marks that Main has finished its registration.
 */
package com.galsatec.driver.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.lbs.LbsService;
import com.galsatec.driver.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

/** Main registers the device's push ids on the server; a Getui silent message starts location reporting. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void mainRegistersThePushIds() throws Exception {
        try (AppRun run = new AppRun()) {
            Steps.activate(run, "13800000001", MainActivity.class);
            // Registration is asynchronous, so the test polls the server's driver record until
            // pushList exists.
            run.waitUntil(() -> run.server.state().drivers.get("13800000001").has("pushList"));
            JsonArray list = run.server.state().drivers.get("13800000001").getAsJsonArray("pushList");
            // Exactly three entries in fixed order: JPush, Getui, then Mi, each carrying the id
            // its own SDK reports for this app.
            assertEquals(3, list.size());
            assertEquals("JPUSH", list.get(0).getAsJsonObject().get("serverPushType").getAsString());
            assertEquals(JPushInterface.getRegistrationID(run.app), list.get(0).getAsJsonObject().get("pushId").getAsString());
            assertEquals("GETUI", list.get(1).getAsJsonObject().get("serverPushType").getAsString());
            assertEquals(PushManager.getInstance().getClientid(run.app), list.get(1).getAsJsonObject().get("pushId").getAsString());
            assertEquals("MI", list.get(2).getAsJsonObject().get("serverPushType").getAsString());
            assertEquals(MiPushClient.getRegId(run.app), list.get(2).getAsJsonObject().get("pushId").getAsString());
        }
    }

    /** Only the silent "alert_report_location" starts the location service; other pass-through messages don't. */
    @Test
    public void getuiSilentMessageStartsLocationReporting() throws Exception {
        try (AppRun run = new AppRun()) {
            Steps.activate(run, "13800000001", MainActivity.class);
            run.waitUntil(() -> run.server.state().drivers.get("13800000001").has("pushList"));
            // Builds the intent service from the class PushManager was given, so the test
            // exercises the app's subclass rather than the SDK base.
            GTIntentService service = (GTIntentService) Robolectric.buildService(
                    PushManager.getInstance().getPushIntentService().asSubclass(GTIntentService.class)).create().get();
            // Drains every service started during startup, running only LbsService. The queue is
            // then empty, so the next getNextStartedService reflects only the messages below.
            Steps.runStartedServices(run, LbsService.class);

            service.deliverMessage("task-1", "msg-1", "hello".getBytes(StandardCharsets.UTF_8));
            // A plain payload must leave the started-service queue empty.
            assertEquals(null, Shadows.shadowOf(run.app).getNextStartedService());

            service.deliverMessage("task-2", "msg-2", "alert_report_location".getBytes(StandardCharsets.UTF_8));
            Intent started = Shadows.shadowOf(run.app).getNextStartedService();
            assertEquals(LbsService.class.getName(), started.getComponent().getClassName());
            // The started intent must carry the test server's address as EXTRA_HOST, so location
            // reports go to the same server.
            assertTrue(started.getStringExtra("EXTRA_HOST").startsWith(run.server.url()));
        }
    }
}
