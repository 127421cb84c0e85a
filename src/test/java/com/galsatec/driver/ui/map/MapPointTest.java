package com.galsatec.driver.ui.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.truck.TrucksTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From order 1001's detail the driver opens the pickup point's map: it shows the point's marker. */
@RunWith(RobolectricTestRunner.class)
public class MapPointTest {

    static TextureMapView mapView(View v) {
        if (v instanceof TextureMapView) {
            return (TextureMapView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextureMapView m = mapView(((ViewGroup) v).getChildAt(i));
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    static boolean hasMarkerNear(BaiduMap map, double lat, double lng) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && Math.abs(((Marker) o).getPosition().latitude - lat) < 0.02
                    && Math.abs(((Marker) o).getPosition().longitude - lng) < 0.02) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickupMapShowsThePoint() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = TrucksTest.main(run, "13800000001");
            OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
            run.waitUntil(() -> db.findByOrderId("1001") != null);
            OrderDetails o = db.findByOrderId("1001");
            AppNavigator.openOrderDetail(main, o.id, o.rowId, false);
            OrderDetailsActivity detail = run.follow(OrderDetailsActivity.class);
            run.waitUntil(() -> TrucksTest.find(detail.getWindow().getDecorView(), "1 Pudong Ave, Shanghai") != null);
            TrucksTest.clickable(TrucksTest.find(detail.getWindow().getDecorView(), "1 Pudong Ave, Shanghai")).performClick();
            MapPointActivity map = run.follow(MapPointActivity.class);
            BaiduMap baidu = mapView(map.getWindow().getDecorView()).getMap();
            run.waitUntil(() -> hasMarkerNear(baidu, 31.23, 121.47));
        }
    }
}
