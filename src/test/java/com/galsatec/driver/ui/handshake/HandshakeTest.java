package com.galsatec.driver.ui.handshake;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;

import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.navigation.AppNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Handshakes: the driver shows a QR code from an order's detail; the other side confirms it on the server. */
@RunWith(RobolectricTestRunner.class)
public class HandshakeTest {

    static final String PHONE = "13800000001";

    /** From Main: the pending order SO1001's detail (opened as the Pending list opens it), "提货交接", up to the QR code of a handshake the server made. */
    static PickupHsActivity openPickupHandshake(AppRun run) {
        Drive.startAt(run, 31.23, 121.47);
        // the order opens the way the list screens open it
        OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
        run.waitUntil(() -> db.findByOrderId("1001") != null);
        OrderDetails order = db.findByOrderId("1001");
        AppNavigator.openOrderDetail(run.current, order.id, order.rowId, false);
        run.follow(OrderDetailsActivity.class);
        run.waitUntil(() -> run.current.findViewById(R.id.btn_handshake).isShown());
        run.tap(R.id.btn_handshake);
        PickupHsActivity hs = run.follow(PickupHsActivity.class);
        // Returns only after the server holds a handshake and the QR is drawn, so callers can read
        // lastHandshakeOf right away.
        run.waitUntil(() -> run.server.state().lastHandshakeOf(PHONE) != null
                && ((ImageView) hs.findViewById(R.id.iv_qr)).getDrawable() != null);
        return hs;
    }

    @Test
    public void pickupHandshakeTurnsInTransitWhenTheShipperConfirms() throws Exception {
        try (AppRun run = new AppRun()) {
            PickupHsActivity hs = openPickupHandshake(run);
            TextView countdown = hs.findViewById(R.id.tv_countdown);
            // The countdown has started before the shipper confirms.
            run.waitUntil(() -> countdown.getText().length() > 0);

            assertTrue(run.server.state().confirmHandshake(run.server.state().lastHandshakeOf(PHONE)));

            run.waitUntil(() -> Drive.localMilestone(run, "1001") == MilestoneNumber.MILESTONE_4);
            // On success the QR is hidden as INVISIBLE. GONE would fail this check.
            run.waitUntil(() -> hs.findViewById(R.id.iv_qr).getVisibility() == View.INVISIBLE);
            assertEquals(hs.getString(R.string.pickup_succ), ShadowToast.getTextOfLatestToast());
            assertEquals("MILESTONE_4", Drive.serverMilestone(run, "1001"));
        }
    }

    @Test
    public void expiredHandshakeShowsTheAppsMessageAndTheCountdownLetsTheDriverAskAgain() throws Exception {
        try (AppRun run = new AppRun()) {
            PickupHsActivity hs = openPickupHandshake(run);
            String first = run.server.state().lastHandshakeOf(PHONE);
            View again = hs.findViewById(R.id.btn_action);
            // Asking again is off while the first QR is still counting down.
            assertTrue(!again.isEnabled());

            // Expiring the handshake on the server shows the app's error_200011 text and leaves
            // the server milestone at MILESTONE_3.
            run.server.state().expire(first);
            String expired = hs.getString(R.string.error_200011);
            run.waitUntil(() -> Drive.dialogShows(expired));
            assertEquals("MILESTONE_3", Drive.serverMilestone(run, "1001"));

            // the QR countdown (3 min) runs out: the driver may ask for a new handshake
            TextView countdown = hs.findViewById(R.id.tv_countdown);
            // The button comes back only once the countdown text is cleared, so both are awaited
            // together.
            run.waitUntil(() -> again.isEnabled() && countdown.getText().length() == 0);
            again.performClick();
            // A new handshake id on the server shows the tap asked for one.
            run.waitUntil(() -> !first.equals(run.server.state().lastHandshakeOf(PHONE)));
        }
    }
}
