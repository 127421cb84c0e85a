/*
 * Robolectric tests of the ePOD upload queue kept in PictureDetailsDB and of UploadFileService,
 * which sends it. Robolectric only records startService calls, so runStartedService reads the
 * recorded intents and drives one ServiceController per test through startCommand. stopService
 * destroys that controller after each test. Helpers add delivered orders on the server, queue one
 * photo for them through the batch ePOD screens, count the queued rows, and build Picture rows
 * directly. The tests check that the queue empties with the server's epod DONE, that a failed
 * upload stays queued and can be restarted, that 51 orders split into two queued rows, and that
 * the service drops old failed rows on start.
 */
package com.galsatec.driver.ui.uploadpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.data.local.PictureDetailsDB;
import com.galsatec.driver.service.uploadfile.UploadFileService;
import com.galsatec.driver.ui.batch.BatchUploadEPodActivity;
import com.galsatec.driver.ui.handshake.Drive;
import com.galsatec.driver.ui.UploadPictureActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.scan.ScanCodeTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The ePOD upload queue and the background upload service. */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {

    /**
     * Created at the first start seen in a test and reused afterwards. starts supplies increasing
     * startIds (1, 2, ...) across all starts of that test.
     */
    private ServiceController<UploadFileService> service;
    private int starts;

    @org.junit.After
    public void stopService() {
        if (service != null) service.destroy();   // leaves no subscriber on the shared EventBus
    }

    /** Android runs the service the app started (Robolectric only records startService). */
    void runStartedService(AppRun run) {
        // Takes recorded start intents until none remain. Intents for other services are consumed
        // and skipped.
        for (Intent i; (i = Shadows.shadowOf(run.app).getNextStartedService()) != null; ) {
            if (!UploadFileService.class.getName().equals(i.getComponent().getClassName())) continue;
            // The controller is built and created only once, with the first intent, so onCreate
            // runs once and later intents go through startCommand only.
            if (service == null) service = Robolectric.buildService(UploadFileService.class, i).create();
            service.withIntent(i).startCommand(0, ++starts);
        }
    }

    /**
     * Adds n orders at MILESTONE_5 with isOrderAtEnd true, all with the same Nanjing destination,
     * so the ePOD tab groups them under one address. n of 0 returns an empty list.
     */
    static List<String> addDelivered(AppRun run, int n) {
        List<String> ids = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            JsonObject o = new JsonObject();
            JsonObject prev = new JsonObject();
            prev.addProperty("id", "MILESTONE_5");
            o.add("prevM", prev);
            JsonObject to = new JsonObject();
            to.addProperty("addr", "5 Nanjing Rd, Nanjing");
            to.addProperty("lat", 32.06);
            to.addProperty("lng", 118.79);
            o.add("to", to);
            o.addProperty("isOrderAtEnd", true);
            ids.add(run.server.state().addOrder("13800000001", o).get("id").getAsString());
        }
        return ids;
    }

    /**
     * Counts every queued row in PictureDetailsDB, whatever its order or state.
     */
    static int queued(AppRun run) {
        return new PictureDetailsDB(run.app.getContentResolver(), run.app).findAll().size();
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals text exactly.
     * Returns null when none matches.
     */
    static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View f = row(((ViewGroup) root).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** After delivery: on the ePOD tab a long-press on the orders' group, next, a photo, upload. */
    void queueEpod(AppRun run, List<String> ids) throws Exception {
        Drive.startAt(run, 32.06, 118.79);
        Drive.longPress(run, "5 Nanjing Rd, Nanjing");
        run.follow(BatchUploadEPodActivity.class);
        // With three orders the label reads "订单 (3/5)".
        Drive.await(run, "订单 (" + ids.size() + "/" + (ids.size() + 2) + ")");   // with 1005 and 1006 of the seed
        Drive.click(run, "下一步");
        run.follow(UploadEpodActivity.class);
        run.tap(R.id.ll_camera);
        run.tapPopup("拍照");
        EpodTest.takePhoto(run);
        run.tap(R.id.btn_submit);
        // The submit only queues the photo; this toast confirms it went to the background queue.
        run.waitUntil(() -> "电子回单正在后台上传".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void epodForThreeOrdersIsUploadedInTheBackgroundAndTheQueueEmpties() throws Exception {
        try (AppRun run = new AppRun()) {
            List<String> ids = addDelivered(run, 3);
            queueEpod(run, ids);
            assertEquals(1, queued(run));   // one photo for the three orders
            // The queue screen is opened directly with an intent, not through the main screen.
            UploadPictureActivity queue = (UploadPictureActivity) run.open(new Intent(run.app, UploadPictureActivity.class));
            run.waitUntil(() -> ((ListView) queue.findViewById(R.id.lv_pics)).getCount() == 1);
            // Each poll first runs any start the app recorded, so the service sends the queue
            // while the test waits.
            run.waitUntil(() -> { runStartedService(run); return queued(run) == 0; });
            run.waitUntil(() -> ((ListView) queue.findViewById(R.id.lv_pics)).getCount() == 0);
            synchronized (run.server.state()) {
                for (String id : ids) {
                    assertEquals("DONE", run.server.state().orders.get(id).get("epod").getAsString());
                }
            }
        }
    }

    @Test
    public void aFailedUploadStaysQueuedAndIsRetried() throws Exception {
        try (AppRun run = new AppRun()) {
            List<String> ids = addDelivered(run, 1);
            queueEpod(run, ids);
            synchronized (run.server.state()) {   // the shipper drops the ePOD requirement for a while
                // With the requirement set to NOT_REQUIRED, the server turns the upload down.
                run.server.state().orders.get(ids.get(0)).addProperty("epodUploadIndicator", "NOT_REQUIRED");
            }
            // the starts queued so far reach the service as one (each start retries the queue at once)
            while (Shadows.shadowOf(run.app).getNextStartedService() != null) { }
            // Built without an intent, because the recorded starts were discarded above.
            service = Robolectric.buildService(UploadFileService.class).create();
            service.startCommand(0, ++starts);
            // Waits for the server's log to show the ePOD request answered with that code.
            run.waitUntil(() -> run.server.log().toString().contains("driverepod -> 532"));
            // One refused attempt leaves the row in the queue with errorCount 1.
            run.waitUntil(() -> new PictureDetailsDB(run.app.getContentResolver(), run.app).findAll().get(0).errorCount == 1);
            assertEquals(1, queued(run));
            synchronized (run.server.state()) {
                // The requirement is restored, so the retry below can succeed.
                run.server.state().orders.get(ids.get(0)).addProperty("epodUploadIndicator", "MANDATORY");
            }
            while (!(run.current instanceof MainActivity)) run.back();
            run.waitUntil(() -> run.current.findViewById(R.id.tv_upload_status).getVisibility() == View.VISIBLE);
            run.tap(R.id.tv_upload_status);   // the order tab's upload status bar
            UploadPictureActivity queue = run.follow(UploadPictureActivity.class);
            run.waitUntil(() -> AppRun.texts(queue).contains("订单已失效"));   // failed, kept in the queue
            ListView list = queue.findViewById(R.id.lv_pics);
            // Tapping the queued row opens the popup that offers a restart of every row.
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            run.tapPopup("全部开始");
            run.waitUntil(() -> { runStartedService(run); return queued(run) == 0; });
            synchronized (run.server.state()) {
                assertEquals("DONE", run.server.state().orders.get(ids.get(0)).get("epod").getAsString());
            }
        }
    }

    /** 51 orders: each photo is queued once per chunk of at most 50 orders. */
    @Test
    public void photosAreQueuedInChunksOfFiftyOrders() throws Exception {
        try (AppRun run = new AppRun()) {
            ArrayList<com.galsatec.driver.bean.OrderDetails> orders = new ArrayList<>();
            // 51 orders with ids 5001 to 5051 and numbers SO5001 to SO5051, all at MILESTONE_5
            // with an empty destination.
            for (int k = 1; k <= 51; k++) {
                com.galsatec.driver.bean.OrderDetails o = new com.galsatec.driver.bean.OrderDetails();
                o.id = String.valueOf(5000 + k);
                o.num = "SO" + o.id;
                o.prevM = new com.galsatec.comm.bean.MilestoneDetails();
                o.prevM.id = com.galsatec.comm.bean.MilestoneNumber.MILESTONE_5;
                o.to = new OrderLocationDetails();
                orders.add(o);
            }
            // as the batch ePOD screen starts it
            run.open(new Intent(run.app, UploadEpodActivity.class).putParcelableArrayListExtra("EXTRA_ORDERS", orders)
                    .putExtra("EXTRA_PIC_MAX_LIMIT", 5).putExtra("EXTRA_BOTTOM_VIEW_TYPE", 0));
            run.tap(R.id.ll_camera);
            run.tapPopup("拍照");
            EpodTest.takePhoto(run);
            run.tap(R.id.btn_submit);
            // 51 orders make one row of 50 and one row of 1, so the single photo is queued twice.
            run.waitUntil(() -> queued(run) == 2);
            List<String> chunks = new ArrayList<>();
            for (Picture p : new PictureDetailsDB(run.app.getContentResolver(), run.app).findAll()) {
                assertEquals(PictureType.BATCH_EPOD, p.type);
                chunks.add(p.orderIds);
            }
            assertTrue(chunks.toString(), chunks.contains("5051"));
            // The row that is not "5051" is the full chunk; its order ids are joined with "@" and
            // run from 5001 to 5050 in order.
            String[] first = chunks.get(chunks.get(0).equals("5051") ? 1 : 0).split("@");
            assertEquals(50, first.length);
            assertEquals("5001", first[0]);
            assertEquals("5050", first[49]);
        }
    }

    /** On start the service purges photos that failed too often and are older than 3 days, and sends the rest. */
    @Test
    public void theServicePurgesExpiredPhotosAndSendsThePendingOnes() throws Exception {
        try (AppRun run = new AppRun()) {
            ScanCodeTest.start(run, "13800000001");
            String fresh = addDelivered(run, 1).get(0);
            PictureDetailsDB db = new PictureDetailsDB(run.app.getContentResolver(), run.app);
            // One day in milliseconds, 86,400,000; the long literal keeps the product from
            // overflowing int.
            long day = 24 * 3600 * 1000L;
            // Created 4 days ago, 1 day ago and now.
            db.save(picture(run, "1005", new Date(System.currentTimeMillis() - 4 * day)),   // expired, failed 3 times
                    picture(run, "1006", new Date(System.currentTimeMillis() - day)),       // failed 3 times, recent
                    picture(run, fresh, new Date()));                                        // pending
            // The two older rows get err_count 3 and readed 1, written through the provider
            // directly.
            android.content.ContentValues failed = new android.content.ContentValues();
            failed.put("err_count", 3);
            failed.put("readed", 1);
            run.app.getContentResolver().update(com.galsatec.driver.data.local.db.UploadPicTable.CONTENT_URI, failed,
                    "order_id in ('1005','1006')", null);
            service = Robolectric.buildService(UploadFileService.class).create();
            service.startCommand(0, 1);
            // On start the 4-day-old failed row is purged and the fresh one is sent, leaving only
            // the 1-day-old row.
            run.waitUntil(() -> queued(run) == 1);
            assertEquals("1006", db.findAll().get(0).orderIds);   // kept, and not sent again
            synchronized (run.server.state()) {
                assertEquals("DONE", run.server.state().orders.get(fresh).get("epod").getAsString());
                assertEquals("CLIENT_REJECTED", run.server.state().orders.get("1006").get("epod").getAsString());
            }
        }
    }

    /**
     * Builds a Picture that is not saved, backed by a real 8x8 JPEG named q<orderIds>.jpg in the
     * cache directory. It is typed BATCH_EPOD, carries the given creation date and has totalCount
     * 1.
     */
    static Picture picture(AppRun run, String orderIds, Date created) throws Exception {
        java.io.File f = new java.io.File(run.app.getCacheDir(), "q" + orderIds + ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        Picture p = new Picture();
        p.orderIds = orderIds;
        p.orderNum = "批量上传";
        p.filepath = f.getPath();
        p.size = f.length();
        p.description = "attachment;filename=" + f.getName();
        p.type = PictureType.BATCH_EPOD;
        p.creatDate = created;
        p.totalCount = 1;
        return p;
    }
}
