/*
 * Seeds the server before activation, so the app finds order 1004 with ETC-0001 bound and a 2 to 8
 * degree range, then opens its detail and the device screen. Each reading's text colour shows
 * whether it falls outside the range. 9.5 is above 8 and expected in scarlet; 5.5 lies inside and
 * stays warm grey.
 */
package com.galsatec.driver.ui.etc;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.truck.TrucksTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-transit order 1004 carries box ETC-0001 (readings 5.5 and 9.5 ℃) and a 2～8 ℃ range: its detail shows the temperatures. */
@RunWith(RobolectricTestRunner.class)
public class VisibleEtcTest {

    @Test
    public void aTemperatureOutsideTheRangeIsMarkedOneInsideIsNot() throws Exception {
        try (AppRun run = new AppRun()) {
            run.server.state().etcDevices.get("ETC-0001").add("_temps", new JsonParser().parse("[5.5, 9.5]"));
            JsonObject order = run.server.state().orders.get("1004");
            // The REQUIRED status, the bound device and the range are all set on the server order
            // before startActivated, so the detail fetched later carries them.
            order.addProperty("incubatorStatus", "REQUIRED");
            order.add("incubators", new JsonParser().parse("[\"ETC-0001\"]"));
            order.add("temperatureDetail", new JsonParser().parse("{\"minTemperature\": 2, \"maxTemperature\": 8}"));
            MainActivity main = run.startActivated("13800000001", MainActivity.class);
            OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
            run.waitUntil(() -> db.findByOrderId("1004") != null);
            OrderDetails o = db.findByOrderId("1004");
            AppNavigator.openOrderDetail(main, o.id, o.rowId, false);
            run.follow(OrderDetailsActivity.class);
            // the count of devices read, once the server's detail is shown (the local copy has no temperatures)
            run.waitUntil(() -> TrucksTest.find(run.current.findViewById(R.id.ta_bind_etc), "1") != null);
            run.tap(R.id.ta_bind_etc);
            VisibleEtcActivity etc = run.follow(VisibleEtcActivity.class);
            run.waitUntil(() -> AppRun.texts(etc).contains("当前温度：9.5℃"));
            // The integer bounds 2 and 8 come back formatted with one decimal.
            assertEquals("温度范围：2.0～8.0℃", ((TextView) etc.findViewById(R.id.tv_range)).getText().toString());
            assertEquals(run.app.getColor(R.color.scarlet), color(etc, "当前温度：9.5℃"));
            assertEquals(run.app.getColor(R.color.warm_grey), color(etc, "当前温度：5.5℃"));
        }
    }

    /**
     * Finds the visible TextView whose whole text equals text and returns its current colour; this
     * throws if no such view is found.
     */
    static int color(VisibleEtcActivity etc, String text) {
        return ((TextView) TrucksTest.find(etc.getWindow().getDecorView(), text)).getCurrentTextColor();
    }
}
