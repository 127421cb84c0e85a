package com.galsatec.driver.ui.handshake;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.batch.BatchHandOverActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.scan.ScanCodeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Codes other parties show, scanned by the driver: the scanner routes them by scheme. */
@RunWith(RobolectricTestRunner.class)
public class ScannedHandshakeTest {

    /**
     * Compared with the server's _driver field to show the scanning driver was assigned the order.
     */
    static final String PHONE = "13800000001";

    /** From Main the scanner opens from its home icon and reads {@code code}. */
    static void scan(AppRun run, MainActivity main, String code) {
        // The scanner must be open before run.scan delivers the code to it.
        ScanCodeTest.openScanner(run, main);
        run.scan(code);
    }

    @Test
    public void scannedSingleHandshakeConfirmsAtDelivery() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = Drive.startAt(run, 30.27, 120.15);
            scan(run, main, "hs://BC1004/HSS1004");
            ConfirmSingleHsActivity confirm = run.follow(ConfirmSingleHsActivity.class);
            // The confirm button is shown only after the screen has loaded the handshake, so it is
            // awaited before tapping.
            run.waitUntil(() -> confirm.findViewById(R.id.confirm_milestone_btn).isShown());
            run.tap(R.id.confirm_milestone_btn);
            // The server's milestone is checked first, then the local copy, which the app writes
            // after the call; checking only one would not show that both sides moved.
            run.waitUntil(() -> "MILESTONE_5".equals(Drive.serverMilestone(run, "1004")));
            run.waitUntil(() -> Drive.localMilestone(run, "1004") == MilestoneNumber.MILESTONE_5);
        }
    }

    @Test
    public void scannedBatchHandshakeListsAndConfirmsItsOrders() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = Drive.startAt(run, 31.23, 121.47);
            scan(run, main, "hs://HSB3003");
            run.follow(ConfirmBatchHsActivity.class);
            // The order's number must be listed before submitting, so the submit includes it.
            Drive.await(run, "SO3003");
            run.tap(R.id.btn_submit);
            run.waitUntil(() -> "MILESTONE_4".equals(Drive.serverMilestone(run, "3003")));
            // The batch confirmation also assigns the order to the scanning driver.
            assertEquals(PHONE, run.server.state().order("3003").get("_driver").getAsString());
        }
    }

    @Test
    public void scannedHandOverCodeHandsTheOrderToTheDriver() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = Drive.startAt(run, 31.23, 121.47);
            scan(run, main, "ho://2001");
            run.follow(BatchHandOverActivity.class);
            Drive.await(run, "SO2001");
            run.tap(R.id.ta_select_truck);   // the truck taking the orders over
            // The truck dialog is polled until it shows and contains its confirm button, because
            // its content may appear after it opens.
            run.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            run.tap(R.id.btn_ok);
            // Success is the server recording this driver as the order's driver.
            run.waitUntil(() -> PHONE.equals(run.server.state().order("2001").get("_driver").getAsString()));
        }
    }
}
