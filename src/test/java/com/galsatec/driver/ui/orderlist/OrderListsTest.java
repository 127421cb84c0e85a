/*
 * Exercises the Orders tab end to end. Each test activates driver 13800000001 through the guide
 * and login screens, sometimes first seeding orders, a position or a setting. It then checks
 * grouping, paging, pull-to-refresh, search, the nearby dialog and the job-sheet tip by reading
 * the text of visible views. Private helpers walk the view tree (all, texts), find fragments
 * through nested fragment managers (find, fragment), tap rows by their text (press, expand) and
 * give waits a second try (await). Every view lookup skips views that are not VISIBLE, together
 * with their children.
 */
package com.galsatec.driver.ui.orderlist;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.ui.DialogActivity;
import com.galsatec.driver.ui.batch.BatchDeliveryActivity;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.login.LoginActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.orderlist.fragment.InTransitFragment;
import com.galsatec.driver.ui.orderlist.fragment.OrderTabFragment;
import com.galsatec.driver.ui.orderlist.fragment.PendingFragment;
import com.galsatec.driver.ui.search.SearchOrderActivity;
import com.galsatec.comm.bean.Setting;
import com.galsatec.driver.geo.SettingStorage;
import com.galsatec.driver.ui.orderlist.inject.OrderTabPresenter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Orders tab of an activated driver (13800000001) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    /**
     * The number is used both to log in and to add server orders for this driver.
     */
    private static final String PHONE = "13800000001";

    /**
     * Seeds enough in-transit orders to force a second page on the first sync. It then checks the
     * request log, the order of group headers in both lists, and the taps that open an order or
     * the batch screen.
     */
    @Test
    public void ordersShowGroupedUnderPendingAndInTransitAndOpen() throws Exception {
        try (AppRun run = new AppRun()) {
            for (int i = 0; i < 13; i++) {
                run.server.state().addOrder(PHONE, "MILESTONE_4"); // 21 orders: the first sync takes two pages
            }
            // the driver is at the Suzhou delivery address
            at(run, 31.31, 120.62);
            MainActivity main = activated(run);
            PendingFragment pending = fragment(main, PendingFragment.class);
            View inTransit = fragment(main, InTransitFragment.class).getView();
            // The totals are 14 times the single-order line shown for the Suzhou group: 14 × 10 =
            // 140, 14 × 500 = 7000, 14 × 2.5 = 35.
            await(run, () -> texts(inTransit).contains("共14单，140件，7000千克，35立方")); // 1004 and the 13 added
            String log = run.server.log().toString();
            // A request for page 2 shows the first sync went past one page.
            assertTrue(log.contains("/ws/driver/v2/orders {page=2}"));
            for (String startUp : new String[]{"POST /ws/driver/v1/session", "GET /ws/driver/v1/truck",
                    "POST /ws/driver/v1/pushlist", "GET /ws/driver/v2/dockappt"}) {
                assertTrue(startUp, log.contains(startUp + " -> 200")); // MainModel's start-up sync
            }

            // grouped by address (the default setting): pick-up addresses, then delivery addresses
            List<String> pendingTexts = texts(pending.getView());
            // The next header is at index 2, not 1, because each header is followed by its summary
            // text, as the in-transit check below shows.
            assertEquals(0, pendingTexts.indexOf("1 Pudong Ave, Shanghai"));
            assertEquals(2, pendingTexts.indexOf("66 Jiading Rd, Shanghai"));
            // The Suzhou address is a delivery address, so it appears only in the in-transit list.
            assertFalse(pendingTexts.contains("3 Guanqian St, Suzhou"));
            assertEquals(Arrays.asList("3 Guanqian St, Suzhou", "共1单，10件，500千克，2.5立方", "8 West Lake Rd, Hangzhou"),
                    texts(inTransit).subList(0, 3));

            // a tap on a group shows its orders, a tap on one opens it; a long-press on a group opens the batch screen
            expand(run, pending.getView(), "1 Pudong Ave, Shanghai", "SO1001");
            press(pending.getView(), "SO1001", false);
            OrderDetailsActivity detail = run.follow(OrderDetailsActivity.class);
            await(run, () -> AppRun.texts(detail).contains("ERP-1001"));
            // A long-press on a group, unlike a tap, opens the batch screen.
            press(inTransit, "3 Guanqian St, Suzhou", true);
            run.follow(BatchDeliveryActivity.class);
        }
    }

    /**
     * Two refreshes add one MILESTONE_3 order each. The log must show an incremental request for
     * each refresh and no repeated paged load, and then "mark all read" hides the Pending tab's
     * dot.
     */
    @Test
    public void pullToRefreshFetchesWhatChangedSinceAndMarkAllReadClearsTheDots() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = activated(run);
            PendingFragment pending = fragment(main, PendingFragment.class);
            await(run, () -> texts(pending.getView()).contains("66 Jiading Rd, Shanghai"));
            // Index 0 is the first visible new_icon in window order, which is the Pending sub-tab.
            View pendingDot = tabDot(main, 0);
            await(run, () -> pendingDot.getVisibility() == View.VISIBLE);

            // the first refresh after the full load asks for every change, the next for those since the first
            for (String addr : new String[]{"9 Harbour Rd, Ningbo", "7 Bund Rd, Shanghai"}) {
                JsonObject order = new JsonObject();
                JsonObject prev = new JsonObject();
                prev.addProperty("id", "MILESTONE_3");
                order.add("prevM", prev);
                JsonObject from = new JsonObject();
                from.addProperty("addr", addr);
                order.add("from", from);
                run.server.state().addOrder(PHONE, order);
                fragment(main, OrderTabFragment.class).onRefresh();
                await(run, () -> texts(pending.getView()).contains(addr));
            }
            String log = run.server.log().toString();
            // The first refresh URL has an empty segment before 0 and the second a 14-digit value
            // before 1; (?s) lets .* span the log's line breaks.
            assertTrue(log, log.matches("(?s).*GET /ws/driver/v2/orders//0 .*GET /ws/driver/v2/orders/\\d{14}/1 .*"));
            // page=2 must never appear and page=1 at most once (first index equals last), so
            // neither refresh fell back to a full paged reload.
            assertFalse(log.contains("{page=2}") || log.indexOf("{page=1}") != log.lastIndexOf("{page=1}"));

            Shadows.shadowOf(main).clickMenuItem(R.id.mark_all_read_menu_item);
            await(run, () -> pendingDot.getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void searchShowsAMessageWhenNothingMatchesAndOpensTheOrderFound() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = activated(run);
            Shadows.shadowOf(main).clickMenuItem(R.id.search_menu_item);
            SearchOrderActivity search = run.follow(SearchOrderActivity.class);
            // The no-result message must not show before any search.
            assertFalse(AppRun.texts(search).contains("没有找到相关订单"));

            // SO9999 matches no order, so the message appears.
            search(run, search, "SO9999");
            await(run, () -> AppRun.texts(search).contains("没有找到相关订单"));
            search(run, search, "SO1003");
            await(run, () -> texts(search.findViewById(R.id.recycler_view)).contains("SO1003"));
            // The message is hidden again once a search returns results.
            assertFalse(AppRun.texts(search).contains("没有找到相关订单"));
            press(search.findViewById(R.id.recycler_view), "SO1003", false);
            OrderDetailsActivity detail = run.follow(OrderDetailsActivity.class);
            await(run, () -> AppRun.texts(detail).contains("ERP-1003"));
        }
    }

    @Test
    public void nearbyOrdersDialogOpensTheNearbyList() throws Exception {
        try (AppRun run = new AppRun()) {
            Setting setting = new SettingStorage(new SHelper(run.app)).load(); // the driver turned "nearby orders" on
            setting.setNearbyNotify(true);
            new SettingStorage(new SHelper(run.app)).save(setting);
            // The flag is static, so it survives between tests in the same JVM; resetting it stops
            // an earlier dialog from suppressing this one.
            OrderTabPresenter.nearbyDialogShown = false;
            at(run, 31.24, 121.47); // about 1 km from the pick-up of SO1001
            activated(run);
            await(run, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            TextView pickup = ShadowDialog.getLatestDialog().findViewById(R.id.tv_nearby_pickup);
            // Only SO1001's pick-up is near this point, so the count is 1.
            assertEquals("附近有1个待提货订单", pickup.getText().toString());
            pickup.performClick();
            SpecialOrderListActivity nearby = run.follow(SpecialOrderListActivity.class);
            await(run, () -> AppRun.texts(nearby).contains("1 Pudong Ave, Shanghai"));
            // The other pending pick-up address is left out, so the list holds only nearby orders.
            assertFalse(AppRun.texts(nearby).contains("66 Jiading Rd, Shanghai"));
        }
    }

    /**
     * With grouping stored as JOBSHEET, the in-transit list groups by job sheet. Scrolling it
     * opens the tip in DialogActivity, and dismissing the tip clears its availability flag.
     */
    @Test
    public void groupedByJobSheetTheInTransitListShowsTheJobSheetTipOnScroll() throws Exception {
        try (AppRun run = new AppRun()) {
            for (int i = 0; i < 13; i++) {
                run.server.state().addOrder(PHONE, "MILESTONE_4");
            }
            SHelper helper = new SHelper(run.app);
            helper.putGroupingType(GroupType.JOBSHEET); // as the grouping setting stores it
            MainActivity main = activated(run);
            InTransitFragment inTransit = fragment(main, InTransitFragment.class);
            await(run, () -> texts(inTransit.getView()).contains("共15单，150件，7500千克，37.5立方"));
            expand(run, inTransit.getView(), "订单号 ", "SO1003"); // orders of no job sheet
            ((RecyclerView) inTransit.getView().findViewById(R.id.recyclerview)).scrollBy(0, 300);
            // A 300-pixel scroll of the expanded list is what brings up the tip screen.
            run.follow(DialogActivity.class);
            run.tap("知道了");
            // Dismissing the tip turns the flag off, so the tip is not offered again.
            assertFalse(helper.isJobSheetTipAvailable());
        }
    }

    /** AppRun.waitUntil with 60 s instead of 30: start and sync take longer on a loaded machine. */
    private static void await(AppRun run, BooleanSupplier condition) {
        // The first AssertionError from waitUntil is caught and the wait runs once more; the
        // second is rethrown. Other exceptions are not caught and end the test at once.
        for (int attempt = 1; ; attempt++) {
            try {
                run.waitUntil(condition);
                return;
            } catch (AssertionError e) {
                if (attempt == 2) throw e;
            }
        }
    }

    /** Sets the device position (the Baidu location stand-in reads Android's LocationManager). */
    private static void at(AppRun run, double lat, double lng) {
        LocationManager locations = (LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The GPS provider is enabled before the fix is simulated, so the fix is delivered for an
        // active provider.
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(locations).simulateLocation(here);
    }

    /**
     * Types the keyword, then sends ENTER as a key-up on the field itself; only ACTION_UP is sent,
     * and that starts the search.
     */
    private static void search(AppRun run, SearchOrderActivity search, String keyword) {
        run.type(R.id.et_keyword, keyword);
        search.findViewById(R.id.et_keyword).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** AppRun.startActivated, but types the code only once the app holds the device token it belongs to. */
    private static MainActivity activated(AppRun run) {
        run.start(GuideActivity.class);
        run.tap("立即体验");
        run.follow(LoginActivity.class);
        run.type(R.id.phone_number, PHONE);
        run.tap(R.id.activation);
        // TextUtils.isEmpty treats both null and "" as no token. The code is typed only once both
        // the token and the server's code exist.
        await(run, () -> run.server.lastCode(PHONE) != null
                && !TextUtils.isEmpty(new SHelper(run.app).getDeviceToken()));
        run.type(R.id.activation_code, run.server.lastCode(PHONE));
        run.tap(R.id.login);
        MainActivity main = run.follow(MainActivity.class);
        // Waits until the Pending fragment exists and its view is created, so callers can read
        // fragment views right away.
        await(run, () -> find(main.getSupportFragmentManager(), PendingFragment.class) != null
                && find(main.getSupportFragmentManager(), PendingFragment.class).getView() != null);
        return main;
    }

    /** The red dot of the Orders sub-tab {@code index}. */
    private static View tabDot(MainActivity main, int index) {
        // Dots are gathered in tree order, and all() skips hidden views, so only dots visible at
        // call time are counted. The returned view is kept, and callers check its visibility
        // later.
        List<View> dots = new ArrayList<>();
        for (View v : all(main.getWindow().getDecorView())) {
            if (v.getId() == R.id.new_icon) dots.add(v);
        }
        return dots.get(index);
    }

    /** Taps the group showing {@code group} until it shows {@code child}: each refresh of the list makes new, closed groups. */
    private static void expand(AppRun run, View root, String group, String child) {
        // next is a one-element array so the lambda can change it. While the child is missing and
        // the deadline has passed, the condition moves the deadline to now + 1000 ms and presses
        // the group. The "> 0" is always true and only chains the assignment, and the trailing "&&
        // false" keeps the wait going until the child appears.
        long[] next = {0};   // a second apart, so that a tap is not undone before the list shows it
        await(run, () -> texts(root).contains(child) || System.currentTimeMillis() > next[0]
                && (next[0] = System.currentTimeMillis() + 1000) > 0 && press(root, group, false) && false);
    }

    /** Taps (or long-presses) the row showing {@code text}. */
    private static boolean press(View root, String text, boolean longPress) {
        for (View v : all(root)) {
            // EditText is excluded so typed text, such as the search keyword, is never taken for a
            // row.
            if (v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText())) {
                View row = v;
                while (!(longPress ? row.isLongClickable() : row.isClickable())) row = (View) row.getParent();
                return longPress ? row.performLongClick() : row.performClick();
            }
        }
        // Fails with every visible text under root, so a missing row is easy to diagnose.
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /**
     * Pre-order walk: an INVISIBLE or GONE view is dropped together with its whole subtree.
     */
    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Non-empty texts of visible TextViews in tree order; EditText contents count as well.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        T found = find(activity.getSupportFragmentManager(), cls);
        if (found == null) throw new AssertionError("no " + cls.getSimpleName());
        return found;
    }

    /**
     * Depth-first: each fragment is tested, then its child fragments, before the next sibling, so
     * the first match in that order wins.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T child = find(f.getChildFragmentManager(), cls);
            if (child != null) return child;
        }
        return null;
    }
}
