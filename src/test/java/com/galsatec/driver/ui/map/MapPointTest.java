/*
 * Runs the app under Robolectric to check that map screens reached from an order's detail show
 * that order's points. Each test opens an AppRun in a try block that closes it, opens the order's
 * detail through detail once the order is stored, and reaches a map by a click or a tap. It then
 * finds the map view with mapView and polls hasMarkerNear until a marker sits near the expected
 * coordinates.
 */
package com.galsatec.driver.ui.map;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.truck.TrucksTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** From order 1001's detail the driver opens the pickup point's map: it shows the point. */
@RunWith(RobolectricTestRunner.class)
public class MapPointTest {

    /**
     * Depth-first search: returns v if it is a TextureMapView, else the first match among its
     * children in child order. Returns null when no map is found, including for a leaf view.
     */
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

    /**
     * Matches any Marker overlay within 0.02 degrees on both axes, a square box rather than a
     * distance, and skips other overlays. For example, a marker at 31.235, 121.455 matches 31.23,
     * 121.47 (gaps 0.005 and 0.015), but one at 31.26 does not (gap 0.03).
     */
    static boolean hasMarkerNear(BaiduMap map, double lat, double lng) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && Math.abs(((Marker) o).getPosition().latitude - lat) < 0.02
                    && Math.abs(((Marker) o).getPosition().longitude - lng) < 0.02) {
                return true;
            }
        }
        return false;
    }

    /** Opens the order's detail once the sync has stored it, as its list row does. */
    static OrderDetailsActivity detail(AppRun run, MainActivity main, String orderId) {
        OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
        // Polls because findByOrderId returns null until the sync has stored the order. The next
        // lookup then reads the stored row for its id and rowId.
        run.waitUntil(() -> db.findByOrderId(orderId) != null);
        OrderDetails o = db.findByOrderId(orderId);
        AppNavigator.openOrderDetail(main, o.id, o.rowId, false);
        return run.follow(OrderDetailsActivity.class);
    }

    @Test
    public void pickupMapShowsThePoint() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = run.startActivated("13800000001", MainActivity.class);
            OrderDetailsActivity detail = detail(run, main, "1001");
            // The detail's text appears only after loading, so the test polls for it before
            // clicking the view TrucksTest.clickable returns.
            run.waitUntil(() -> TrucksTest.find(detail.getWindow().getDecorView(), "1 Pudong Ave, Shanghai") != null);
            TrucksTest.clickable(TrucksTest.find(detail.getWindow().getDecorView(), "1 Pudong Ave, Shanghai")).performClick();
            MapPointActivity map = run.follow(MapPointActivity.class);
            BaiduMap baidu = mapView(map.getWindow().getDecorView()).getMap();
            // Markers arrive after the screen starts, hence the poll; any marker within 0.02 of
            // 31.23 and 121.47 passes.
            run.waitUntil(() -> hasMarkerNear(baidu, 31.23, 121.47));
            // the ship-from point carries the ship-from icon
            Marker marker = (Marker) baidu.getOverlays().get(0);
            // Takes the first overlay as the point's marker. If it is not a Marker, the cast
            // throws and the test fails.
            MarkerInfo info = marker.getExtraInfo().getParcelable("EXTRA_MARKER_INFO");
            // Compares resource ids, so it passes only if this marker was given the
            // marker_shipfrom drawable.
            assertEquals(R.drawable.marker_shipfrom, info.getIconId());
        }
    }

    @Test
    public void timelineMapOpensTheFullOrderMapWithTheOrdersPoints() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = run.startActivated("13800000001", MainActivity.class);
            OrderDetailsActivity detail = detail(run, main, "1003");
            ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(2).select();
            // A one-slot array lets the polling lambda keep the view it finds, since lambdas
            // capture only effectively final locals.
            TextureMapView[] timeline = new TextureMapView[1];
            // The && stops before hasMarkerNear while no map view exists yet, so getMap is never
            // called on null.
            run.waitUntil(() -> (timeline[0] = mapView(detail.getWindow().getDecorView())) != null
                    && hasMarkerNear(timeline[0].getMap(), 31.31, 120.62));
            long t = SystemClock.uptimeMillis();
            // A down at (5, 5) and an up 50 ms later at the same spot, both with down time t, form
            // a tap on the timeline map.
            timeline[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            timeline[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            // The test expects the tap to start MapActivity, and then polls its map for the same
            // point.
            MapActivity full = run.follow(MapActivity.class);
            BaiduMap map = mapView(full.getWindow().getDecorView()).getMap();
            run.waitUntil(() -> hasMarkerNear(map, 31.31, 120.62)); // 1003's delivery point (Suzhou)
        }
    }
}
