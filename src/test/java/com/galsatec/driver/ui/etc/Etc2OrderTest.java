package com.galsatec.driver.ui.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.truck.TrucksTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** From the home icon 温控设备 the driver picks device ETC-0003 and binds it to orders 1001 and 1002 at once. */
@RunWith(RobolectricTestRunner.class)
public class Etc2OrderTest {

    @Test
    public void oneDeviceIsBoundToTwoOrders() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = run.startActivated("13800000001", MainActivity.class);
            run.tapTab("订单");
            run.waitUntil(() -> AppRun.texts(main).contains("温控设备"));
            tapRow(run, "温控设备");
            Etc2OrderActivity etc = run.follow(Etc2OrderActivity.class);
            run.waitUntil(() -> AppRun.texts(etc).contains("ETC-0003"));
            tapRow(run, "ETC-0003");
            // the extras reach the order picker as Android hands them over: a copy (Robolectric would pass the same objects)
            Parcel parcel = Parcel.obtain();
            // Writes the intent Etc2Order started, with its extras, into a parcel.
            Shadows.shadowOf(run.app).getNextStartedActivity().writeToParcel(parcel, 0);
            // Rewinds before reading; otherwise createFromParcel reads from the end.
            parcel.setDataPosition(0);
            BindEtcOrderListActivity orders = (BindEtcOrderListActivity) run.open(Intent.CREATOR.createFromParcel(parcel));
            run.waitUntil(() -> AppRun.texts(orders).contains("66 Jiading Rd, Shanghai"));
            checkGroup(run, "1 Pudong Ave, Shanghai");   // order 1001
            checkGroup(run, "66 Jiading Rd, Shanghai");  // order 1002
            // Both groups ticked: 2 of 2.
            assertTrue(AppRun.texts(orders).contains("请选择订单 (2/2)"));
            run.tap(R.id.btn_submit);
            // The picker's result goes back to the device screen, whose own submit sends the
            // binding.
            run.backWithResult();
            run.tap(R.id.btn_submit);
            // Waits on 1002; by then both orders are expected to hold the device.
            run.waitUntil(() -> run.server.state().orders.get("1002").has("incubators"));
            assertEquals("[\"ETC-0003\"]", run.server.state().orders.get("1001").get("incubators").toString());
            assertEquals("[\"ETC-0003\"]", run.server.state().orders.get("1002").get("incubators").toString());
        }
    }

    /** Ticks the check box of the address group showing {@code address}. */
    static void checkGroup(AppRun run, String address) {
        // 100 ms lets the RecyclerView lay out its rows before the search.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View v = TrucksTest.find(run.current.getWindow().getDecorView(), address);
        // Climbs to the row, the RecyclerView's direct child, so check_flag is taken from that row
        // only. Text outside any RecyclerView makes the cast fail at the window root.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.check_flag).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of a list showing {@code text} once the list is laid out. */
    static void tapRow(AppRun run, String text) {
        // 100 ms lets the list lay out its rows before the search.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TrucksTest.clickable(TrucksTest.find(run.current.getWindow().getDecorView(), text)).performClick();
        ShadowLooper.idleMainLooper();
    }
}
