/*
 * Drives the app under Robolectric through three driver screens. Each test opens an AppRun, which
 * holds the running app and a server whose state the test both changes and reads. The delivery
 * test opens order 1003's detail, taps the handshake button and waits until the server has a
 * handshake and the screen shows its QR code. It then confirms the handshake on the server and
 * checks the toast and the milestones on both sides. The quick-handshake test empties the server's
 * home icons, picks a truck in a dialog, and checks the code against a TOTP computed by reflection
 * and against the decoded QR. The invitation test picks a truck on the Me tab and compares the QR
 * with the invitation the server stored.
 */
package com.galsatec.driver.ui.handshake;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The handshake screens a driver reaches besides pickup: delivery handshake, quick (offline) code, truck invitation. */
@RunWith(RobolectricTestRunner.class)
public class HandshakeJobsTest {

    /**
     * The driver's phone number, used as the key for lastHandshakeOf and for the server's drivers
     * map.
     */
    static final String PHONE = "13800000001";

    /** The text a QR code on the screen encodes. */
    static String qrText(ImageView view) throws Exception {
        // The cast assumes the ImageView holds a BitmapDrawable; any other drawable throws, which
        // the polling lambda below catches and treats as not ready yet.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Copies every pixel row by row as ARGB ints, with a stride equal to the width, in the
        // layout RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns the luminance into black and white. MultiFormatReader tries the
        // formats it knows and throws NotFoundException when no code is found, so callers get an
        // exception rather than null.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void deliveryHandshakeFromTheDetailDeliversWhenTheConsigneeConfirms() throws Exception {
        // try-with-resources closes the AppRun after each test, even when an assertion fails.
        try (AppRun run = new AppRun()) {
            // an ePOD the consignee doesn't require: the handshake is not preceded by photos
            run.server.state().order("1003").addProperty("epodUploadIndicator", "OPTIONAL");
            Drive.startAt(run, 31.23, 121.47);
            OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
            // The order exists locally only after the app's sync stores it, so the test polls the
            // DB before reading the row.
            run.waitUntil(() -> db.findByOrderId("1003") != null);
            OrderDetails order = db.findByOrderId("1003");
            AppNavigator.openOrderDetail(run.current, order.id, order.rowId, false);
            run.follow(OrderDetailsActivity.class);
            // The handshake button is shown only after the detail has loaded, so tapping it any
            // earlier would miss it.
            run.waitUntil(() -> run.current.findViewById(R.id.btn_handshake).isShown());
            assertEquals("送货交接", ((TextView) run.current.findViewById(R.id.btn_handshake)).getText().toString());
            run.tap(R.id.btn_handshake);
            DeliveryHsActivity hs = run.follow(DeliveryHsActivity.class);
            // Both conditions are needed because the server recording the handshake and the screen
            // drawing its QR can finish in either order.
            run.waitUntil(() -> run.server.state().lastHandshakeOf(PHONE) != null
                    && ((ImageView) hs.findViewById(R.id.iv_qr)).getDrawable() != null);
            String id = run.server.state().lastHandshakeOf(PHONE);
            assertEquals("MILESTONE_5", run.server.state().handshakes.get(id).get("milestone").getAsString());

            // confirmHandshake only changes the server side; the app finds out on its own later,
            // so the test waits for the success toast instead of checking the screen at once.
            assertTrue(run.server.state().confirmHandshake(id));
            String done = hs.getString(R.string.delivery_succ);
            run.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("MILESTONE_5", Drive.serverMilestone(run, "1003"));
            // the local order has left in transit (the app stores delivery handshakes as MILESTONE_6)
            MilestoneNumber local = Drive.localMilestone(run, "1003");
            // Only an ordinal after MILESTONE_4_1 is required, so MILESTONE_5, MILESTONE_6 or any
            // later constant passes; the message prints the actual value, or null, when the check
            // fails.
            assertTrue(String.valueOf(local), local != null && local.ordinal() > MilestoneNumber.MILESTONE_4_1.ordinal());
        }
    }

    @Test
    public void quickHandshakeIconShowsTheOfflineCodeOfTheChosenTruck() throws Exception {
        try (AppRun run = new AppRun()) {
            // a server without its own home icons: the app's default one, quick handshake, is shown
            run.server.state().seed.getAsJsonObject("iconMenu").add("iconItemDetails", new JsonArray());
            MainActivity main = Drive.startAt(run, 31.23, 121.47);
            Drive.click(run, main.getString(R.string.quick_handshake));
            QuickHsCodeActivity quick = run.follow(QuickHsCodeActivity.class);
            // two trucks: the driver picks the company one
            run.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
            run.waitUntil(() -> pick.getListView().getCount() == 2);
            // The row order is not fixed, so the expected plate's index is looked up: 0 if row 0
            // holds it, otherwise 1.
            int company = "沪B67890".equals(pick.getListView().getItemAtPosition(0)) ? 0 : 1;
            // A null view is allowed: performItemClick still calls the list's item listener with
            // that position and id.
            pick.getListView().performItemClick(null, company, company);
            TextView code = quick.findViewById(R.id.tv_code);
            run.waitUntil(() -> code.getText().length() > 0 && ((ImageView) quick.findViewById(R.id.iv_qr)).getDrawable() != null);

            // user mapping id + truck mapping id + the TOTP of the mapping password (this 30 s step or the one before)
            JsonObject driver = run.server.state().drivers.get(PHONE);
            String prefix = driver.get("offlineUserMappingId").getAsString() + "7012";
            byte[] key = driver.get("offlineUserMappingPassword").getAsString().getBytes("UTF-8");
            // totp is private, so reflection with setAccessible is needed; the call passes null as
            // the target, so the method is static.
            Method totp = com.galsatec.driver.geo.TotpGenerator.class.getDeclaredMethod("totp", byte[].class, long.class);
            totp.setAccessible(true);
            // The number of whole 30-second steps since the epoch; for example, 95,000 ms gives
            // step 3.
            long step = System.currentTimeMillis() / 30000;
            // Spaces are removed because the screen groups the digits and the expected strings
            // have no spaces.
            String shown = code.getText().toString().replace(" ", "");
            // Accepting both this step and the one before covers the 30-second boundary passing
            // between the app computing its code and the test reading it.
            assertTrue(shown, Arrays.asList(prefix + totp.invoke(null, key, step), prefix + totp.invoke(null, key, step - 1))
                    .contains(shown));
            // The lambda catches every exception from decoding, so a QR that is not yet drawn or
            // not readable keeps waitUntil polling instead of failing the test.
            run.waitUntil(() -> {   // the QR code carries the same code
                try {
                    return shown.equals(qrText(quick.findViewById(R.id.iv_qr)));
                } catch (Exception e) {
                    return false;
                }
            });
            // The plate label shows the screen kept the truck chosen in the dialog.
            assertEquals("沪B67890", ((TextView) quick.findViewById(R.id.tv_plate)).getText().toString());
        }
    }

    @Test
    public void meTabQrIconShowsTheInvitationTheServerMadeForTheChosenTruck() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = Drive.startAt(run, 31.23, 121.47);
            run.tapTab("我的");
            // The Me tab shows the driver's phone once it has loaded; waiting for it makes sure
            // the QR icon is ready to tap.
            run.waitUntil(() -> AppRun.texts(main).contains(PHONE));
            run.tap(R.id.iv_qr);
            run.tapPopup("沪B67890");   // own truck and company truck: offered in a bottom sheet
            InviteTruckActivity invite = run.follow(InviteTruckActivity.class);
            ImageView qr = invite.findViewById(R.id.iv_qr);
            run.waitUntil(() -> qr.getDrawable() != null);
            JsonObject made = null;
            // Keeps the last invitation that has a _truck field. If none has one, made stays null
            // and the next line throws a NullPointerException.
            for (JsonObject i : run.server.state().invitations.values()) if (i.has("_truck")) made = i;
            assertEquals(12, made.get("_truck").getAsLong());
            assertEquals("iv://" + made.get("invitationId").getAsString(), qrText(qr));
            assertTrue(AppRun.texts(invite).contains("沪B67890"));
        }
    }
}
