/*
 * Hosts a camera screen that takes a photo, crops it to the overlay frame, runs general text
 * recognition on the crop and shows a confirm panel with an editable text field. A shutter click
 * makes takePicture write the photo to imageFile. takePictureCallback then posts back to the main
 * thread, where cropAndConfirm crops the photo and pauses the camera. doConfirmResult saves the
 * crop to corpFile on a worker thread, then starts recognition on the main thread. Closing the
 * panel or pressing back calls showTakePicture, which resumes the preview. onRecognitionStart,
 * onRecognized, onConfirm and saveCorpRect have empty bodies; a subclass can override them to act
 * on each step.
 */
package com.galsatec.comm.ui.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.baidu.ocr.ui.camera.CameraThreadPool;
import com.baidu.ocr.ui.camera.OCRCameraView;
import com.baidu.ocr.ui.camera.PermissionCallback;
import com.baidu.ocr.ui.crop.CropView;
import com.baidu.ocr.ui.crop.FrameOverlayView;
import com.baidu.ocr.ui.util.RecognizeService;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OcrCameraActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     * Request code sent with the CAMERA permission request made by permissionCallback.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String KEY_NATIVE_TOKEN = "nativeToken";
    /**
     * Read in init; when the extra is absent, scanning stays enabled because the default passed is
     * true.
     */
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    /**
     * Read in setupViews as a float array whose first four entries set the overlay's default
     * frame, so the launching intent must carry this extra with at least four values or setup
     * fails.
     */
    public static final String KEY_DEFAULT_RECT_SIZE = "KEY_DEFAULT_RECT_SIZE";
    /**
     * Set to this in onCreate; init and the recognition call read it, so it is null before
     * onCreate runs.
     */
    public Context context;

    /**
     * Built while the activity is constructed on the main thread, so it binds to that thread's
     * looper; posts through it run camera and worker results on the UI thread.
     */
    private Handler handler = new Handler();
    private OCRCameraView cameraView;
    private FrameOverlayView overlayView;
    private ImageView closeBtn;
    private ImageView lightButton;
    private ImageView takePhotoBtn;
    private RelativeLayout takePictureContainer;

    private View confirmResultView;//确认结果的控件
    private ImageView confirmViewCloseBtn;
    private Button confirmBtn;
    private EditText codeEditView;

    private CropView cropView;
    private ImageView displayImageView;
    /**
     * Full photo written by takePicture and later read by the crop view.
     */
    private File imageFile;
    /**
     * JPEG of the cropped region; this is the file handed to recognition.
     */
    private File corpFile;

    /**
     * Asks for the CAMERA permission with request code 800 and returns false to the camera
     * control.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public boolean onRequestPermission() {
            ActivityCompat.requestPermissions(OcrCameraActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
    };

    private View.OnClickListener lightButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // flash mode: 0 = off, 1 = on
            if (cameraView.getCameraControl().getFlashMode() == 0) {
                cameraView.getCameraControl().setFlashMode(1);
            } else {
                cameraView.getCameraControl().setFlashMode(0);
            }
            updateFlashMode();
        }
    };

    private View.OnClickListener takeButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            cameraView.takePicture(imageFile, takePictureCallback);
        }
    };

    /**
     * Posting through handler keeps the image display, crop and camera pause on the main thread,
     * whichever thread delivers the picture.
     */
    private OCRCameraView.OnTakePictureCallback takePictureCallback =
            new OCRCameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(Bitmap bitmap) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    displayImageView.setImageBitmap(bitmap);
                    // The crop view loads the file takePicture just wrote, so the crop rect
                    // applies to the saved photo.
                    cropView.setFilePath(imageFile.getAbsolutePath());
                    cropAndConfirm();
                }
            });
        }
    };

    private View.OnClickListener closeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            showTakePicture();
        }
    };

    /**
     * Passes imageFile, the full photo, not the cropped corpFile.
     */
    private View.OnClickListener confirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            onConfirm(imageFile);
        }
    };

    /**
     * Written on the main thread in cropAndConfirm, then compressed and recycled on the worker
     * thread in doConfirmResult; each new shot replaces it.
     */
    Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.ocr_activity_camera);
        setupViews();
    }

    /**
     * Must run after setContentView; the camera and overlay ids come from the OCR library's
     * resources, the others from the app's.
     */
    private void setupViews() {
        takePictureContainer = (RelativeLayout) findViewById(R.id.take_picture_container);

        cameraView = (OCRCameraView) findViewById(com.baidu.ocr.ui.R.id.camera_view);
        cameraView.getCameraControl().setPermissionCallback(permissionCallback);

        cropView = (CropView) findViewById(R.id.crop_view);

        overlayView = (FrameOverlayView) findViewById(com.baidu.ocr.ui.R.id.overlay_view);
        float[] rectSize = getIntent().getFloatArrayExtra(KEY_DEFAULT_RECT_SIZE);
        overlayView.setDefaultSize(rectSize[0], rectSize[1], rectSize[2], rectSize[3]);

        closeBtn = (ImageView) findViewById(R.id.img_close);
        // This top close button ends the whole activity with RESULT_CANCELED, whereas the confirm
        // panel's close button only returns to the camera.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        lightButton = (ImageView) findViewById(R.id.light_button);
        lightButton.setOnClickListener(lightButtonOnClickListener);

        takePhotoBtn = (ImageView) findViewById(R.id.take_photo_button);
        takePhotoBtn.setOnClickListener(takeButtonOnClickListener);

        confirmResultView = findViewById(R.id.confirm_result_view);
        codeEditView = (EditText) confirmResultView.findViewById(R.id.edt_code);
        confirmViewCloseBtn = (ImageView) confirmResultView.findViewById(R.id.img_close);

        confirmViewCloseBtn.setOnClickListener(closeOnClickListener);

        confirmBtn = (Button) confirmResultView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(confirmOnClickListener);


        displayImageView = (ImageView) findViewById(R.id.display_image_view);

        init();
    }

    private void init() {
        // Both files sit in the app's private files directory under fixed names, so each shot
        // overwrites the previous photo and crop.
        imageFile = new File(context.getFilesDir(), "pod.jpg");
        corpFile = new File(context.getFilesDir(), "temp.jpg");
        boolean nativeEnable = getIntent().getBooleanExtra(KEY_NATIVE_ENABLE, true);
        cameraView.setEnableScan(nativeEnable);
        cameraView.setMaskType(0, this);
    }

    private void preview(Bitmap bitmap) {
        displayImageView.setImageBitmap(bitmap);

        confirmResultView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(confirmResultView, View.VISIBLE);
    }

    /**
     * Undoes what cropAndConfirm and the recognition result set up: hides the crop and confirm
     * views and resumes the camera that cropAndConfirm paused.
     */
    public void showTakePicture() {
        cropView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cropView, View.GONE);
        confirmResultView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(confirmResultView, View.GONE);
        cameraView.getCameraControl().resume();
        updateFlashMode();

        takePictureContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(takePictureContainer, View.VISIBLE);
    }

    /**
     * The camera is started and stopped together with the activity's visibility through the
     * onStart/onStop pair.
     */
    @Override
    protected void onStart() {
        super.onStart();
        cameraView.start();
    }


    @Override
    protected void onStop() {
        super.onStop();
        cameraView.stop();
    }

    /**
     * 更新闪光灯为当前的状态
     */
    private void updateFlashMode() {
        if (cameraView.getCameraControl().getFlashMode() == 1) {
            lightButton.setImageResource(com.baidu.ocr.ui.R.drawable.ic_flash);
        } else {
            lightButton.setImageResource(com.baidu.ocr.ui.R.drawable.ic_flash);
        }
    }

    /**
     * Takes the overlay's frame rect and hands it to saveCorpRect in left, right, top, bottom
     * order, matching its x1, x2, y1, y2 parameters. It then crops with the same rect and pauses
     * the camera so the preview stays frozen while recognition runs.
     */
    private void cropAndConfirm() {
        Rect rect = overlayView.getFrameRect();
        saveCorpRect(rect.left, rect.right, rect.top, rect.bottom);
        cropped = cropView.crop(rect);

        cameraView.getCameraControl().pause();
        updateFlashMode();

        doConfirmResult();

    }

    //something need to do with the crop rect
    public void saveCorpRect(float x1, float x2, float y1, float y2) {
    }

    private void doConfirmResult() {
        // JPEG encoding runs on CameraThreadPool to keep it off the UI thread; the recognition
        // call is then posted back to the main thread.
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cropped != null) {
                        FileOutputStream fos = new FileOutputStream(corpFile);
                        // Quality 100 is the highest JPEG setting, so recognition gets the least
                        // compressed crop.
                        cropped.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block frees the bitmap's memory even when writing fails; cropped
                    // cannot be drawn again afterwards, and displayImageView keeps showing the
                    // original photo rather than this bitmap.
                    if (cropped != null) {
                        cropped.recycle();
                    }
                }

                // The post runs even when cropped was null or the write failed; recognition then
                // reads whatever corpFile already holds from an earlier shot, if anything.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRecognitionStart();

                        RecognizeService.recGeneralBasic(context, corpFile.getAbsolutePath(),
                                new RecognizeService.ServiceListener() {
                                    @Override
                                    public void onResult(String result) {
                                        // The confirm panel appears only once a result arrives,
                                        // before the result is passed to onRecognized.
                                        confirmResultView.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(confirmResultView, View.VISIBLE);
                                        onRecognized(result);
                                    }

                                    @Override
                                    public void onError(String error) {
                                    }
                                });
                    }
                });
            }
        });
    }

    //something need to do when start confirm recognize
    public void onRecognitionStart() {
    }

    //something need to do when  confirm success , need to process the result
    public void onRecognized(String result) {
    }

    //something need to do when confirm
    public void onConfirm(File file) {
    }

    /**
     * Lets a subclass put recognized text into the confirm panel's field; getText reads back what
     * the user may have edited.
     */
    public void setText(String result) {
        codeEditView.setText(result);
    }

    public String getText() {
        return codeEditView.getText().toString();
    }

    /**
     * While the confirm panel is open, back returns to the camera instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (confirmResultView.getVisibility() == View.VISIBLE) {
            showTakePicture();
        } else {
            super.onBackPressed();
        }
    }
}
