/*
 * Robolectric tests that drive the app's delivery screens against the test server held by AppRun,
 * then check what that server recorded. takePhoto answers the camera screen the app started last
 * with a new blank JPEG. openDetail logs the driver in, sets the position and opens one order's
 * detail. reached and uploaded read the server state while holding its lock. The two tests tap
 * through compulsory ePOD for a single order and for a batch, then wait on the order's JSON on the
 * server (epod status and milestones) before asserting.
 */
package com.galsatec.driver.ui.uploadpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.scan.ScanCodeTest;
import com.galsatec.photoselector.item.Photo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galsatec.driver.ui.batch.BatchDeliveryActivity;
import com.galsatec.driver.ui.handshake.Drive;

import net.sourceforge.opencamera.TakePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Photos and ePOD upload. The camera is a device: the test hands back a blank picture as its result. */
@RunWith(RobolectricTestRunner.class)
public class EpodTest {

    /**
     * Shared by every takePhoto call in the JVM and never reset between tests, so each picture
     * gets a new file name (blank1.jpg, blank2.jpg, ...) and never overwrites an earlier one.
     */
    static int pictures;

    /** Answers the camera (or album) screen the app started last with a blank picture, as its result would. */
    public static File takePhoto(AppRun run) throws Exception {
        // Robolectric's receiveResult matches a result to the request through the intent that
        // started the screen, so that intent is fetched first.
        Intent camera = ScanCodeTest.started(run, TakePhotoActivity.class);
        File file = new File(run.app.getCacheDir(), "blank" + (++pictures) + ".jpg");
        // A real 64x48 all-black RGB JPEG, because the app is handed a file path and reads the
        // file there.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Photo photo = new Photo();
        photo.setPath(file.getPath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        // The result has the shape the app reads from the photo selector: a one-element list of
        // Photo under "EXTRA_SELECT_PICS", with RESULT_OK.
        Shadows.shadowOf(run.current).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("EXTRA_SELECT_PICS", photos));
        // The condition is already true, so the call only gives waitUntil's loop one pass to
        // handle the delivered result before returning.
        run.waitUntil(() -> true);
        return file;
    }

    /** Main, the driver at (lat, lng), then the detail of the order. */
    static OrderDetailsActivity openDetail(AppRun run, String orderId, double lat, double lng) {
        ScanCodeTest.start(run, "13800000001");
        ScanCodeTest.position(run, lat, lng);
        OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
        // The order reaches the local OrderDetailsDB only after the app syncs it from the server,
        // so this polls until findByOrderId finds it.
        run.waitUntil(() -> db.findByOrderId(orderId) != null);
        OrderDetails order = db.findByOrderId(orderId);
        // The detail screen is opened with both the server id and the local rowId of the synced
        // row.
        AppNavigator.openOrderDetail(run.current, order.id, order.rowId, false);
        OrderDetailsActivity screen = run.follow(OrderDetailsActivity.class);
        // The deadline is computed once, outside the lambda, so the wait lasts a fixed 800 ms of
        // wall clock while the detail screen loads.
        long end = System.currentTimeMillis() + 800;
        run.waitUntil(() -> System.currentTimeMillis() > end);
        return screen;
    }

    /**
     * Returns the id of the order's prevM on the server, i.e. the last milestone it reached; the
     * lock keeps the read consistent with the server's own updates.
     */
    static String reached(AppRun run, String id) {
        synchronized (run.server.state()) {
            return run.server.state().orders.get(id).getAsJsonObject("prevM").get("id").getAsString();
        }
    }

    /**
     * Counts the files on the server whose fileType equals type; it returns 0 when none match.
     */
    static int uploaded(AppRun run, String type) {
        int n = 0;
        synchronized (run.server.state()) {
            for (JsonObject f : run.server.state().files) {
                if (type.equals(f.get("fileType").getAsString())) n++;
            }
        }
        return n;
    }

    @Test
    public void compulsoryEpodIsRefusedWithoutPhotoAndWithTwoPhotosUploadsThemAndDelivers() throws Exception {
        try (AppRun run = new AppRun()) {
            // The order starts with MILESTONE_4 as its prevM.
            String id = run.server.state().addOrder("13800000001", "MILESTONE_4").get("id").getAsString(); // ePOD MANDATORY
            openDetail(run, id, 30.27, 120.15);
            run.waitUntil(() -> AppRun.texts(run.current).contains("确认送达"));
            run.tap("确认送达");
            assertEquals("请上传电子回单", ShadowToast.getTextOfLatestToast());   // no photo: refused
            // The refused tap leaves the order's milestone on the server unchanged.
            assertEquals("MILESTONE_4", reached(run, id));
            run.tapPopup("拍照");
            run.follow(CompulsoryEpodActivity.class);
            assertFalse(run.current.findViewById(R.id.btn_submit).isEnabled());   // still no photo: no delivery
            takePhoto(run);
            // civ_add asks for one more picture, so the ePOD screen ends with two.
            run.tap(R.id.civ_add);
            run.tapPopup("拍照");
            takePhoto(run);
            run.tap(R.id.btn_submit);
            // Reads the server state without the lock, polling until the order has an "epod" field
            // equal to "DONE".
            run.waitUntil(() -> run.server.state().orders.get(id).has("epod")
                    && "DONE".equals(run.server.state().orders.get(id).get("epod").getAsString()));
            // delivered with its ePOD: milestone 5 carries both files, and the ePOD is done
            assertEquals("MILESTONE_6", reached(run, id));
            // Each of the two photos is stored once as a FILE.
            assertEquals(2, uploaded(run, "FILE"));
            JsonElement files = null;
            synchronized (run.server.state()) {
                // Scans the milestones for MILESTONE_5. If it is absent, files stays null and the
                // size check below throws instead of failing cleanly.
                for (JsonElement m : run.server.state().orders.get(id).getAsJsonArray("milestones")) {
                    if ("MILESTONE_5".equals(m.getAsJsonObject().get("id").getAsString())) files = m.getAsJsonObject().get("files");
                }
            }
            assertEquals(2, files.getAsJsonArray().size());
        }
    }

    /** Batch delivery of orders with compulsory ePOD: "下一步" opens the ePOD screen, one photo delivers them all. */
    @Test
    public void batchDeliveryWithCompulsoryEpodDeliversTheOrdersWithThePhoto() throws Exception {
        try (AppRun run = new AppRun()) {
            String[] ids = new String[2];
            for (int i = 0; i < ids.length; i++) {
                // Both orders share the same destination address and coordinates, so the app lists
                // them as one group to long-press.
                ids[i] = run.server.state().addOrder("13800000001", JsonParser.parseString("{prevM: {id: MILESTONE_4},"
                        + " to: {addr: '7 Canal Rd, Wuxi', lat: 31.49, lng: 120.31}}").getAsJsonObject()).get("id").getAsString();
            }
            // The driver starts at the destination's coordinates.
            Drive.startAt(run, 31.49, 120.31);
            Drive.longPress(run, "7 Canal Rd, Wuxi");
            run.follow(BatchDeliveryActivity.class);
            Drive.click(run, "下一步");
            run.follow(CompulsoryEpodActivity.class);
            run.tap(R.id.ll_camera);
            run.tapPopup("拍照");
            takePhoto(run);
            run.tap(R.id.btn_submit);
            for (String id : ids) {
                run.waitUntil(() -> "MILESTONE_6".equals(Drive.serverMilestone(run, id)));
                assertEquals("DONE", run.server.state().order(id).get("epod").getAsString());
            }
            // One photo delivers both orders, so exactly one file is uploaded.
            assertEquals(1, uploaded(run, "FILE"));
        }
    }
}
