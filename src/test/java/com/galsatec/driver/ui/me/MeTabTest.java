package com.galsatec.driver.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.redpacket.RedPacketActivity;
import com.galsatec.driver.ui.redpacket.RedPacketListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab: the driver's statistics from the server, the paged ratings, the red packet list. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private static final String DRIVER = "13800000001";

    private static String bar(MainActivity main, int id) {
        return ((TextView) main.findViewById(id).findViewById(R.id.tv_content)).getText().toString();
    }

    @After
    public void leave() throws Exception {
        Activated.leave();
    }

    @Test
    public void meTabShowsTheServersStatisticsOnEachClick() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = Activated.main(run, DRIVER);
            run.tapTab("我的");
            run.waitUntil(() -> AppRun.texts(main).contains(DRIVER));
            assertTrue(AppRun.texts(main).contains("Li Wei"));
            // seed: 8 orders, 6 picked up, 4 delivered, 1 ePOD done, ratings 5 and 4
            assertEquals("8", bar(main, R.id.tbv_received_order));
            assertEquals("6", bar(main, R.id.tbv_pick));
            assertEquals("4", bar(main, R.id.tbv_delivery));
            assertEquals("1", bar(main, R.id.tbv_epod));
            assertEquals("4.5", ((TextView) main.findViewById(R.id.tv_star_value)).getText().toString());

            run.server.state().addOrder(DRIVER, "MILESTONE_3");
            run.tapTab("设置");
            run.tapTab("我的");
            run.waitUntil(() -> "9".equals(bar(main, R.id.tbv_received_order)));
        }
    }

    @Test
    public void ratingsPageThrough() throws Exception {
        try (AppRun run = new AppRun()) {
            JsonArray ratings = run.server.state().seed.getAsJsonArray("ratings");
            for (int i = 3; i <= 13; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("id", i);
                r.addProperty("driverPhone", DRIVER);
                r.addProperty("rating", 4);
                r.addProperty("comments", "comment " + i);
                r.addProperty("createdBy", "Store " + i);
                r.addProperty("createdAt", "2026-11-0" + (i % 9 + 1) + "T10:00:00.000+0000");
                ratings.add(r);
            }
            MainActivity main = Activated.main(run, DRIVER);
            run.tapTab("我的");
            run.waitUntil(() -> AppRun.texts(main).contains(DRIVER));
            run.tap(R.id.ll_rating);
            RatingDetailActivity detail = run.follow(RatingDetailActivity.class);
            assertTrue(AppRun.texts(detail).contains("Punctual(2)"));

            XRecyclerView list = detail.findViewById(R.id.recycler_view);
            list.refresh(); // the pull-down gesture
            run.waitUntil(() -> detail.presenter.getRatingList().size() == 10);
            assertEquals("On time and friendly", detail.presenter.getRatingList().get(0).comments);
            // the driver scrolls to the end of the list
            run.waitUntil(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                return detail.presenter.getRatingList().size() == 13;
            });
            run.waitUntil(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return AppRun.texts(detail).contains("comment 13");
            });
        }
    }

    @Test
    public void redPacketListShowsTheDriversPackets() throws Exception {
        try (AppRun run = new AppRun()) {
            Activated.main(run, DRIVER);
            // the pop-up has no launcher in the app: open it as a notification would
            run.open(new Intent(run.app, RedPacketActivity.class));
            run.tap(R.id.iv_red_packet);
            RedPacketListActivity list = run.follow(RedPacketListActivity.class);
            run.waitUntil(() -> AppRun.texts(list).contains("SO1007  提货红包"));
        }
    }
}
