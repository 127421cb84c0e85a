/*
 * Drives the Me tab of Main against the test server's seeded driver, and then the rating detail
 * screen reached from it. Each test opens its own AppRun in a try-with-resources and activates
 * through Activated.main, which records the run so that the After hook can close its screens. The
 * tests change the server's state through run.server.state(), either before activation or while
 * the app runs. They then make the app fetch again, by leaving the Me tab and coming back or by
 * paging the ratings list, and they read the result from the views.
 */
package com.galsatec.driver.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab: the driver's statistics from the server, the paged ratings. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The phone that is activated. It is also the owner of every order and rating the tests add,
     * so that the added data counts for this driver.
     */
    private static final String DRIVER = "13800000001";

    /**
     * Each statistic bar is a container with its own tv_content TextView, so the search starts
     * under the bar's id to keep the four bars apart.
     */
    private static String bar(MainActivity main, int id) {
        return ((TextView) main.findViewById(id).findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Runs after the try-with-resources has closed the run. Activated.leave works on the run that
     * Activated.main recorded, and it does nothing if no test activated.
     */
    @After
    public void leave() throws Exception {
        Activated.leave();
    }

    @Test
    public void meTabShowsTheServersStatisticsOnEachClick() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = Activated.main(run, DRIVER);
            run.tapTab("我的");
            // The phone appears once the statistics response has been bound, so the bars are read
            // only after that.
            run.waitUntil(() -> AppRun.texts(main).contains(DRIVER));
            assertTrue(AppRun.texts(main).contains("Li Wei"));
            // seed: 8 orders, 6 picked up, 4 delivered, 1 ePOD done, ratings 5 and 4
            assertEquals("8", bar(main, R.id.tbv_received_order));
            assertEquals("6", bar(main, R.id.tbv_pick));
            assertEquals("4", bar(main, R.id.tbv_delivery));
            assertEquals("1", bar(main, R.id.tbv_epod));
            // The mean of the two seeded ratings: (5 + 4) / 2 = 4.5.
            assertEquals("4.5", ((TextView) main.findViewById(R.id.tv_star_value)).getText().toString());

            // The rings show a percentage. Before the late order is added, both rings are expected
            // full, so no seeded order counts as late.
            assertEquals(100, ((ProgressBar) main.findViewById(R.id.cpb_pickup)).getProgress());
            assertEquals(100, ((ProgressBar) main.findViewById(R.id.cpb_delivery)).getProgress());

            // an order of the driver's own, picked up and delivered after its deadlines
            JsonObject late = new JsonObject();
            // Putting the late order at MILESTONE_5 makes it count as both picked up and
            // delivered.
            JsonObject prev = new JsonObject();
            prev.addProperty("id", "MILESTONE_5");
            late.add("prevM", prev);
            // The same window goes to both the pickup and the delivery point, so both deadlines
            // lie before the actions.
            for (String point : new String[]{"from", "to"}) {
                JsonObject window = new JsonObject();
                window.addProperty("start", "-2d");
                window.addProperty("end", "-1d");
                late.add(point, window);
            }
            run.server.state().addOrder(DRIVER, late);
            // Switching to another tab and back makes the Me tab fetch the statistics again.
            run.tapTab("设置");
            run.tapTab("我的");
            // 8 seeded orders plus the added one give 9; seeing 9 proves the new response has been
            // shown.
            run.waitUntil(() -> "9".equals(bar(main, R.id.tbv_received_order)));
            // The late order adds one picked-up and one delivered order but no on-time one. With
            // Java integer division, pickup is 600 / 7 = 85 and delivery is 400 / 5 = 80.
            assertEquals(6 * 100 / 7, ((ProgressBar) main.findViewById(R.id.cpb_pickup)).getProgress());
            assertEquals(4 * 100 / 5, ((ProgressBar) main.findViewById(R.id.cpb_delivery)).getProgress());
        }
    }

    @Test
    public void ratingsPageThroughAndRankAmongTheDrivers() throws Exception {
        try (AppRun run = new AppRun()) {
            // The ratings go into the seed before activation, so the app's first fetch already
            // sees them.
            JsonArray ratings = run.server.state().seed.getAsJsonArray("ratings");
            // Ids 3 to 23 give 21 ratings. With the 2 seeded ones the driver has 23, which at 10 a
            // page arrive as 10, 10 and 3.
            for (int i = 3; i <= 23; i++) {   // three pages
                JsonObject r = new JsonObject();
                r.addProperty("id", i);
                r.addProperty("driverPhone", DRIVER);
                r.addProperty("rating", 4);
                r.addProperty("comments", "comment " + i);
                r.addProperty("createdBy", "Store " + i);
                // i % 9 + 1 gives a day from 1 to 9, which keeps the single digit after "0" a
                // valid day; for example i = 17 gives day 9.
                r.addProperty("createdAt", "2026-11-0" + (i % 9 + 1) + "T10:00:00.000+0000");
                ratings.add(r);
            }
            JsonObject other = new JsonObject();   // the other driver of the company is rated higher
            // Id 24 follows the loop's last id, so no two ratings share an id.
            other.addProperty("id", 24);
            other.addProperty("driverPhone", "13800000002");
            other.addProperty("rating", 5);
            ratings.add(other);
            MainActivity main = Activated.main(run, DRIVER);
            run.tapTab("我的");
            run.waitUntil(() -> AppRun.texts(main).contains(DRIVER));
            run.tap(R.id.ll_rating);
            RatingDetailActivity detail = run.follow(RatingDetailActivity.class);
            assertTrue(AppRun.texts(detail).contains("Punctual(2)"));
            assertTrue(AppRun.texts(detail).contains("超过了33.3%的司机"));   // of 3 drivers, one is rated lower

            XRecyclerView list = detail.findViewById(R.id.recycler_view);
            // A refresh loads the first page only, which holds 10 ratings.
            list.refresh(); // the pull-down gesture
            run.waitUntil(() -> detail.presenter.getRatingList().size() == 10);
            // The first row is a seeded rating, not one of the ratings added by the loop.
            assertEquals("On time and friendly", detail.presenter.getRatingList().get(0).comments);
            // the driver scrolls to the end of the list
            run.waitUntil(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                return detail.presenter.getRatingList().size() == 23;
            });
            // Holding 23 ratings does not mean the last row is laid out; AppRun.texts sees only
            // views that exist, so the wait scrolls until that row is bound.
            run.waitUntil(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return AppRun.texts(detail).contains("comment 23");
            });
        }
    }
}
