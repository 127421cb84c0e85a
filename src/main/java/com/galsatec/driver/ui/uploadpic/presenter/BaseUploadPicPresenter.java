/*
 * Shared presenter for picture-upload screens that reads the order list, the single order and the
 * bottom-bar type from the launching intent, and sets up a barcode/QR scanner. On request, it
 * checks each picked picture on a worker thread for a code whose embedded erp matches the current
 * order. The result then returns to the UI thread, where the screen either shows a warning gallery
 * and an error dialog or calls the caller's callback. It also switches between the gallery and the
 * camera view, and enables the buttons, based on picture count. init must run before
 * verifyPictures or onDestroy, because it creates the scanner they use.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alipay.android.phone.scancode.export.adapter.MPRecognizeType;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanner;
import com.google.gson.Gson;
import com.galsatec.comm.bean.PicVerify;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.ExoHandoverInfo;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.uploadpic.contract.UploadPicContract;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseUploadPicPresenter<V extends UploadPicContract.UploadPicView> extends UploadPicContract.UploadPicPresenter<V> {

    private static final String TAG = "BaseUploadPicPresenter";

    /**
     * Set from EXTRA_ORDER_DETAILS; its erp and checkQrcodeWhenUploadEpod flag drive picture
     * verification.
     */
    public OrderDetails order = null;
    private List<OrderDetails> orders;
    /**
     * Stays -1 when the intent lacks the extra; subclasses give meaning to the values 0 and 1.
     */
    protected int bottomViewType = -1;
    private MPScanner scanner;

    @Override
    public void init() {
        // The parent init runs first, so intentUtils is ready before the extras are read below.
        super.init();

        orders = intentUtils.getParcelableArrayListExtra("EXTRA_ORDERS");
        order = (OrderDetails) intentUtils.getParcelableExtra("EXTRA_ORDER_DETAILS");
        bottomViewType = intentUtils.getIntExtra("EXTRA_BOTTOM_VIEW_TYPE", -1);

        //init scanner
        initScanner();
    }

    private void initScanner() {
        scanner = new MPScanner(mContext);
        // Accepts four symbologies, so a picture passes the scan step if it holds a QR, bar,
        // DataMatrix or PDF417 code.
        scanner.setRecognizeType(MPRecognizeType.QR_CODE, MPRecognizeType.BAR_CODE, MPRecognizeType.DM_CODE, MPRecognizeType.PDF417_CODE);
    }

    @Override
    public void setupView() {
        super.setupView();
    }

    @Override
    public void startLogic() {
        super.startLogic();
    }

    /**
     * Returns true only if the order list is non-empty, a single order was passed, and that order
     * asks for the check; if the flag is false, callers upload without scanning.
     */
    public boolean needsQrcodeCheck() {
        if (!orders.isEmpty() && order != null && order.checkQrcodeWhenUploadEpod) {
            return true;
        }
        return false;
    }

    /**
     * 识别二维码，并校验是否属于当前运单
     */
    public void verifyPictures(OnVerifiedCallback onVerifiedCallback) {
        // Logs the full order list as JSON before verification starts.
        LogUtil.error2(TAG, "orders: " + new Gson().toJson(orders));

        // The loading indicator is shown on the calling thread here and hidden later in
        // showVerifyResult on the UI thread.
        mView.showLoading(mActivity.getResources().getString(R.string.pic_varify_ing));

        // Bitmap decoding and scanning run on a named worker thread to keep them off the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.error2(TAG, "识别erpCode开始------------------------------------");

                List<String> picPaths = getPicPaths();
                final List<PicVerify> picVerifies = new ArrayList<>();
                if (picPaths != null && !picPaths.isEmpty()) {
                    for (int i = 0; i < picPaths.size(); i++) {
                        String item = picPaths.get(i);
                        Bitmap image = loadBitmap(item);

                        LogUtil.info2(TAG, "validate picture " + item);

                        // A picture starts as failed and passes only if every check below
                        // succeeds.
                        boolean isPass = false;

                        MPScanResult ret = scanner.scanFromBitmap(image);
                        // A null result means no supported code was found in the image, so the
                        // picture fails.
                        if (ret == null) {
                            LogUtil.info2(TAG, "识别失败");
                            isPass = false;
                        } else {
                            String scanCode = ret.getText();
                            LogUtil.info2(TAG, "scan code: " + scanCode);

                            try {
                                // Drops the first six characters of the decoded text and parses
                                // the rest as ExoHandoverInfo JSON. Text that is too short,
                                // invalid JSON, or a null parse result throws, and the catch below
                                // marks the picture failed.
                                String dataStr = scanCode.substring(6);
                                ExoHandoverInfo exoHandoverInfo =
                                        new Gson().fromJson(dataStr, ExoHandoverInfo.class);
                                String erpCode = exoHandoverInfo.getErp();
                                String occ = exoHandoverInfo.getOcc();
                                String ccc = exoHandoverInfo.getCcc();
                                // erp, occ and ccc must all be non-empty, and erp must equal the
                                // current order's erp; for example, a code with a matching erp but
                                // an empty ccc still fails.
                                if (!StringUtils.isEmpty(erpCode) && !StringUtils.isEmpty(occ)
                                        && !StringUtils.isEmpty(ccc) && erpCode.equals(order.erp)) {
                                    isPass = true;
                                } else {
                                    LogUtil.info2(TAG, "erp code 不完整");
                                    isPass = false;
                                }
                            } catch (Exception e) {
                                isPass = false;
                                LogUtil.exceptionWithMessage(TAG, "解析失败", e);
                            }
                        }

                        // One PicVerify is added per path, in path order, whether it passed or
                        // failed.
                        picVerifies.add(new PicVerify(item, isPass));
                    }
                }
                // The scanner beeps once after all pictures are checked, even when there were
                // none.
                scanner.beep();


                LogUtil.error2(TAG, "识别erpCode结束------------------------------------");

                // Still runs on the worker thread; showVerifyResult moves to the UI thread itself.
                showVerifyResult(picVerifies, onVerifiedCallback);
            }
        }, "scanFromUri").start();
    }

    /**
     * Called from the scanning thread; shows the result on the UI thread.
     */
    private void showVerifyResult(List<PicVerify> picVerifies, OnVerifiedCallback onVerifiedCallback) {
        final List<PicVerify> verifies = picVerifies;
        // Counts failed pictures; for example, three pictures with one failure give errImageNum 1.
        int errImageNum = 0;
        if (picVerifies == null || picVerifies.isEmpty()) {
            errImageNum = 0;
        } else {
            for (int i = 0; i < picVerifies.size(); i++) {
                if (!picVerifies.get(i).isOk()) {
                    errImageNum++;
                }
            }
        }

        LogUtil.error2(TAG, "errImageNum" + ": " + errImageNum);

        // Copied into a final local so the UI-thread Runnable can read it.
        final int finalErrImageNum = errImageNum;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((UploadPicContract.UploadPicView) mView).hideLoading();

                // With any failure, the failed pictures are flagged in the gallery and the count
                // goes into the error dialog, and the callback is never called.
                if (finalErrImageNum > 0) {
                    ((UploadPicContract.UploadPicView) mView).setWarnGallery(verifies);
                    ((UploadPicContract.UploadPicView) mView).showStatusDialog(StatusDialog.StatusType.ERROR, mActivity.getResources().getString(R.string.pic_err_num, finalErrImageNum), null);
                } else {
                    // Reached only with zero failures, which also covers an empty picture list.
                    onVerifiedCallback.onVerified();
                }
            }
        });
    }


    public Bitmap loadBitmap(String path) {
        // Returns null if the file cannot be opened or read, because both exceptions are caught
        // and only printed.
        Bitmap bitMap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path));
            bitMap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitMap;
    }

    /**
     * size is the current picture count. This version enables both buttons whenever pictures
     * exist, and subclasses may add further conditions.
     */
    @Override
    protected void onStateChange(int size) {
        if (size > 0) {
            ((UploadPicContract.UploadPicView) mView).showGallery();
            ((UploadPicContract.UploadPicView) mView).setSubmitEnabled(true);
            ((UploadPicContract.UploadPicView) mView).setHsEnabled(true);
        } else {
            ((UploadPicContract.UploadPicView) mView).setSubmitEnabled(false);
            ((UploadPicContract.UploadPicView) mView).setHsEnabled(false);
            ((UploadPicContract.UploadPicView) mView).showCameraView();
        }
    }

    public List<OrderDetails> getOrders() {
        return orders;
    }

    /**
     * Does nothing here; CompulsoryEpodPresenter overrides it to start the batch cooldown check.
     */
    public void checkBatchLimit() {

    }

    /**
     * Does nothing here; CompulsoryEpodPresenter overrides it with the upload flow.
     */
    public void onSubmit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the scanner created in init, after the parent's teardown.
        scanner.release();
    }

    /**
     * Called on the UI thread only when every picture passed verification.
     */
    public interface OnVerifiedCallback {
        void onVerified();
    }
}
