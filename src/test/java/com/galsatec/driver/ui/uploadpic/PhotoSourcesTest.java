/*
 * Robolectric tests of ePOD pictures that come from the album picker, from the continuous ePOD
 * camera's barcode scan and OCR screen, and of the preview of an uploaded ePOD. Media is a
 * ContentProvider registered under the MediaStore authority; albumPictures fills its static rows,
 * and the picker's queries read them. openDetail brings the app to an order's detail. openCamera
 * adds a home icon to the server's seed and opens the continuous camera from it. shot writes a
 * QR-code picture into the directory the camera watches. Each test then checks the server's
 * milestones and files, the local upload queue, or the text on screen.
 */
package com.galsatec.driver.ui.uploadpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.comm.ui.GalleryActivity;
import com.galsatec.comm.ui.ImagesPreviewActivity;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.photoselector.EditPreviewActivity;
import com.galsatec.photoselector.PictureListActivity;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.data.local.PictureDetailsDB;
import com.galsatec.driver.ui.handshake.Drive;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.ocr.OCRActivity;
import com.galsatec.driver.ui.opencamera.ContinuousUploadEpodActivity;
import com.galsatec.driver.ui.scan.ScanCodeTest;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Where ePOD photos come from besides the camera: the album, the continuous camera and OCR. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSourcesTest {

    /** The device's media store (a system provider): the pictures of the album, as the picker queries them. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared by every Media instance and outlives a test; albumPictures
         * clears it. Each row is {id, path, name, size, date taken, orientation}, in the slot
         * order column uses.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection, arguments and sort order are ignored, so every query returns all
            // rows in insertion order. Only the requested columns are returned, in the requested
            // order: a projection {DATA, _ID} gives each row as {path, id}.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) out[i] = row[column(projection[i])];
                c.addRow(out);
            }
            return c;
        }

        /**
         * Maps a media column name to its slot in a row. Any name not listed, orientation
         * included, falls to slot 5.
         */
        static int column(String name) {
            switch (name) {
                case MediaStore.Images.Media._ID: return 0;
                case MediaStore.Images.Media.DATA: return 1;
                case MediaStore.Images.Media.DISPLAY_NAME: return 2;
                case MediaStore.Images.Media.SIZE: return 3;
                case MediaStore.Images.Media.DATE_TAKEN: return 4;
                default: return 5;   // orientation
            }
        }

        @Override public Uri insert(Uri uri, ContentValues v) {
            // The id is the 1-based position in rows, the date taken is the insertion time and the
            // orientation is 0. The second insert gets id 2 and returns the given uri with "/2"
            // appended.
            rows.add(new Object[]{rows.size() + 1L, v.getAsString(MediaStore.Images.Media.DATA),
                    v.getAsString(MediaStore.Images.Media.DISPLAY_NAME), v.getAsLong(MediaStore.Images.Media.SIZE),
                    System.currentTimeMillis(), 0});
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        /**
         * Every uri reports a JPEG type. delete and update change nothing and report 0 rows.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Pictures in the album (the media store knows them). */
    static void albumPictures(AppRun run, String... names) throws Exception {
        // Registering Media for MediaStore.AUTHORITY makes the app's resolver queries on the media
        // store reach it. Clearing follows because rows survives from earlier tests.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Media.rows.clear();
        for (String name : names) {
            File file = new File(run.app.getExternalFilesDir(null), name);
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, file.getPath());
            v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            v.put(MediaStore.Images.Media.SIZE, file.length());
            // The insert goes through the resolver to Media.insert, which stores the row the
            // picker will list.
            run.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /** Main with no tutorial in the way, the driver at the Hangzhou store, then the order's detail. */
    static void openDetail(AppRun run, String id) {
        Drive.startAt(run, 30.27, 120.15);
        ScanCodeTest.position(run, 30.27, 120.15);
        OrderDetailsDB db = new OrderDetailsDB(run.app.getContentResolver());
        // Waits until the app has synced the order into the local database, since its rowId is
        // needed to open the detail.
        run.waitUntil(() -> db.findByOrderId(id) != null);
        AppNavigator.openOrderDetail(run.current, id, db.findByOrderId(id).rowId, false);
        run.follow(OrderDetailsActivity.class);
    }

    /** Compulsory ePOD from the album: two pictures picked show on the ePOD screen, one is dropped in the preview, the other uploaded. */
    @Test
    public void albumPicturesArePickedEditedInThePreviewAndUploadedAsEpod() throws Exception {
        try (AppRun run = new AppRun()) {
            albumPictures(run, "pod1.jpg", "pod2.jpg");
            // The order is at MILESTONE_4, and its destination sets disablePhotoAlbum to false
            // before the album option is tapped.
            String id = run.server.state().addOrder("13800000001", JsonParser.parseString(
                    "{prevM: {id: MILESTONE_4}, to: {disablePhotoAlbum: false}}").getAsJsonObject()).get("id").getAsString();
            openDetail(run, id);
            run.waitUntil(() -> AppRun.texts(run.current).contains("确认送达"));
            run.tap("确认送达");
            run.tapPopup("从相册选择");
            run.follow(CompulsoryEpodActivity.class);
            // The ePOD screen opens the album screen on top of itself, so both are followed in
            // that order.
            PictureListActivity album = run.follow(PictureListActivity.class);
            androidx.recyclerview.widget.RecyclerView grid = album.findViewById(R.id.recycler_view);
            // The grid shows one cell per Media row, so it waits for the two pictures
            // albumPictures added.
            run.waitUntil(() -> grid.getChildCount() == 2);
            grid.getChildAt(0).performClick();
            run.tap(R.id.btn_confirm);
            // Returns from the album to the ePOD screen with the picker's result.
            run.backWithResult();
            // Looked up once here; the later counts read this same view as pictures are added and
            // removed.
            ViewGroup gallery = run.current.findViewById(R.id.fl_gallery);
            run.tap(R.id.civ_add);   // the second picture is added later
            run.tapPopup("从相册选择");
            androidx.recyclerview.widget.RecyclerView grid2 = run.follow(PictureListActivity.class).findViewById(R.id.recycler_view);
            run.waitUntil(() -> grid2.getChildCount() == 2);
            // The second pick takes the other cell, so the two picks are different pictures.
            grid2.getChildAt(1).performClick();
            run.tap(R.id.btn_confirm);
            run.backWithResult();
            assertEquals(3, gallery.getChildCount());   // the add button and the two pictures
            // Child 2 is the picture added second, so the preview opens at "2/2".
            gallery.getChildAt(2).performClick();
            run.follow(EditPreviewActivity.class);
            assertTrue(AppRun.texts(run.current).contains("2/2"));   // the picture tapped is previewed
            run.tap(R.id.checkbox);   // the driver drops it
            run.tap("确定");
            run.backWithResult();
            // After the drop, the gallery holds the add button and the one picture kept.
            run.waitUntil(() -> gallery.getChildCount() == 2);
            run.tap(R.id.btn_submit);
            // Polls the server until the order's prevM becomes MILESTONE_6.
            run.waitUntil(() -> "MILESTONE_6".equals(EpodTest.reached(run, id)));
            assertEquals(1, EpodTest.uploaded(run, "FILE"));   // the picture kept
        }
    }

    /** The continuous ePOD camera from its home icon, the driver at the order's destination. */
    static ContinuousUploadEpodActivity openCamera(AppRun run) {
        synchronized (run.server.state()) {
            // The icon goes into the server seed before the app starts, so the home screen
            // receives it with its menu; functionArgument is the link the icon opens. The seed is
            // edited under the server state's lock.
            run.server.state().seed.getAsJsonObject("iconMenu").getAsJsonArray("iconItemDetails").add(JsonParser.parseString(
                    "{id: icon-9, titleId: epod, titleValue: 连续拍照回单, iconFileUrl: '', functionType: NATIVE,"
                    + " functionArgument: 'otmskaka://epodcamera'}"));
        }
        MainActivity main = Drive.startAt(run, 30.27, 120.15);
        ScanCodeTest.position(run, 30.27, 120.15);
        // The icon's titleValue appears only once the home screen has loaded the menu.
        run.waitUntil(() -> AppRun.texts(main).contains("连续拍照回单"));
        Drive.click(run, "连续拍照回单");
        ContinuousUploadEpodActivity camera = run.follow(ContinuousUploadEpodActivity.class);
        run.tap("确定");   // the tip read
        return camera;
    }

    /** A shot of a paper POD showing {@code barcode}, where the camera keeps its pictures. */
    static String shot(AppRun run, String barcode) throws Exception {
        // Written into the otms_driver directory under external files with the OTMS_TEMP_ prefix;
        // the barcode test later waits for that directory to be empty.
        File shot = new File(run.app.getExternalFilesDir(null), "otms_driver/OTMS_TEMP_" + barcode + ".jpg");
        // Encodes the barcode text as a 200x200 QR code.
        BitMatrix code = new QRCodeWriter().encode(barcode, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Copies the matrix pixel by pixel: a set module becomes black (0) and any other pixel
        // white (0xffffff).
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
        // The otms_driver directory must exist before ImageIO writes the file into it.
        shot.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", shot);
        return shot.getPath();
    }

    /**
     * The continuous camera reports each recognition's outcome in loading_text, so tests poll this
     * text.
     */
    static String loading(AppRun run) {
        return ((android.widget.TextView) run.current.findViewById(R.id.loading_text)).getText().toString();
    }

    /** Continuous camera: a shot without a readable barcode is dropped; one showing a delivered order's barcode queues its ePOD. */
    @Test
    public void theContinuousCameraQueuesTheEpodOfTheOrderWhoseBarcodeIsOnThePicture() throws Exception {
        try (AppRun run = new AppRun()) {
            // prevM MILESTONE_5 with isOrderAtEnd true.
            String id = run.server.state().addOrder("13800000001", JsonParser.parseString(   // delivered, ePOD due
                    "{prevM: {id: MILESTONE_5}, isOrderAtEnd: true}").getAsJsonObject()).get("id").getAsString();
            ContinuousUploadEpodActivity camera = openCamera(run);
            File dir = new File(run.app.getExternalFilesDir(null), "otms_driver");
            run.tap("拍照");   // the camera stand-in shoots a blank picture
            // A blank shot has no barcode, so recognition fails.
            run.waitUntil(() -> loading(run).contains("识别失败"));
            run.waitUntil(() -> dir.list().length == 0);   // the shot is deleted
            // A failed shot adds nothing to the upload queue.
            assertEquals(0, UploadQueueTest.queued(run));
            // a shot of the paper POD with the order's barcode, as the camera hands it over
            camera.scanBarcode(shot(run, "BC" + id));
            run.waitUntil(() -> UploadQueueTest.queued(run) == 1);
            // The single queued picture is tied to this order and typed EPOD.
            Picture p = new PictureDetailsDB(run.app.getContentResolver(), run.app).findAll().get(0);
            assertEquals(id, p.orderIds);
            assertEquals(PictureType.EPOD, p.type);
        }
    }

    /** Continuous camera rules: an unknown barcode, an order to hand over by handshake, a delivered order not taking ePOD, an order in transit delivered at once. */
    @Test
    public void theContinuousCameraDeliversAnOrderInTransitButNotOneNeedingAHandshake() throws Exception {
        try (AppRun run = new AppRun()) {
            // Three orders: one at MILESTONE_4 whose destination requests a handshake, one plain
            // at MILESTONE_4, and one at MILESTONE_5 without isOrderAtEnd.
            String handshake = run.server.state().addOrder("13800000001", JsonParser.parseString(
                    "{prevM: {id: MILESTONE_4}, to: {requestHandshake: true}}").getAsJsonObject()).get("id").getAsString();
            String inTransit = run.server.state().addOrder("13800000001", "MILESTONE_4").get("id").getAsString();
            String notAtEnd = run.server.state().addOrder("13800000001", "MILESTONE_5").get("id").getAsString();
            ContinuousUploadEpodActivity camera = openCamera(run);
            // Each case pairs the barcode's text with the outcome loading_text must show. The
            // cases run in order, and each waits for its own text before the next scan. "BC77777"
            // matches no order.
            String[][] cases = {{"BC77777", "未找到订单"}, {"BC" + handshake, "操作失败（错误码：200071）"},
                    {"BC" + notAtEnd, "该订单不允许上传回单"}, {"BC" + inTransit, "完成上报"}};
            for (String[] c : cases) {
                camera.scanBarcode(shot(run, c[0]));
                run.waitUntil(() -> loading(run).contains(c[1]));
            }
            // The handshake order is refused, so its milestone stays where it was.
            assertEquals("MILESTONE_4", EpodTest.reached(run, handshake));
            // compareTo here compares strings, which orders milestone ids correctly only while
            // their numbers have one digit, e.g. MILESTONE_6 against MILESTONE_5.
            assertTrue(EpodTest.reached(run, inTransit).compareTo("MILESTONE_5") >= 0);   // delivered with its photo
            // Only the in-transit order's photo is uploaded; every refused case uploads nothing.
            assertEquals(1, EpodTest.uploaded(run, "FILE"));
        }
    }

    /** OCR from the continuous camera: nothing recognised is refused; the recognised number's order is delivered with the photo. */
    @Test
    public void ocrDeliversTheRecognisedOrderWithThePhotoAsEpod() throws Exception {
        try (AppRun run = new AppRun()) {
            String id = run.server.state().addOrder("13800000001", "MILESTONE_4").get("id").getAsString();
            openCamera(run);
            run.tap("OCR");
            OCRActivity ocr = run.follow(OCRActivity.class);
            // The picture handed to onConfirm is a blank 64x48 JPEG in the cache directory.
            File photo = new File(run.app.getCacheDir(), "paper-pod.jpg");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            // what the Baidu OCR camera module calls on its screen
            ocr.onConfirm(photo);
            // Confirming before any recognition result is refused with this toast.
            assertEquals("识别结果不能为空", ShadowToast.getTextOfLatestToast());
            ocr.onRecognitionStart();
            // The result uses a words_result list; here "SO" and the order id come as two separate
            // words.
            ocr.onRecognized("{words_result: [{words: 'SO'}, {words: '" + id + "'}]}");
            ocr.onConfirm(photo);
            // The delivered order is announced in a dialog, not a toast.
            run.waitUntil(() -> Drive.dialogShows("已送达"));
            assertEquals(1, EpodTest.uploaded(run, "FILE"));
            assertTrue(EpodTest.reached(run, id).compareTo("MILESTONE_5") >= 0);
        }
    }

    /** OCR rules: an unknown number, an order not taking ePOD, one delivered far from its destination, one awaiting its ePOD. */
    @Test
    public void ocrRefusesWhatItCannotDeliverAndQueuesTheEpodOfADeliveredOrder() throws Exception {
        try (AppRun run = new AppRun()) {
            // notAtEnd is at MILESTONE_5 without isOrderAtEnd.
            String notAtEnd = run.server.state().addOrder("13800000001", "MILESTONE_5").get("id").getAsString();
            // far's destination is in Wuxi with a 1-unit operating radius enforced, while
            // openCamera places the driver at 30.27, 120.15.
            String far = run.server.state().addOrder("13800000001", JsonParser.parseString(
                    "{prevM: {id: MILESTONE_4}, to: {addr: '7 Canal Rd, Wuxi', lat: 31.49, lng: 120.31,"
                    + " driverOperateInRadius: true, driverOperateRadius: 1}}").getAsJsonObject()).get("id").getAsString();
            // due is at MILESTONE_5 with isOrderAtEnd true, so its ePOD is pending.
            String due = run.server.state().addOrder("13800000001", JsonParser.parseString(
                    "{prevM: {id: MILESTONE_5}, isOrderAtEnd: true}").getAsJsonObject()).get("id").getAsString();
            openCamera(run);
            run.tap("OCR");
            OCRActivity ocr = run.follow(OCRActivity.class);
            File photo = new File(run.app.getCacheDir(), "paper-pod.jpg");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            // Here each recognised word is "SO" joined to the id. Each case waits for a dialog
            // with the expected text before the next one runs. "SO77777" matches no order.
            String[][] cases = {{"SO77777", "未找到订单"}, {"SO" + notAtEnd, "该订单不允许上传回单"},
                    {"SO" + far, "不在区域范围内"}, {"SO" + due, "电子回单正在后台上传"}};
            for (String[] c : cases) {
                ocr.onRecognized("{words_result: [{words: '" + c[0] + "'}]}");
                ocr.onConfirm(photo);
                run.waitUntil(() -> Drive.dialogShows(c[1]));
            }
            assertEquals("MILESTONE_4", EpodTest.reached(run, far));   // its photo went up, the delivery did not
            // Only the due order's ePOD is queued, so the one local picture belongs to it.
            Picture p = new PictureDetailsDB(run.app.getContentResolver(), run.app).findAll().get(0);
            assertEquals(due, p.orderIds);
            assertEquals(1, UploadQueueTest.queued(run));
        }
    }

    /** The ePOD of a done order, four pictures: the timeline's "more" opens them all, a tap shows one in the gallery. */
    @Test
    public void anUploadedEpodIsPreviewedFromTheOrdersTimeline() throws Exception {
        try (AppRun run = new AppRun()) {
            // The order is already at MILESTONE_6. Four attachments are added to that milestone on
            // the server, under the lock, before the app loads the order.
            String id = run.server.state().addOrder("13800000001", "MILESTONE_6").get("id").getAsString();
            synchronized (run.server.state()) {
                for (com.google.gson.JsonElement m : run.server.state().order(id).getAsJsonArray("milestones")) {
                    if (!"MILESTONE_6".equals(m.getAsJsonObject().get("id").getAsString())) continue;
                    for (int k = 1; k <= 4; k++) {
                        // Each attachment k gets name podk.jpg, type FILE and the same path
                        // /files/Fk for download and thumbnail.
                        m.getAsJsonObject().getAsJsonArray("attachments").add(JsonParser.parseString("{fileName: pod" + k
                                + ".jpg, fileType: FILE, downloadUrl: '/files/F" + k + "', thumbnailUrl: '/files/F" + k + "'}"));
                    }
                }
            }
            openDetail(run, id);
            run.tap("跟踪");
            // The timeline labels the attachments with their count, here 4.
            Drive.click(run, "共4张");
            ImagesPreviewActivity all = run.follow(ImagesPreviewActivity.class);
            assertTrue(AppRun.texts(all).contains("共4张图片"));
            androidx.recyclerview.widget.RecyclerView grid = all.findViewById(R.id.recycler_view);
            run.waitUntil(() -> grid.getChildCount() == 4);
            // The third cell opens the gallery at position 3 of 4, counted from 1.
            grid.getChildAt(2).performClick();
            GalleryActivity gallery = run.follow(GalleryActivity.class);
            assertTrue(AppRun.texts(gallery).contains("3/4"));
        }
    }
}
