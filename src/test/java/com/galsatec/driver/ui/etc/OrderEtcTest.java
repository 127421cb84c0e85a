/*
 * Opens order 1002's detail from Main, taps its device-binding entry and drives Order2EtcActivity,
 * checking the server's incubators list after each submit. openBinding is called twice in one run.
 * Tapping an already bound device in the second round deselects it, so the submitted list shrinks
 * to the remaining one.
 */
package com.galsatec.driver.ui.etc;

import static org.junit.Assert.assertEquals;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.truck.TrucksTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** From order 1002's detail the driver binds two cold-chain devices to it, then unbinds one. */
@RunWith(RobolectricTestRunner.class)
public class OrderEtcTest {

    /**
     * Waits until sync has stored 1002 locally, because the detail is opened by its local id and
     * rowId. Returns once the device list has loaded, judged by ETC-0003 appearing.
     */
    static Order2EtcActivity openBinding(AppRun run, MainActivity main) {
        OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
        run.waitUntil(() -> db.findByOrderId("1002") != null);
        OrderDetails o = db.findByOrderId("1002");
        AppNavigator.openOrderDetail(main, o.id, o.rowId, false);
        run.follow(OrderDetailsActivity.class);
        run.waitUntil(() -> run.current.findViewById(R.id.ta_bind_etc).isShown());
        run.tap(R.id.ta_bind_etc);
        Order2EtcActivity etc = run.follow(Order2EtcActivity.class);
        run.waitUntil(() -> AppRun.texts(etc).contains("ETC-0003"));
        return etc;
    }

    /** Taps a device of the list once the list is laid out (a frame has passed). */
    static void select(Order2EtcActivity etc, String device) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TrucksTest.clickable(TrucksTest.find(etc.getWindow().getDecorView(), device)).performClick();
    }

    @Test
    public void twoDevicesAreBoundThenOneUnbound() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = run.startActivated("13800000001", MainActivity.class);
            Order2EtcActivity etc = openBinding(run, main);
            select(etc, "ETC-0001");
            select(etc, "ETC-0002");
            run.tap(R.id.btn_submit);
            // Submit reaches the server asynchronously, so the test polls until incubators exists,
            // then checks both selected devices in the order shown.
            run.waitUntil(() -> run.server.state().orders.get("1002").has("incubators"));
            assertEquals("[\"ETC-0001\",\"ETC-0002\"]", run.server.state().orders.get("1002").get("incubators").toString());

            // The screens opened by the first round are left behind; run.current is set back to
            // Main so openBinding navigates from it again.
            run.current = main;
            Order2EtcActivity again = openBinding(run, main);
            select(again, "ETC-0002");
            run.tap(R.id.btn_submit);
            // ETC-0002 was already bound, so tapping it again removes it, leaving ETC-0001 only.
            run.waitUntil(() -> run.server.state().orders.get("1002").get("incubators").toString().equals("[\"ETC-0001\"]"));
        }
    }
}
