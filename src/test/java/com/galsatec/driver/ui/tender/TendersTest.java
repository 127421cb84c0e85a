/*
 * Drives the Tenders tab under Robolectric against AppRun's server, whose seeded tenders include a
 * free-bid one, a fixed-price FIFO one and an expired one. tendersTab() activates the app,
 * switches tabs and waits for the given order numbers. open() clicks a row, found by its order
 * number, and follows to TenderDetailsActivity. Each action is checked twice: by the marker it
 * leaves on the server's tender record (_bids, _winner, _dismissed) and by what the details screen
 * shows afterwards.
 */
package com.galsatec.driver.ui.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.TenderDetailsActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.me.Activated;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;

/** The Tenders tab: open tenders from the server, free bid, FIFO accept, dismiss, and the status rules. */
@RunWith(RobolectricTestRunner.class)
public class TendersTest {

    private static final String DRIVER = "13800000001";

    /** From the start to the Tenders tab, until the list shows {@code orderNumbers}. */
    private static MainActivity tendersTab(AppRun run, String... orderNumbers) {
        MainActivity main = Activated.main(run, DRIVER);
        run.tapTab("竞标");
        // The list loads from the server after the tab shows, so this waits until every requested
        // order number is on the current screen. An empty argument list passes at once.
        run.waitUntil(() -> {
            for (String n : orderNumbers) if (!AppRun.texts(run.current).contains(n)) return false;
            return true;
        });
        return main;
    }

    /** Taps the list row of a tender and follows to its details. */
    private static TenderDetailsActivity open(AppRun run, String orderNumber) {
        // Clicking goes through performItemClick with the row's adapter position and id, which is
        // how the list's item listener receives it. A plain view click would bypass that path.
        ListView list = run.current.findViewById(R.id.order_list).findViewById(android.R.id.list);
        View row = row(run, orderNumber);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return run.follow(TenderDetailsActivity.class);
    }

    /**
     * Returns the visible list child whose order_number text equals the given number, or null if
     * it is not among the children currently laid out.
     */
    private static View row(AppRun run, String orderNumber) {
        ListView list = run.current.findViewById(R.id.order_list).findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView number = row.findViewById(R.id.order_number);
            if (number != null && orderNumber.contentEquals(number.getText())) return row;
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void leave() throws Exception {
        Activated.leave();
    }

    @Test
    public void tendersTabListsOpenTendersWithDeadlineAndUnreadDot() throws Exception {
        try (AppRun run = new AppRun()) {
            tendersTab(run, "SO4001", "SO4002");
            JsonObject t1 = run.server.state().tenders.get("T-01");
            View r1 = row(run, "SO4001");
            assertEquals("进行中", text(r1, R.id.tender_status));
            assertEquals("自由报价", text(r1, R.id.tender_price));
            assertEquals("一口价：¥800.00", text(row(run, "SO4002"), R.id.tender_price));
            // Only the label and the year's leading 20 are fixed, so the check holds whatever
            // deadline the seed computes.
            assertTrue(text(r1, R.id.txt_expires).startsWith("截止时间：20"));
            // The unread marker shows for a tender the driver has not opened yet.
            assertEquals(View.VISIBLE, r1.findViewById(R.id.new_icon).getVisibility());
            // This waits for the expired tender separately before reading its row, which must show
            // 已过期.
            run.waitUntil(() -> AppRun.texts(run.current).contains("SO4004"));
            assertEquals("已过期", text(row(run, "SO4004"), R.id.tender_status));
        }
    }

    @Test
    public void aTenderTheServerMakesShowsItsWeightVolumeAndPickupDate() throws Exception {
        try (AppRun run = new AppRun()) {
            // addTender returns the new tender. Its tenderOrderDetails object supplies the values
            // the details page must echo.
            JsonObject order = run.server.state().addTender("FREE_BID", "SO4009").getAsJsonObject("tenderOrderDetails");
            tendersTab(run, "SO4009");
            TenderDetailsActivity details = open(run, "SO4009");
            View page = details.getWindow().getDecorView();
            run.waitUntil(() -> order.get("totalWeight").getAsString().equals(text(page, R.id.txt_weight)));
            assertEquals(order.get("totalVolume").getAsString(), text(page, R.id.txt_volunme));
            // Converts the server's pickupTimeTo, a timestamp with milliseconds and a zone offset,
            // into the yyyy/MM/dd HH:mm form the page shows. Both formats use the default time
            // zone, so the expected text follows the machine's zone just as the app's does.
            String pickupTo = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(order.get("pickupTimeTo").getAsString()));
            assertEquals(pickupTo, text(page, R.id.txt_pickup_date));
        }
    }

    @Test
    public void freeBidWithPriceReachesServerAndShowsAsBid() throws Exception {
        try (AppRun run = new AppRun()) {
            tendersTab(run, "SO4001");
            TenderDetailsActivity details = open(run, "SO4001");
            run.waitUntil(() -> details.findViewById(R.id.btn_send).getVisibility() == View.VISIBLE);
            run.type(R.id.edit_bid, "1200");
            run.tap(R.id.btn_send);
            run.waitUntil(() -> run.server.state().tenders.get("T-01").has("_bids"));
            // Bids are stored under _bids, keyed by driver phone. A bid typed as 1200 is stored as
            // the number 1200.0.
            assertEquals(1200.0, run.server.state().tenders.get("T-01").getAsJsonObject("_bids").get(DRIVER).getAsDouble(), 0);
            TextView bid = details.findViewById(R.id.edit_bid);
            // After sending, the bid field's hint changes to the last bid. Only its start is
            // compared, so any decimal formatting passes.
            run.waitUntil(() -> String.valueOf(bid.getHint()).startsWith("上次报价：¥1200"));
        }
    }

    @Test
    public void fifoAcceptTakesTheTender() throws Exception {
        try (AppRun run = new AppRun()) {
            tendersTab(run, "SO4002");
            TenderDetailsActivity details = open(run, "SO4002");
            run.waitUntil(() -> details.findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE);
            run.tap(R.id.btn_ok);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            run.waitUntil(() -> run.server.state().tenders.get("T-02").has("_winner"));
            assertEquals(DRIVER, run.server.state().tenders.get("T-02").get("_winner").getAsString());
            run.waitUntil(() -> AppRun.texts(details).contains("抢单成功"));
        }
    }

    @Test
    public void dismissRemovesTheTenderForTheDriver() throws Exception {
        try (AppRun run = new AppRun()) {
            tendersTab(run, "SO4001");
            TenderDetailsActivity details = open(run, "SO4001");
            run.waitUntil(() -> details.findViewById(R.id.btn_reject_free).getVisibility() == View.VISIBLE);
            run.tap(R.id.btn_reject_free);
            // Dismissing needs no dialog. The server marks the tender _dismissed, and the page
            // then shows 拒收.
            run.waitUntil(() -> run.server.state().tenders.get("T-01").has("_dismissed"));
            run.waitUntil(() -> AppRun.texts(details).contains("拒收"));
        }
    }

    @Test
    public void bidWithoutPriceIsRefusedAndExpiredFifoCannotBeAccepted() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = tendersTab(run, "SO4001", "SO4004");
            TenderDetailsActivity details = open(run, "SO4001");
            run.waitUntil(() -> details.findViewById(R.id.btn_send).getVisibility() == View.VISIBLE);
            run.tap(R.id.btn_send);
            // An empty price is refused locally with a toast, so no bid reaches the server.
            assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
            assertFalse(run.server.state().tenders.get("T-01").has("_bids"));

            // The details screen is closed and run.current pointed back at main, because open()
            // looks up the list on run.current.
            details.finish();
            run.current = main;
            TenderDetailsActivity expired = open(run, "SO4004");
            run.waitUntil(() -> AppRun.texts(expired).contains("已过期"));
            // An expired FIFO tender opens without a visible accept button, and the server records
            // no winner for it.
            assertTrue(expired.findViewById(R.id.btn_ok).getVisibility() != View.VISIBLE);
            assertFalse(run.server.state().tenders.get("T-04").has("_winner"));
        }
    }
}
