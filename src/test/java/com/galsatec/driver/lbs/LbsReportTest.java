/*
 * Takes the app from install to Main through AppRun and checks how LbsService caches, uploads and
 * paces positions against stubs/server. freshProcess clears the process-wide singletons.
 * startReporting seeds the config, sets GPS, logs in, fires the keep-alive job and creates
 * LbsService from the intent it starts, then waits until the config and order 1003 are local.
 * position feeds GPS fixes and cached reads them back from LocationDB. Each test ends in close, so
 * background work stops before the next test.
 */
package com.galsatec.driver.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.loc.CacheLocation;
import com.galsatec.driver.data.local.LbsHelper;
import com.galsatec.driver.data.local.LocationDB;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.login.LoginActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Background location reporting from the app's start: LbsService (started by Main) caches positions set through
 * LocationManager and uploads them to stubs/server; its intervals follow the config the truck call broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsReportTest {

    /**
     * The stub server records an activation code for this number, and AppRun reads it back.
     */
    static final String PHONE = "13800000001";
    /** Within 5 km of an active order: every 2 points, every 30 s; within 2000 km: every 6 points, every 120 s. */
    static final String CONFIG = "[{distance:5,pointInterval:2,timeInterval:30},{distance:2000,pointInterval:6,timeInterval:120}]";
    /** Close to order 1003's delivery point (Suzhou). */
    static final double[] NEAR = {31.301234, 120.611234};

    /**
     * Created by startReporting; close needs it, so each test calls startReporting first.
     */
    AppRun run;
    /**
     * Stays null until the app starts LbsService. The wait loop creates it once and then leaves it
     * alone.
     */
    ServiceController<LbsService> service;
    /**
     * Turns the GPS provider on or off, simulates fixes, and shows the location requests the
     * service made.
     */
    ShadowLocationManager locations;

    @Before
    public void freshProcess() throws Exception {
        // one app process a test: the process-wide singletons start anew (an earlier test's screens stay
        // subscribed to the default EventBus and would take this test's events)
        Object[][] statics = {{LbsUtil.class, "instance"}, {LbsHelper.class, "singleton"},
                {org.greenrobot.eventbus.EventBus.class, "defaultInstance"}};
        // Each pair names a class and its static field. Setting the field to null drops the
        // instance an earlier test left there.
        for (Object[] s : statics) {
            java.lang.reflect.Field field = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Activates the phone up to Main, creating LbsService as soon as the app starts it. */
    void startReporting(boolean gpsOn) throws Exception {
        run = new AppRun();
        // Seeded before login, so the server answers with this config from the first call onward.
        run.server.state().seed.add("reportLocationConfig", JsonParser.parseString(CONFIG));
        locations = Shadows.shadowOf((LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE));
        // gpsOn sets the provider state LbsService finds on creation; the GPS-off test relies on
        // that.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        run.start(GuideActivity.class);
        run.tap("立即体验");
        run.follow(LoginActivity.class);
        run.type(R.id.phone_number, PHONE);
        run.tap(R.id.activation);
        // The code is typed only once the server holds one and the app has stored its device
        // token; the login needs both.
        run.waitUntil(() -> run.server.lastCode(PHONE) != null && !new SHelper(run.app).getDeviceToken().isEmpty());
        run.type(R.id.activation_code, run.server.lastCode(PHONE));
        run.tap(R.id.login);
        run.waitUntil(() -> {
            // Fires only once activation is stored and no service exists yet, so the job runs
            // until LbsService appears.
            if (service == null && new SHelper(run.app).getActivated()) {
                // the keep-alive job fires: LbsJobService -> KeepLiveReceiver -> LbsManager.startService
                Robolectric.buildService(LbsJobService.class).create().get().onStartJob(null);
                ShadowLooper.idleMainLooper();
                // Drains started services until LbsService's intent shows up, skipping others. It
                // is then created and started with start id 1.
                for (Intent s; service == null && (s = Shadows.shadowOf(run.app).getNextStartedService()) != null; ) {
                    if (s.getComponent().getClassName().equals(LbsService.class.getName())) {
                        service = Robolectric.buildService(LbsService.class, s).create().startCommand(0, 1);
                    }
                }
            }
            // Activities are opened only after the service exists. The loop ends at Main, so
            // opening them earlier could leave the service uncreated.
            Intent next = service == null ? null : Shadows.shadowOf(run.app).getNextStartedActivity();
            // Once Main is in front, later activity starts are left unopened.
            if (next != null && !(run.current instanceof MainActivity)) {
                run.open(next);
            }
            return run.current instanceof MainActivity;
        });
        // the truck call's config reaches the service; the active orders are in the local table
        run.waitUntil(() -> !LbsHelper.getSingleton().getReportLocationConfigJson().isEmpty()
                && new OrderDetailsDB(run.app.getContentResolver()).findByOrderId("1003") != null);
    }

    /** Sets the device's GPS position, a minute after the previous one. */
    void position(double lat, double lng) {
        // Advances 121 s, past CONFIG's largest timeInterval of 120 s, so no fix arrives inside a
        // waiting interval.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(l);
        // Runs the main looper so the fix reaches the service's listener.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's background loaders end against this test's server before it stops. */
    void close() throws Exception {
        // Keeps the looper and background work running for one second, so loaders finish against
        // this server before it stops.
        long end = System.currentTimeMillis() + 1000;
        run.waitUntil(() -> System.currentTimeMillis() > end);
        run.close();
    }

    List<CacheLocation> cached() {
        // Every cached row, whether uploaded or not.
        return new LocationDB(run.app.getContentResolver()).findAll();
    }

    @Test
    public void setPositionsAreCachedUploadedWithoutDuplicatesAndDeletedAtLogout() throws Exception {
        try {
            startReporting(true);
            position(NEAR[0], NEAR[1]);
            position(NEAR[0], NEAR[1]);
            run.waitUntil(() -> cached().size() == 2);
            // Two fixes have been cached, but nothing has reached the server yet.
            assertTrue(run.server.state().positions.isEmpty());
            position(NEAR[0] + 0.0001, NEAR[1] + 0.0001);
            run.waitUntil(() -> run.server.state().positions.containsKey(PHONE));
            List<JsonObject> sent = run.server.state().positions.get(PHONE);
            // Three fixes are cached but two are sent: the two identical fixes go up as one.
            assertEquals(2, sent.size());
            run.waitUntil(() -> cached().stream().allMatch(c -> c.uploaded == 1));
            assertEquals(3, cached().size());
            // the driver's uploaded positions stay marked until the logout deletes them; one not yet sent is kept
            position(NEAR[0] + 0.0002, NEAR[1]);
            // The fourth fix is cached but not yet uploaded.
            run.waitUntil(() -> cached().size() == 4);
            run.tapTab("设置");
            run.tap(R.id.btn_logout);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            run.follow(LoginActivity.class);
            // Logout deletes the uploaded rows; only the unsent fourth fix stays, still marked 0.
            assertEquals(1, cached().size());
            assertEquals(0, cached().get(0).uploaded);
        } finally {
            close();
        }
    }

    @Test
    public void intervalFollowsTheConfigOfTheNearestOrderDistance() throws Exception {
        try {
            startReporting(true);
            // About 1000 km is beyond CONFIG's 5 km and within 2000 km, so the second entry
            // applies: 120 s and 6 points.
            position(39.904211, 116.407395); // Beijing: about 1000 km from the active orders
            run.waitUntil(() -> LbsHelper.getSingleton().getTimeInterval() == 120);
            assertEquals(6, LbsHelper.getSingleton().getPointInterval());
            // The service must re-request GPS updates at 120 s, which is 120000 ms.
            run.waitUntil(() -> locations.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis() == 120000);
        } finally {
            close();
        }
    }

    @Test
    public void failedUploadKeepsThePositions() throws Exception {
        try {
            startReporting(true);
            position(NEAR[0], NEAR[1]);
            position(NEAR[0] + 0.0001, NEAR[1]);
            // Revoked on the server, so the upload after the third fix fails.
            run.server.state().revoke(PHONE);
            position(NEAR[0] + 0.0002, NEAR[1]);
            run.waitUntil(() -> cached().size() == 3);
            // Gives the failing upload 1.5 s to finish before checking that nothing was stored or
            // marked.
            long end = System.currentTimeMillis() + 1500;
            run.waitUntil(() -> System.currentTimeMillis() > end);
            assertTrue(run.server.state().positions.isEmpty());
            assertEquals(3, cached().stream().filter(c -> c.uploaded == 0).count());
        } finally {
            close();
        }
    }

    @Test
    public void gpsOffShowsTheGpsNotificationUntilGpsIsOn() throws Exception {
        try {
            startReporting(false);
            // With GPS off at start, the foreground notification shows the GPS prompt text.
            Notification n = Shadows.shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(run.app.getString(R.string.lbs_gps_content), n.extras.getString(Notification.EXTRA_TEXT));
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // The provider change leads the app to start the service again with
            // EXTRA_GPS_STATUS_CHANG set; the wait below catches that intent.
            run.app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
            Intent[] tracking = new Intent[1];
            run.waitUntil(() -> (tracking[0] = Shadows.shadowOf(run.app).getNextStartedService()) != null
                    && tracking[0].getBooleanExtra("EXTRA_GPS_STATUS_CHANG", false));
            // Delivered as start id 2; the notification must then switch to the normal reporting
            // title.
            service.withIntent(tracking[0]).startCommand(0, 2);
            n = Shadows.shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(run.app.getString(R.string.lbs_title), n.extras.getString(Notification.EXTRA_TEXT));
        } finally {
            close();
        }
    }
}
