/*
 * Exercises activation on Login against the AppRun's server. It covers sending an SMS code,
 * entering it and ending in Main or Registration. It also covers refusals for bad phone numbers, a
 * wrong code, the daily send limit and a device the server revokes. The helpers build on each
 * other: toLogin walks from the guide to Login, sendCode taps activate and waits out the 60 s
 * countdown, and login combines them and then types a code. Assertions read both the app's stored
 * settings through SHelper and the server's state.
 */
package com.galsatec.driver.ui.login;

import android.database.Cursor;
import android.widget.TextView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Activation by SMS code on Login (§1.3-1.6), and the server revoking the device (§1.9). */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Test
    public void activationWithTheSentCodeReachesMain() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, "13800000001", null);
            run.follow(MainActivity.class);
            SHelper helper = new SHelper(run.app);
            assertTrue(helper.getActivated());
            // The token the app stores must equal the one the server issued for this phone.
            assertEquals(run.server.state().deviceToken("13800000001"), helper.getDeviceToken());
        }
    }

    @Test
    public void firstActivationRegistersDriverAndTruckThenReachesMain() throws Exception {
        try (AppRun run = new AppRun()) {
            // This phone leads to Registration instead of Main, and the app stays inactive until
            // registration finishes.
            login(run, "13800000003", null);
            run.follow(RegistrationActivity.class);
            assertFalse(new SHelper(run.app).getActivated());
            // A dialog may be up when Registration opens; typing waits until none is showing so
            // input reaches the form.
            run.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            run.type(R.id.et_name, "王师傅");
            run.type(R.id.et_truck_plate, "苏E88888");
            run.tap(R.id.siv_truck_length);          // lengths of 厢式车 from the server's capacity list
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick(); // the first: 4.2 m
            run.tap(R.id.btn_start);
            run.follow(MainActivity.class);
            assertTrue(new SHelper(run.app).getActivated());
            JsonObject truck = ownTruck(run, "13800000003");
            assertEquals("苏E88888", truck.get("truckPlate").getAsString());
            assertEquals("CLOSED", truck.get("type").getAsString());
            assertEquals(4.2, truck.get("length").getAsDouble(), 0);
            assertEquals(1, truck.get("capacityId").getAsLong());
            assertEquals("王师傅", run.server.state().drivers.get("13800000003").get("name").getAsString());
        }
    }

    @Test
    public void wrongCodeShowsTheServersError() throws Exception {
        try (AppRun run = new AppRun()) {
            // login returns the code the server sent, so the test can tell whether its wrong guess
            // happens to match it.
            String code = login(run, "13800000001", "0000");
            if ("0000".equals(code)) {                // the server sent 0000 itself: try another wrong one
                run.type(R.id.activation_code, "1111");
                run.tap(R.id.login);
            }
            // The server's error appears in the dialog's tv_info; the reply arrives
            // asynchronously, so the text is polled.
            run.waitUntil(() -> dialogText(run).equals(run.app.getString(R.string.error_200005)));
            assertTrue(run.current instanceof LoginActivity);
            assertFalse(new SHelper(run.app).getActivated());
            // No device token was issued for the phone after the failed login.
            assertNull(run.server.state().deviceToken("13800000001"));
        }
    }

    @Test
    public void phoneNumbersNotAcceptedAreRefused() throws Exception {
        try (AppRun run = new AppRun()) {
            toLogin(run);
            String warning = run.app.getString(R.string.input_mobile_warning);
            run.tap(R.id.activation);                                // empty
            assertEquals(warning, ShadowToast.getTextOfLatestToast());
            run.type(R.id.phone_number, "1380000");                  // short: activation is off
            assertFalse(run.current.findViewById(R.id.activation).isEnabled());
            // Clears the toast record so the next assertion sees only the toast from the coming
            // tap, not the earlier toast with the same text.
            ShadowToast.reset();
            run.type(R.id.phone_number, "23800000001");              // 11 digits, not a mobile number
            run.tap(R.id.activation);
            assertEquals(warning, ShadowToast.getTextOfLatestToast());
            run.type(R.id.phone_number, "13900000000");              // a mobile number the server doesn't know
            run.tap(R.id.activation);
            run.waitUntil(() -> dialogText(run).equals(run.app.getString(R.string.phone_num_no_permission)));
            // The server sent no code to a number it does not know, so lastCode is null.
            assertNull(run.server.lastCode("13900000000"));
            assertEquals("", new SHelper(run.app).getDeviceToken());
        }
    }

    @Test
    public void codesCanBeSentSixTimesADay() throws Exception {
        try (AppRun run = new AppRun()) {
            toLogin(run);
            SHelper helper = new SHelper(run.app);
            run.type(R.id.phone_number, "13800000001");
            for (int i = 1; i <= 6; i++) {                           // the limit is passed after more than 5 sends
                sendCode(run, "13800000001", i);
            }
            // The sixth code is kept so the test can show that the refused seventh tap produced no
            // new code.
            String sixth = run.server.lastCode("13800000001");
            run.tap(R.id.activation);
            run.waitUntil(() -> dialogText(run).equals(run.app.getString(R.string.send_limit_reached)));
            // The count stays at 6 after the refusal, so a refused send is not counted.
            assertEquals(6, helper.getSendCount());
            assertEquals(sixth, run.server.lastCode("13800000001"));

            // a day after the first send, the app is opened again: sending works again
            helper.putFirstSend(helper.getFirstSend() - 86400000L);
            // After Login starts again, sendCode expects the count to be back at 1.
            run.start(LoginActivity.class);
            sendCode(run, "13800000001", 1);
            assertTrue(!sixth.equals(run.server.lastCode("13800000001")));
        }
    }

    @Test
    public void revokedDeviceIsLoggedOutAndSentBackToLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, "13800000001", null);
            MainActivity main = run.follow(MainActivity.class);
            // Waits for synced orders so that the zero count later shows logout removed them.
            run.waitUntil(() -> orderCount(run) > 0);
            run.server.state().revoke("13800000001");
            // The forced-refresh menu item makes the app call the server, whose answer for the
            // revoked device sends the app to Login.
            Shadows.shadowOf(main).clickMenuItem(R.id.compulsion_refresh_orders);
            run.follow(LoginActivity.class);
            SHelper helper = new SHelper(run.app);
            assertFalse(helper.getActivated());
            assertEquals("", helper.getDeviceToken());
            assertEquals(0, orderCount(run));
            // Logout keeps the configured server address and the phone number in the field, while
            // clearing activation, the token and the orders.
            assertEquals(run.server.url(), helper.getServerValue(null));
            assertEquals("13800000001", ((TextView) run.current.findViewById(R.id.phone_number)).getText().toString());
        }
    }

    /** From a fresh install to Login. */
    static void toLogin(AppRun run) {
        run.start(GuideActivity.class);
        run.tap(run.app.getString(R.string.guide_start));
        run.follow(LoginActivity.class);
    }

    /** Taps "activate", waits until the app holds the device token of the {@code count}th code sent today, lets 60 s pass. */
    static void sendCode(AppRun run, String phone, int count) {
        SHelper helper = new SHelper(run.app);
        // The previous code is captured so the wait requires a new one.
        String before = run.server.lastCode(phone);
        run.tap(R.id.activation);
        // All three must hold: a code exists, it differs from the previous one, and the stored
        // send count equals count; on a second call, for example, the count must be 2.
        run.waitUntil(() -> run.server.lastCode(phone) != null && !run.server.lastCode(phone).equals(before)
                && helper.getSendCount() == count);
        // Advances the main looper clock by 60 s so the countdown ends without real waiting; the
        // next line checks the button is enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);       // the 60 s countdown
        assertTrue(run.current.findViewById(R.id.activation).isEnabled());
    }

    /** From a fresh install, sends a code to {@code phone} and logs in with {@code code} (null: the code sent). */
    static String login(AppRun run, String phone, String code) {
        toLogin(run);
        run.type(R.id.phone_number, phone);
        sendCode(run, phone, 1);
        String sent = run.server.lastCode(phone);
        run.type(R.id.activation_code, code == null ? sent : code);
        run.tap(R.id.login);
        return sent;
    }

    static String dialogText(AppRun run) {
        // With no dialog it returns an empty string, so polling callers keep waiting instead of
        // throwing.
        if (ShadowDialog.getLatestDialog() == null) {
            return "";
        }
        // The id comes from the comm module's R because the dialog's layout comes from that
        // module.
        TextView info = ShadowDialog.getLatestDialog().findViewById(com.galsatec.comm.R.id.tv_info);
        return info == null ? "" : info.getText().toString();
    }

    static int orderCount(AppRun run) {
        try (Cursor c = run.app.getContentResolver().query(OrderTable.CONTENT_URI, null, null, null, null)) {
            // A null cursor counts as zero orders; try-with-resources closes a non-null cursor.
            return c == null ? 0 : c.getCount();
        }
    }

    static JsonObject ownTruck(AppRun run, String phone) {
        for (JsonObject t : run.server.state().trucks.values()) {
            // A truck matches when its _driver is the phone and _own is true; _own is read only
            // after _driver matches, and a matching truck without _own would make get return null
            // and throw.
            if (t.has("_driver") && phone.equals(t.get("_driver").getAsString()) && t.get("_own").getAsBoolean()) {
                return t;
            }
        }
        // No match fails the test with the phone in the message.
        throw new AssertionError("no own truck of " + phone);
    }
}
