/*
 * Camera screen for photographing EPOD documents one after another. scanBarcode takes an image
 * path, reads a barcode from the picture, refreshes the matching order from the server, and looks
 * up local orders that need EPOD. When exactly one order matches, the picture leads either to a
 * delivery milestone report (with or without uploaded files) or to a stored EPOD picture. Progress
 * and results go through messageHandler, whose codes show, append to and auto-hide the loading
 * panel, delete or copy image files, rescan them, and refresh the gallery thumbnail. Camera
 * controls ignore taps while the loading panel is visible or the tip panel is up.
 */
package com.galsatec.driver.ui.opencamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.ocr.ui.util.OcrUtil;
import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.tools.ExternalStorage;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.ui.base.RxManage;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.bean.StatusCodeType;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.ui.ocr.OCRActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContinuousUploadEpodActivity extends Activity {
    private static final String TAG = "ContinuousUploadEpodActivity";
    /**
     * Source of the saved OCR crop rectangle and of the last location used for milestone reports
     * and pictures; filled by the Dagger inject call in onCreate, as are the two Rx fields below.
     */
    @Inject
    SHelper localHelper;
    @Inject
    RxPictureDetails pictureRx;
    @Inject
    RxOrderDetails orderRx;
    /**
     * Camera view that takes the pictures; built in onCreate with the saved state bundle and added
     * to the preview container by setupViews.
     */
    private Preview preview = null;
    /**
     * True from the start until the tip's OK button is tapped, and again after clickedHelp reopens
     * the tip; while true, the photo, flash, focus, exposure and gallery handlers return at once.
     */
    private boolean tipHidden = true;
    /**
     * Loading panel driven by messageHandler; while it is visible, the tip OK button and every
     * camera control except close and OCR do nothing.
     */
    View loadingView;
    TextView loadingText;
    LinearLayout tipLayout;
    /**
     * Activity reference used for ErrorHandler messages built inside subscriber callbacks.
     */
    private Context activityContext;
    /**
     * Collects the subscriptions started in this activity so onDestroy can clear them in one call.
     */
    RxManage rxManager;

    /**
     * Returns the application's AppComponent, obtained through registerKeepLiveReceiver; onCreate
     * uses it as the parent of the activity's Dagger component.
     */
    protected AppComponent getAppComponent() {

        return ((DriverApplication) getApplication()).registerKeepLiveReceiver();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views, and initViews must run
        // before setupViews reads loadingView; preview must exist before setupViews adds it to the
        // preview container.
        setContentView(R.layout.camera_layout);
        activityContext = this;
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).appComponent(getAppComponent()).build().inject(this);
        initViews();
        // Keeps the screen on while this camera screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rxManager = new RxManage();
        preview = new Preview(this, savedInstanceState);
        initOcr();
        setupViews();

    }

    public void initViews() {
        loadingView = findViewById(R.id.loading);
        loadingText = (TextView) findViewById(R.id.loading_text);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
    }

    /**
     * OCR 初始化
     */
    public void initOcr() {
        OcrUtil.initAccessToken(this, null);
    }

    public void setupViews() {
        // Shows the newest OTMS_ JPEG thumbnail, or the default gallery icon when none is found.
        refreshGalleryThumbnail();

        hideSeekBar();
        // A transparent background keeps the preview visible behind the loading text.
        loadingView.setBackgroundColor(getResources().getColor(R.color.transparent));
        loadingView.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.preview)).addView(preview);

        // Builds the tip from four pieces with their own text sizes: the first requirement and the
        // title (ending in a newline) at font_20, the description and the second requirement at
        // font_12. start marks where each piece begins, so each span covers only its own piece.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.clear();

        String req1 = getString(R.string.conti_epod_upload_req1);
        int start = req1.length();
        sp.append(req1);
        // For the first piece start equals req1's length, so the span runs from 0 to the end of
        // req1.
        sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_20)), 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String title = getString(R.string.exception_unsupported_title) + "\n";
        start = sp.length();
        sp.append(title);
        sp.setSpan(new AbsoluteSizeSpan((getResources().getDimensionPixelSize(R.dimen.font_20))), start, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String desc = getString(R.string.epod_exception_unsupported_desc);
        start = sp.length();
        sp.append(desc);
        sp.setSpan(new AbsoluteSizeSpan((getResources().getDimensionPixelSize(R.dimen.font_12))), start, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String req2 = getString(R.string.conti_epod_upload_req2);
        start = sp.length();
        sp.append(req2);
        sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_12)), start, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ((TextView) findViewById(R.id.txt_tip_info)).setText(sp);

        // Dismissing the tip unlocks the camera controls by clearing tipHidden; taps are ignored
        // while the loading panel is up.
        findViewById(R.id.btn_tip_btnok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    return;
                }
                tipHidden = false;
                tipLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key so it has no effect on this screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets a fixed UI rotation of 270 before the camera resumes.
        preview.setUIRotation(270);

        // Refreshed on every resume, since pictures may have been added or removed while the
        // screen was away.
        refreshGalleryThumbnail();

        preview.resumeCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the camera through Preview; onResume resumes it.
        preview.pauseCamera();
    }

    /**
     * Reopens the tip panel only when no loading panel is shown and the tip is currently
     * dismissed; setting tipHidden back to true locks the other controls again.
     */
    public void clickedHelp(View view) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (tipHidden) {
            return;
        }
        tipHidden = true;
        tipLayout.setVisibility(View.VISIBLE);
    }

    public void clickedClose(View view) {
        finish();
    }

    /**
     * Takes a picture only when the loading panel is hidden and the tip has been dismissed.
     */
    public void clickedTakePhoto(View view) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (tipHidden) {
            return;
        }
        capturePhoto();
    }

    /**
     * OCR 点击触发
     */
    public void clickedTakeOCR(View view) {
        // Opens the OCR screen under request code 106, with the stored crop rectangle and content
        // type general; unlike the other controls, it is not gated by the loading panel or the
        // tip.
        Intent intent = new Intent(this, OCRActivity.class);
        intent.putExtra("KEY_DEFAULT_RECT_SIZE", getCropRect());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 106);
    }

    /**
     * Parses the stored comma-separated crop rectangle into four floats, e.g. "0.1,0.2,0.8,0.9"
     * gives {0.1, 0.2, 0.8, 0.9}. A blank value gives all zeros. Any exception is swallowed and
     * keeps the values already parsed, so "0.1,0.2,x,0.9" gives {0.1, 0.2, 0, 0}, and a fifth
     * entry stops the loop after four are filled.
     */
    private float[] getCropRect() {
        String corpRect = localHelper.getCorpRect();
        float[] ret = new float[4];
        try {
            if (StringUtils.isNotBlank(corpRect)) {
                String[] params = corpRect.split(",");
                for (int i = 0; i < params.length; i++) {
                    ret[i] = Float.parseFloat(params[i]);
                }
            }
        } catch (Exception e) { }

        return ret;
    }

    /**
     * Gated like clickedTakePhoto; Preview moves to the next flash mode.
     */
    public void clickedFlash(View view) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (tipHidden) {
            return;
        }
        preview.cycleFlash();
    }

    public void clickedFocusMode(View view) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (tipHidden) {
            return;
        }
        preview.cycleFocusMode();
    }

    /**
     * Hides the exposure bar; used at setup and when clickedExposure toggles it off.
     */
    void hideSeekBar() {
        View seekBar = findViewById(R.id.seekbar);
        seekBar.setVisibility(View.GONE);
    }

    /**
     * Maps the camera's exposure range onto the bar's 0-based scale: with min -12, max 12 and
     * current 0, the bar's max becomes 24 and its progress 12.
     */
    void updateSeekBar() {
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        final int min_exposure = preview.getMinimumExposure();
        int max_exposure = preview.getMaximumExposure();
        seekBar.setMax(max_exposure - min_exposure);
        int exposure = preview.getCurrentExposure();
        seekBar.setProgress(exposure - min_exposure);
    }

    public void clickedExposure(View view) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (tipHidden) {
            return;
        }
        // Toggles the exposure bar: a hidden bar is shown only when a camera exists and supports
        // exposure, and a visible bar is hidden.
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        final int visibility = seekBar.getVisibility();
        if (visibility == View.GONE) {
            if (preview.getCamera() != null && preview.supportsExposures()) {
                // min_exposure is captured once when the bar opens, and the listener turns
                // progress back into exposure as min plus progress, e.g. progress 12 with min -12
                // sets exposure 0.
                final int min_exposure = preview.getMinimumExposure();

                seekBar.setVisibility(View.VISIBLE);
                updateSeekBar();
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                        preview.setExposure(min_exposure + progress, true);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekbar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekbar) {
                    }
                });
            }
        } else if (visibility == View.VISIBLE) {
            hideSeekBar();
        }
    }

    /**
     * Newest matching media store row, holding its id, content URI, date taken and orientation.
     */
    class LatestImage {
        public long imageId;
        public Uri imageUri;
        public long dateTaken;
        public int  orientation;

        LatestImage(long imageId, Uri imageUri, long dateTaken, int orientation) {
            this.imageId = imageId;
            this.imageUri = imageUri;
            this.dateTaken = dateTaken;
            this.orientation = orientation;
        }
    }


    /**
     * Returns the newest external JPEG whose title matches the LIKE pattern OTMS_%, or null when
     * the cursor is null or has no rows.
     */
    private LatestImage queryLatestImage() {
        LatestImage latestImage = null;
        final String[] CONTACT = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.ORIENTATION};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The limit parameter asks the provider for one row; either way, only the first row is
        // read.
        Uri query = uri.buildUpon().appendQueryParameter("limit", "1").build();
        Cursor c = null;
        try {
            String selection = "mime_type='image/jpeg' and title like 'OTMS_%'";
            // Sorted newest date taken first, with the higher id winning a tie, so the first row
            // is the latest picture.
            c = getContentResolver().query(query, CONTACT, selection, null, MediaStore.Images.Media.DATE_TAKEN + " DESC,_id DESC");
            if (c == null || !c.moveToFirst()) {
                return latestImage;
            }
            // Indices 0, 1 and 2 follow the order of the CONTACT projection.
            long imageId = c.getLong(0);
            long dateTaken = c.getLong(1);
            int orientation = c.getInt(2);
            // Content URI of that single image, built by appending its id to the collection URI.
            uri = ContentUris.withAppendedId(uri, imageId);
            latestImage = new LatestImage(imageId, uri, dateTaken, orientation);
        } finally {
            // The cursor is closed on every path, including the early return.
            if (c != null) {
                c.close();
            }
        }
        return latestImage;
    }

    /**
     * Puts the default gallery icon back; the padding read beforehand is reapplied after the image
     * swap, so the button keeps the padding it had.
     */
    public void resetGalleryButton() {
        ImageButton galleryButton = (ImageButton) this.findViewById(R.id.gallery);
        int bottom = galleryButton.getPaddingBottom();
        int top = galleryButton.getPaddingTop();
        int right = galleryButton.getPaddingRight();
        int left = galleryButton.getPaddingLeft();

        galleryButton.setImageBitmap(null);
        galleryButton.setImageResource(R.drawable.gallery);
        galleryButton.setPadding(left, top, right, bottom);
    }

    public void setGalleryBitmap(Bitmap bitmap) {
        ImageButton galleryButton = (ImageButton) this.findViewById(R.id.gallery);
        galleryButton.setImageBitmap(bitmap);
    }

    /**
     * Uses the mini thumbnail of the newest OTMS_ image; if there is no image or no thumbnail, the
     * default icon is restored.
     */
    public void refreshGalleryThumbnail() {
        Bitmap thumbnail = null;
        LatestImage latestImage = queryLatestImage();
        if (latestImage != null) {
            thumbnail = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
                    latestImage.imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
        }
        if (thumbnail != null) {
            setGalleryBitmap(thumbnail);
        } else {
            resetGalleryButton();
        }
    }

    /**
     * Opens the newest image in a viewer, gated like the other controls.
     */
    public void clickedGallery(View view) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (tipHidden) {
            return;
        }
        LatestImage latestImage = queryLatestImage();
        Uri uri = null;
        if (latestImage != null) {
            uri = latestImage.imageUri;
        }
        if (uri != null) {
            // Checks that the image can be opened for reading; a null descriptor or an IOException
            // falls back to the whole external images collection.
            try {
                ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r");
                if (pfd == null) {
                    uri = null;
                } else {
                    pfd.close();
                }
            } catch (IOException e) {
                uri = null;
            }
        }
        if (uri == null) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            // Tries the review action first; if no activity handles it, ACTION_VIEW is started
            // only when something resolves it, and otherwise nothing happens.
            Intent galleryIntent = new Intent("com.android.camera.action.REVIEW", uri);
            startActivity(galleryIntent);
        } catch (ActivityNotFoundException e) {
            Intent galleryIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (galleryIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(galleryIntent);
            }
        }
    }

    private void capturePhoto() {
        preview.takePicture();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Preview state goes into the bundle that onCreate later passes back to the Preview
        // constructor.
        if (preview != null) {
            preview.saveState(state);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so subscriber callbacks and
     * the media scanner callback post here to touch views. Codes: 1 shows the panel and appends a
     * line; 2 shows it, appends text and hides it after 2 seconds; 3 copies a file into the
     * gallery folder and scans it; 4 deletes a file and rescans it; 5 refreshes the thumbnail; 6
     * appends a line and hides after 3 seconds without making the panel visible.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 显示状态信息
                if (loadingView.getVisibility() == View.GONE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                // msg.obj must not be null, since toString is called on it.
                loadingText.append(msg.obj.toString() + "\n");
                break;
                case 2: // 显示提示信息,几秒后自动关闭
                if (loadingView.getVisibility() == View.GONE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                loadingText.append(msg.obj.toString());
                // hideLoadingTask also restarts the camera preview, so every code 2 result returns
                // the screen to shooting after the delay; an empty text, as sent by uploadPicture,
                // just closes the panel.
                postDelayed(hideLoadingTask, 2000L);
                break;
                case 5:
                    refreshGalleryThumbnail();
                    break;
                case 4: // 删除图片文件并刷新图库
                    String fileName = msg.obj.toString();
                    File file = new File(fileName);
                    // A file is rescanned only when it existed and its deletion succeeded; the
                    // scan callback then posts code 5.
                    if(file.exists()){
                        if(file.delete()){
                            scanMediaFile(file);
                        }
                    }
                    break;
                case 3: // 复制图片到图库目录
                    String fn = msg.obj.toString();
                    // The copy goes to a new OTMS_TEMP_ file in the app's image folder and is then
                    // scanned so that it can appear in the gallery and the thumbnail.
                    File ocrFile = createImageFile(1);
                    ExternalStorage.fileChannelCopy(new File(fn), ocrFile);
                    scanMediaFile(ocrFile);
                    break;
                case 6: // 直接显示提示信息
                    loadingText.append(msg.obj.toString() + "\n");
                    postDelayed(hideLoadingTask, 3000L);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Directories are skipped. When the scan finishes, its callback posts code 5 so that the
     * thumbnail refresh runs on the handler's thread.
     */
    public void scanMediaFile(File photo){
        if(!photo.isDirectory()) {
            // 把文件插入系统图库
            MediaScannerConnection.scanFile(this,
                    new String[]{photo.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            messageHandler.obtainMessage(5).sendToTarget();
                        }
                    });
        }
    }

    /**
     * 创建媒体文件
     */
    public File createImageFile(int type) {
        // Returns null if the image folder is unavailable or type is not 1. Type 1 gives
        // OTMS_TEMP_<current millis>.jpg, whose name fits the OTMS_% pattern that queryLatestImage
        // filters on. The file is only named here, not created on disk.
        File fileDirectory = ExternalStorage.getImageOtmsDriverFolder(this, "otms_driver");
        if (fileDirectory == null) {
            return null;
        }
        LogUtil.verbose(TAG, "file path :" + fileDirectory.getAbsolutePath());
        File mediaFile = null;
        if (type == 1) {
            try {
                mediaFile = new File(fileDirectory.getPath() + File.separator + "OTMS_TEMP_" +new Date().getTime() + ".jpg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mediaFile;
    }

    /**
     * Closes the loading panel and restarts the camera preview; posted with a delay by codes 2 and
     * 6.
     */
    private Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }

            preview.restartPreview();
        }
    };


    /**
     * barcode is the path of an image file: it is parsed for a barcode, deleted via code 4 on most
     * failures, and used as the EPOD picture. The chain parses the barcode, queries the server
     * with it while passing the barcode string on, then looks up local orders that need EPOD for
     * that barcode.
     */
    public void scanBarcode(final String barcode) {
        // Clears earlier messages so the panel shows only this scan's progress.
        loadingText.setText("");
        Observable modelObservable = pictureRx.parseBarcodeByPicture(barcode)
                .flatMap(s -> orderRx.queryOrderByKeywordFromServer(null,  s).flatMap(x -> Observable.just(s)))
                .flatMap(s -> Observable.just(orderRx.getOrderDetailsDB().findNeedEPodOrdersByBarcode(s)));


        // The chain runs on a computation thread, and results arrive on the main thread.
        rxManager.add(modelObservable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<OrderDetails>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both branches delete the image before the message is shown, since the
                        // two messages go to the same handler and run in the order sent.
                        if (e instanceof ParseException){
                            messageHandler.obtainMessage(4, barcode).sendToTarget();
                            messageHandler.obtainMessage(2,  getString(R.string.recognition_error)).sendToTarget();
                        } else {
                            messageHandler.obtainMessage(4, barcode).sendToTarget();
                            messageHandler.obtainMessage(2, ErrorHandler.create(getString(R.string.scanning_barcode), e).getErrMsg(activityContext)).sendToTarget();
                        }
                    }

                    @Override
                    public void onNext(List<OrderDetails> orderDetailsArrayList) {
                        // No order, or more than one order, for the barcode: the picture is
                        // deleted and the scan ends with a message.
                        if (orderDetailsArrayList == null || orderDetailsArrayList.isEmpty()) {
                            messageHandler.obtainMessage(4, barcode).sendToTarget();
                            messageHandler.obtainMessage(2,  getString(R.string.no_find_order)).sendToTarget();
                            return;
                        }
                        if (orderDetailsArrayList.size() > 1) {
                            messageHandler.obtainMessage(4, barcode).sendToTarget();
                            messageHandler.obtainMessage(2,  getString(R.string.barcode_number_in_multiple_orders)).sendToTarget();
                            return;
                        }

                        // For a single deliverable order, compulsory handshake only shows a
                        // message. Compulsory EPOD uploads the picture first and reports the
                        // milestone with the file info, and any other deliverable order reports
                        // the milestone without files. An undeliverable order that allows EPOD
                        // after delivery stores the picture; any other order deletes it.
                        OrderDetails orderDetails = orderDetailsArrayList.get(0);
                        if (orderDetails.isCanDelivery()) {
                            if (orderDetails.compulsoryHsDelivery()) {
                                messageHandler.obtainMessage(2,  getString(StatusCodeType.E_200071.getrId())).sendToTarget();
                            } else if (orderDetails.isCompulsoryEpod()) {
                                uploadEpodFiles(orderDetails, barcode);
                            } else {
                                reportMilestone(orderDetails, null);
                            }

                        } else if (orderDetails.isUploadEpodAfterDelivered()) {
                            uploadPicture(orderDetails, barcode);
                        } else {
                            messageHandler.obtainMessage(4, barcode).sendToTarget();
                            messageHandler.obtainMessage(2,  getString(R.string.not_allow_upload_epod)).sendToTarget();
                        }

                    }

                    @Override
                    public void onStart() {
                        // Posted through the handler, so the panel is shown on the main thread
                        // whatever thread subscribes.
                        messageHandler.obtainMessage(1, getString(R.string.scanning_barcode)).sendToTarget();
                    }
                }));

    }

    /**
     * Reports the delivered milestone for one order, optionally with uploaded files. Checks run in
     * order, and each failure ends with a code 2 message: compulsory handshake first, then a valid
     * stored location, then that location lying inside the order's destination area.
     */
    private void reportMilestone(final OrderDetails orderDetail, List<FileInfo> fileInfoList) {
        LogUtil.info2(TAG, "startMilestoneLoader");

        if (orderDetail.compulsoryHsDelivery()) {
            messageHandler.obtainMessage(2,  getString(R.string.forced_handshake)).sendToTarget();
            return;
        }

        // 已拿到位置信息
        BDLocation location = localHelper.getBDLocation();

        // 经纬度验证，非法数据不能完成操作
        if (!MapUtil.checkLocation(location)) {
            messageHandler.obtainMessage(2,  getString(R.string.no_location)).sendToTarget();
            return;
        }

        // 区域验证
        if (!CargoInfoFormatter.isInArea(orderDetail.to, location)) {
            LogUtil.info2(TAG, "提示不在送达规定区域范围");
            messageHandler.obtainMessage(2,  getString(R.string.no_in_area)).sendToTarget();
            return;
        }

        // The request carries the current coordinates and MILESTONE_5's name as id; files are set
        // only when given, otherwise the request keeps its own default.
        ReportDiscrepancyRequest request = new ReportDiscrepancyRequest();
        request.latitude = location.getLatitude();
        request.longitude = location.getLongitude();
        request.id = MilestoneNumber.MILESTONE_5.name();
        if (fileInfoList != null) {
            request.files = fileInfoList;
        }

        Observable orderObservable = orderRx.updateOrderMilestoneForSyncEpod(orderDetail.id, request);

        // Runs on an io thread, with results delivered on the main thread.
        rxManager.add(orderObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderDetails>() {
                    @Override
                    public void onStart() {
                        messageHandler.obtainMessage(1, getString(R.string.start_report_order)).sendToTarget();

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        String scene = getString(R.string.action_delivery);

                        LogUtil.exceptionWithMessage(TAG, scene, e);
                        BaseAbException error = ErrorHandler.create(scene, e);

                        // When error.isReActivated() is true, the screen closes and a LogoutEvent
                        // is posted instead of a message being shown.
                        if (error.isReActivated()) {
                            finish();
                            EventBus.getDefault().post(new LogoutEvent());
                            return;
                        }
                        String msg = error.getErrMsg(activityContext);
                        messageHandler.obtainMessage(2, msg).sendToTarget();
                    }

                    @Override
                    public void onNext(OrderDetails o) {
                        // The success message closes after 2 seconds and the preview restarts.
                        messageHandler.obtainMessage(2, getString(R.string.finish_report_order)).sendToTarget();
                    }
                }));

    }

    /**
     * Stores the picture as an EPOD picture of the order, using the order number, the order id and
     * the last stored location, through savePictures rather than a direct upload.
     */
    private void uploadPicture(final OrderDetails orderDetail, String fileName) {

        List<String> imgs = new ArrayList<>();
        imgs.add(fileName);

        Picture[] pictures = pictureRx.createPicture(orderDetail.num, orderDetail.id, imgs,
                PictureType.EPOD, false, null, localHelper.getBDLocation());

        Observable observable = pictureRx.savePictures(pictures);

        rxManager.add(observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        messageHandler.obtainMessage(2,
                                getString(R.string.partial_upload_failed)).sendToTarget();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Posts a NEW_ADD upload event wrapped in UploadFileMainEvent for other
                        // subscribers, then sends code 2 with empty text, which closes the loading
                        // panel after 2 seconds.
                        UploadFileEvent uploadFileEvent = new UploadFileEvent(UploadFileEvent.Type.NEW_ADD);
                        EventBus.getDefault().post(new UploadFileMainEvent(uploadFileEvent));
                        messageHandler.obtainMessage(2, "").sendToTarget();
                    }

                    @Override
                    public void onStart() {
                        messageHandler.obtainMessage(1, getString(R.string.start_upload_epod)).sendToTarget();
                    }
                }));

    }

    /**
     * Uploads the single picture and passes the returned file info list to reportMilestone, so the
     * milestone is reported only after the upload succeeds. No schedulers are set here, so
     * threading follows the observable that uploadFiles returns.
     */
    private void uploadEpodFiles(final OrderDetails orderDetail, String fileName) {
        List<String> plist = new ArrayList<>();
        plist.add(fileName);

        rxManager.add(pictureRx.uploadFiles(plist).subscribe(
                new Subscriber<List<FileInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload shows partial_upload_failed, reports no milestone and
                        // leaves the picture file in place.
                        LogUtil.error2(TAG, "Upload epod error.info: " + e.getMessage());
                        messageHandler.obtainMessage(2,
                                getString(R.string.partial_upload_failed)).sendToTarget();
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart() {
                        messageHandler.obtainMessage(1, getString(R.string.epod_is_uploading)).sendToTarget();
                    }

                    @Override
                    public void onNext(List<FileInfo> fileInfos) {
                        LogUtil.info2(TAG, "Upload epod success.");
                        reportMilestone(orderDetail, fileInfos);
                    }
                }
        ));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the subscriptions added by scanBarcode, reportMilestone, uploadPicture and
        // uploadEpodFiles.
        rxManager.clear();
    }

}
