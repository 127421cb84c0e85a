/*
 * Presenter for the compulsory EPOD screen, which uploads the user's pictures and then either
 * reports delivery milestone MILESTONE_5 or opens the handshake screen with the uploaded file
 * info. onSubmit and onHsClicked both lead to uploadPictures, and its goToHandshake flag picks the
 * branch. In batch mode, timestamps saved in SHelper feed a BatchOperationLimitController that
 * disables a button for about 30 seconds after use and shows a countdown in its label. In single
 * mode, the pictures may first pass the QR check from the base class. A HandshakeEvent for the
 * single order being shown closes the screen.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.bean.event.HandshakeEvent;
import com.galsatec.comm.tools.BatchOperationLimitController;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.RequestBatchUpdateMilestone;
import com.galsatec.driver.bean.ResponseBatchUpdateMilestone;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.request.OrderItem;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.exception.UpdateMilestoneException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.handshake.DeliveryHsActivity;
import com.galsatec.driver.ui.uploadpic.contract.UploadPicContract;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class CompulsoryEpodPresenter extends BaseUploadPicPresenter<UploadPicContract.UploadPicView> {

    private static final String TAG = "CompulsoryEpodPresenter";

    /**
     * Read from EXTRA_IS_BATCH; it chooses batch milestone updates and cooldowns over single-order
     * updates and QR checks.
     */
    private boolean batchMode = false;
    /**
     * Base button labels; the controller's tick text is appended to them during a countdown and
     * removed when it ends.
     */
    private String handshakeDeliveryText;
    private String confirmDeliveryText;

    @Inject
    UploadPicModel model; // Don't add private, Dagger2 needs it to create class
    @Inject
    SHelper helper; // Don't add private, Dagger2 needs it to create class

    /**
     * Created in init, and its callbacks read and clear the delivery timestamps kept in helper.
     */
    private BatchOperationLimitController limitController;

    @Inject
    public CompulsoryEpodPresenter() {

    }

    @Override
    public void init() {
        super.init();
        batchMode = intentUtils.getBooleanExtra("EXTRA_IS_BATCH", false);
        // The labels are loaded in init, so setupView must run after init to have them.
        confirmDeliveryText = model.getString(R.string.confirm_delivery);
        handshakeDeliveryText = model.getString(R.string.handshake_delivery);
        limitController = new BatchOperationLimitController(new BatchOperationLimitController.CallBack() {
            @Override
            public void onNormalTimerStart() {
                mView.setSubmitEnabled(false);
            }

            @Override
            public void onHsTimerStart() {
                mView.setHsEnabled(false);
            }

            @Override
            public long getLeftTime() {
                // Example: a batch delivery stored 12,000 ms ago gives 30,000 − 12,000 = 18,000 ms
                // left. A stored value of 0 or a non-positive elapsed time gives 0.
                long currentTime = new Date().getTime();
                long lastDeliveryTime = helper.getLastBDeliveryTime();
                if (lastDeliveryTime > 0) {
                    long usedTime = currentTime - lastDeliveryTime;
                    if (usedTime > 0) {
                        return 30000L - usedTime;
                    }
                    return 0;
                }
                return 0;
            }

            @Override
            public long getHsLeftTime() {
                // Same calculation as getLeftTime, using the separate handshake timestamp, so the
                // two buttons cool down independently.
                long currentTime = new Date().getTime();
                long lastDeliveryTime = helper.getLastBHsDeliveryTime();
                if (lastDeliveryTime > 0) {
                    long usedTime = currentTime - lastDeliveryTime;
                    if (usedTime > 0) {
                        return 30000L - usedTime;
                    }
                    return 0;
                }
                return 0;
            }

            @Override
            public void onHsTick(String tick) {
                mView.setHsText(handshakeDeliveryText + tick);
            }

            @Override
            public void onHsTimerFinish() {
                // Clearing the stored time makes getHsLeftTime return 0 afterwards; the button is
                // then re-enabled only if pictures exist.
                helper.putLastBHsDeliveryTime(0);
                mView.setHsText(handshakeDeliveryText);
                onStateChange(getPicPaths().size());
            }

            @Override
            public void onNormalTick(String tick) {
                mView.setSubmitText(confirmDeliveryText + tick);
            }

            @Override
            public void onNormalTimerFinish() {
                // Clears the normal-delivery timestamp, restores the label, and re-enables the
                // button based on picture count.
                helper.putLastBDeliveryTime(0);
                mView.setSubmitText(confirmDeliveryText);
                onStateChange(getPicPaths().size());
            }
        });
    }

    /**
     * Runs on the main thread, and acts only for a non-batch screen holding exactly one order
     * whose id equals the event's order id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HandshakeEvent event) {
        // 如果单个交货经由Handshake完成 则强制退出
        if ((getOrders().size() == 1 && !batchMode)) {
            if(event.getOrderId().equals(getOrders().get(0).id)) {
                mView.onExit();
            }
        }
    }

    /**
     * Only batch mode is rate-limited, so in single mode this does nothing.
     */
    @Override
    public void checkBatchLimit() {
        if (batchMode) {
            limitController.checkBatchTimeLimit();
        }
    }

    @Override
    public void setupView() {
        super.setupView();
        mView.showTitle(model.getString(R.string.epod_title));
        mView.setCameraLabelText(model.getString(R.string.epod));
        // 0 shows only the confirm button and 1 shows only the handshake button; any other value,
        // including the default -1, shows both.
        if (bottomViewType == 0) {
            mView.setSubmitText(confirmDeliveryText);
            mView.setSubmitVisible(true);
        } else if (bottomViewType == 1) {
            mView.setHsText(handshakeDeliveryText);
            mView.setHsVisible(true);
        } else {
            mView.setSubmitText(confirmDeliveryText);
            mView.setSubmitVisible(true);
            mView.setHsText(handshakeDeliveryText);
            mView.setHsVisible(true);
        }
    }

    @Override
    public void onSubmit() {
        // Does nothing without orders, because the later steps index into or iterate the order
        // list.
        if (getOrders().size() <= 0) {
            return;
        }
        if (batchMode) {
            // The timestamp is saved before the controller is checked, so it sees about 30,000 ms
            // left and starts the countdown that disables the button.
            helper.putLastBDeliveryTime(new Date().getTime());
            limitController.checkBatchTimeLimit();
            uploadPictures(false);
        } else {
            // Only single mode may verify codes first; batch mode uploads straight away.
            if (needsQrcodeCheck()) {
                verifyPictures(new OnVerifiedCallback() {
                    @Override
                    public void onVerified() {
                        uploadPictures(false);
                    }
                });
            } else {
                uploadPictures(false);
            }
        }
    }

    /**
     * Uploads every current picture path. On success, goToHandshake true hides the dialog and
     * opens the handshake screen, and false goes on to the milestone update. On failure, the
     * loading dialog closes and a toast is shown.
     */
    private void uploadPictures(final boolean goToHandshake) {
        mRxManage.add(model.uploadFiles(getPicPaths()).subscribe(new Subscriber<List<FileInfo>>() {
            @Override
            public void onStart() {
                mView.showStatusDialog(StatusDialog.StatusType.LOADING, model.getString(R.string.epod_is_uploading), null);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtil.error2(TAG, "Upload epod error.info: " + e.getMessage());
                mView.hideStatusDialog();
                mView.showToastMessage(model.getString(R.string.partial_upload_failed));
            }

            @Override
            public void onNext(List<FileInfo> files) {
                LogUtil.info2(TAG, "Upload epod success.");
                if (goToHandshake) {
                    mView.hideStatusDialog();
                    openHandshakeActivity(files);
                } else {
                    submitUploadedFiles(files);
                }
            }
        }));
    }

    /**
     * @param files 将交货的Epod图片上传到服务器之后，将文件信息提交到里程碑接口。
     */
    private void submitUploadedFiles(List<FileInfo> files) {
        // Single mode always reports against the first order in the list.
        if (batchMode) {
            batchUpdateMilestones(files);
        } else {
            OrderDetails orderDetails = (OrderDetails) getOrders().get(0);
            updateMilestone(orderDetails, files);
        }
    }

    /**
     * Requires at least one picture before uploading, then follows the same batch and single
     * branches as onSubmit, using the handshake timestamp.
     */
    @Override
    public void onHsClicked() {
        if (getPicPaths().size() == 0) {
            mView.showToastMessage(model.getString(R.string.alert_upload_epod));
            return;
        }
        if (batchMode) {
            helper.putLastBHsDeliveryTime(new Date().getTime());
            limitController.checkBatchTimeLimit();
            uploadPictures(true);
        } else {
            if (needsQrcodeCheck()) {
                verifyPictures(new OnVerifiedCallback() {
                    @Override
                    public void onVerified() {
                        uploadPictures(true);
                    }
                });
            } else {
                uploadPictures(true);
            }
        }
    }

    private void openHandshakeActivity(List<FileInfo> files) {
        // Builds one OrderItem per order, each holding the same uploaded files; order ids are
        // parsed with Integer.valueOf, so a non-numeric id throws.
        ArrayList<OrderItem> handshakes = new ArrayList<>();
        for (int i = 0; i < getOrders().size(); i++) {
            OrderDetails orderDetails = (OrderDetails) getOrders().get(i);
            OrderItem hs = new OrderItem(Integer.valueOf(orderDetails.id), orderDetails.num);
            if (files != null) {
                hs.setFiles(files);
            }
            handshakes.add(hs);
        }
        Intent intent = new Intent(mContext, DeliveryHsActivity.class);
        intent.putExtra("EXTRA_COMPULSORY_EPOD_REQUIRED", true);
        intent.putExtra("EXTRA_ORDERS", handshakes);
        // Using DELIVERY_HS's ordinal as the request code lets the activity match the returned
        // result to this launch.
        mActivity.startActivityForResult(intent, OperationType.DELIVERY_HS.ordinal());
    }

    private void updateMilestone(final OrderDetails orderDetails, List<FileInfo> files) {

        // Reports MILESTONE_5 for one order. An error shows the message from ErrorHandler, and
        // success resets the stored batch delivery time and shows a success dialog whose dismissal
        // calls onSuccessExists.
        mRxManage.add(model.updateOrderMilestone(orderDetails.id, buildMilestoneRequest(MilestoneNumber.MILESTONE_5, files))
                .subscribe(new Subscriber<OrderDetails>() {
                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, model.getString(R.string.updating), null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        String action = model.getString(R.string.action_delivery);
                        LogUtil.exceptionWithMessage(TAG, action, e);
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                                ErrorHandler.handlerException(mContext, action, e), null);
                    }

                    @Override
                    public void onNext(OrderDetails details) {
                        mView.hideStatusDialog();
                        helper.putLastBDeliveryTime(0);
                        mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, model.getString(R.string.delivery_succ), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mView.onSuccessExists();
                                List<Integer> orderIds = new ArrayList<>();
                                orderIds.add(Integer.parseInt(details.id));
                            }
                        });
                    }
                }));
    }

    /**
     * The comment is added only if non-empty and coordinates only if a location is known, and id
     * is the enum's name, for example "MILESTONE_5".
     */
    private ReportDiscrepancyRequest buildMilestoneRequest(final MilestoneNumber milestone,
                                                           List<FileInfo> fileInfos) {
        ReportDiscrepancyRequest request = new ReportDiscrepancyRequest();
        if (!StringUtils.isEmpty(mView.getComment())) {
            request.comments = mView.getComment();
        }

        BDLocation location = helper.getBDLocation();
        if (location != null) {
            request.latitude = location.getLatitude();
            request.longitude = location.getLongitude();
        }

        request.id = milestone.name();
        request.files = fileInfos;

        return request;
    }

    private void batchUpdateMilestones(List<FileInfo> fileInfos) {
        // A single request carries MILESTONE_5, the files and the location for every order id,
        // with exceptions left null.
        RequestBatchUpdateMilestone request = new RequestBatchUpdateMilestone();
        request.milestoneDetails = new MilestoneDetails();
        request.milestoneDetails.id = MilestoneNumber.MILESTONE_5;
        request.milestoneDetails.files = fileInfos;
        BDLocation location = helper.getBDLocation();
        if (location != null) {
            request.milestoneDetails.latitude = location.getLatitude();
            request.milestoneDetails.longitude = location.getLongitude();
        }
        request.milestoneDetails.exceptions = null;

        List<Integer> orderIds = new ArrayList<>();
        LogUtil.info2(TAG, "OrderId-\t-OrderNum");
        for (OrderDetails orderDetails : getOrders()) {
            // Ids are converted with Integer.valueOf, so a non-numeric order id throws before any
            // request is sent.
            orderIds.add(Integer.valueOf(orderDetails.id));
            LogUtil.info2(TAG, orderDetails.id + "-\t-" + orderDetails.num);
        }

        request.orderIdList = orderIds;

        mRxManage.add(model.batchUpdateOrderMilestone(request).subscribe(new Subscriber<ResponseBatchUpdateMilestone>() {
            @Override
            public void onStart() {
                mView.showStatusDialog(StatusDialog.StatusType.LOADING, model.getString(R.string.updating), null);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.hideStatusDialog();
                String action = model.getString(R.string.action_delivery);
                LogUtil.exceptionWithMessage(TAG, action, e);
                // Wraps the failure to get a display message and a flag. The dialog is shown only
                // when the message is non-empty, and a LogoutEvent is posted when isReActivate is
                // true.
                UpdateMilestoneException exception = new UpdateMilestoneException(mContext);
                exception.setException((Exception) e);
                exception.setAction(action);
                if (!StringUtils.isEmpty(exception.getMessage())) {
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR, exception.getMessage(), null);
                }

                if (exception.isReActivate()) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }

            @Override
            public void onNext(ResponseBatchUpdateMilestone batchUpdateMilestone) {
                mView.hideStatusDialog();
                // Clearing the stored batch time means a later getLeftTime returns 0, so no
                // cooldown is left after a successful batch.
                helper.putLastBDeliveryTime(0);
                mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, model.getString(R.string.delivery_succ), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mView.onSuccessExists();
                    }
                });
            }
        }));
    }

    /**
     * Unlike the base version, each button stays disabled while its own countdown runs, even when
     * pictures exist.
     */
    @Override
    protected void onStateChange(int size) {
        if (size > 0) {
            mView.showGallery();
            mView.setSubmitEnabled(!limitController.isNormalTimerTicking());
            mView.setHsEnabled(!limitController.isHsTimerTicking());
        } else {
            mView.setSubmitEnabled(false);
            mView.setHsEnabled(false);
            mView.showCameraView();
        }
    }
}
