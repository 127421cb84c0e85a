/*
 * Runs the delivery screen that marks one or more orders as delivered (milestone 5) and then
 * stores the attached photos for a later upload. A single order goes through uploadSingleOrder and
 * then uploadOrderPictures; several orders go through initScanner, which does a batch update, and
 * then uploadBatchPictures. The handshake button instead passes the orders and photo paths to
 * DeliveryHsActivity. In batch mode, timestamps kept in localStore drive a 30-second cool-down
 * through BatchOperationLimitController, which disables and relabels the buttons. init must run
 * before setupView, onStateChange or checkBatchLimit, because it creates the controller and caches
 * the labels.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.bean.event.HandshakeEvent;
import com.galsatec.comm.tools.BatchOperationLimitController;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog.StatusType;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * Uses mView, mRxManage, getOrders, getPicPaths, intentUtils and bottomViewType from the base
 * presenter; none of them is declared here.
 */
public class DeliveryEpodPresenter extends BaseUploadPicPresenter<UploadPicContract.UploadPicView>
{
    private static final String TAG = "DeliveryEpodPresenter";

    /**
     * Stays false unless the intent says otherwise. It gates the cool-down in onSubmit,
     * onHsClicked and checkBatchLimit, and it stops onRefreshEvent from closing a batch screen.
     */
    private boolean batchMode = false;

    /**
     * Package-private, so the members injector in the same package can assign it directly; it
     * stays null until that injector runs.
     */
    @Inject UploadPicModel uploadPicRepository;
    @Inject SHelper localStore;

    /**
     * Created in init; onStateChange reads its timer state whenever photos exist, even outside
     * batch mode.
     */
    private BatchOperationLimitController batchLimitController;

    /**
     * Both labels are cached in init so each tick can append the countdown to a fixed base text
     * and the finish callbacks can restore it.
     */
    String confirmDeliveryText;
    String handshakeDeliveryText;

    /**
     * Empty on purpose: every dependency arrives by field injection after construction.
     */
    @Inject
    public DeliveryEpodPresenter()
    {
    }

    @Override
    public void init()
    {
        super.init();
        // When the extra is absent the screen runs in single (non-batch) mode.
        batchMode = intentUtils.getBooleanExtra("EXTRA_IS_BATCH", false);

        confirmDeliveryText = uploadPicRepository.getString(R.string.confirm_delivery);
        handshakeDeliveryText = uploadPicRepository.getString(R.string.handshake_delivery);

        // The controller owns the countdown timers and calls back here to read the remaining time
        // and to update the two buttons.
        batchLimitController = new BatchOperationLimitController(new BatchOperationLimitController.CallBack()
        {
            @Override
            public void onNormalTimerStart()
            {
                // Keeps the confirm button disabled while the delivery cool-down runs.
                mView.setSubmitEnabled(false);
            }

            @Override
            public void onHsTimerStart()
            {
                mView.setHsEnabled(false);
            }

            @Override
            public long getLeftTime()
            {
                // Remaining time is 30000 ms minus the time since the stored stamp. For example, a
                // stamp at T read at T+12000 gives 18000 ms. A stored 0 means no cool-down, so
                // duration is 0 and the method returns 0.
                long current = new Date().getTime();
                long delivery = localStore.getLastBDeliveryTime();

                long time = delivery;
                long duration = time > 0 ? current - time : 0;
                // A clock earlier than the stamp also gives a duration of 0 or less and so falls
                // to the 0 branch.
                if (duration > 0)
                {
                    // 30 second cool-down between batch deliveries
                    return 30000L - duration;
                }
                else
                {
                    return 0;
                }
            }

            @Override
            public long getHsLeftTime()
            {
                long current = new Date().getTime();
                // Reads its own stored stamp, separate from the delivery stamp, so the handshake
                // button cools down on its own schedule.
                long handshake = localStore.getLastBHsDeliveryTime();

                long time = handshake;
                long duration = time > 0 ? current - time : 0;
                if (duration > 0)
                {
                    return 30000L - duration;
                }
                else
                {
                    return 0;
                }
            }

            @Override
            public void onHsTick(String tick)
            {
                mView.setHsText(handshakeDeliveryText + tick);
            }

            @Override
            public void onHsTimerFinish()
            {
                // Clearing the stamp makes getHsLeftTime return 0 on later checks. onStateChange
                // then re-enables the button only if photos still exist.
                localStore.putLastBHsDeliveryTime(0);
                mView.setHsText(handshakeDeliveryText);
                onStateChange(getPicPaths().size());
            }

            @Override
            public void onNormalTick(String tick)
            {
                mView.setSubmitText(confirmDeliveryText + tick);
            }

            @Override
            public void onNormalTimerFinish()
            {
                // Clears the delivery stamp so a later check starts no timer, restores the label,
                // and re-evaluates the buttons against the current photo count.
                localStore.putLastBDeliveryTime(0);
                mView.setSubmitText(confirmDeliveryText);
                onStateChange(getPicPaths().size());
            }
        });
    }

    /**
     * Runs on the main thread because it touches the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HandshakeEvent event)
    {
        // Closes the screen only when it shows exactly one order, is not in batch mode, and the
        // handshake event names that same order id.
        if (getOrders().size() == 1 && !batchMode && event.getOrderId().equals(getOrders().get(0).id))
        {
            mView.onExit();
        }
    }

    @Override
    public void checkBatchLimit()
    {
        if(batchMode)
        {
            // Outside batch mode no cool-down applies, so the controller is never consulted here.
            batchLimitController.checkBatchTimeLimit();
        }
    }

    @Override
    public void setupView()
    {
        super.setupView();

        mView.showTitle(uploadPicRepository.getString(R.string.epod_title));

        mView.setCameraLabelText(uploadPicRepository.getString(R.string.epod));

        // A bottomViewType of 0 shows only confirm, 1 shows only handshake, and any other value
        // shows both buttons.
        if (bottomViewType == 0)
        {
            mView.setSubmitText(confirmDeliveryText);
            mView.setSubmitVisible(true);
        }
        else if (bottomViewType == 1)
        {
            mView.setHsText(handshakeDeliveryText);
            mView.setHsVisible(true);
        }
        else
        {
            mView.setSubmitText(confirmDeliveryText);
            mView.setSubmitVisible(true);

            mView.setHsText(handshakeDeliveryText);
            mView.setHsVisible(true);
        }
    }

    @Override
    public void onSubmit()
    {
        // With no orders there is nothing to mark, and no cool-down is started.
        if (getOrders().size() <= 0)
        {
            return;
        }

        if(batchMode)
        {
            // The stamp is written before the request, so the cool-down starts even if the request
            // later fails. The success paths reset it to 0.
            localStore.putLastBDeliveryTime(new Date().getTime());
            batchLimitController.checkBatchTimeLimit();
        }

        // One order uses the per-order milestone call; two or more use the batch request built in
        // initScanner.
        if (getOrders().size() == 1)
        {
            mRxManage.add(uploadSingleOrder(getOrders().get(0)));
        }
        else
        {
            mRxManage.add(initScanner());
        }
    }

    @Override
    public void onHsClicked()
    {
        // A handshake delivery needs at least one photo; without one the user only gets a toast.
        if (getPicPaths().size() == 0)
        {
            mView.showToastMessage(uploadPicRepository.getString(R.string.alert_upload_epod));
            return;
        }

        if(batchMode)
        {
            localStore.putLastBHsDeliveryTime(new Date().getTime());
            batchLimitController.checkBatchTimeLimit();
        }

        // The ordinal of DELIVERY_HS serves as the activity request code.
        int requestType = OperationType.DELIVERY_HS.ordinal();
        ArrayList<OrderItem> list = new ArrayList<>();
        for (int i = 0; i < getOrders().size(); i++)
        {
            OrderDetails details = getOrders().get(i);
            // Integer.valueOf parses the string id, so a non-numeric id throws
            // NumberFormatException here.
            OrderItem item = new OrderItem(Integer.valueOf(details.id), details.num);
            list.add(item);
        }

        // The paths are copied into an ArrayList so they can travel as a Serializable intent
        // extra.
        ArrayList<String> picturePaths = new ArrayList<>();
        for (int i = 0; i < getPicPaths().size(); i++)
        {
            picturePaths.add(getPicPaths().get(i));
            LogUtil.info2(TAG, "picture path :" + getPicPaths().get(i));
        }

        Intent intent = new Intent(mContext, DeliveryHsActivity.class);
        intent.putExtra("EXTRA_ORDERS", list);
        intent.putExtra("EXTRA_PIC_PATHS", picturePaths);
        intent.putExtra("EXTRA_EPOD_REQUIRED", true);
        mActivity.startActivityForResult(intent, requestType);
    }

    /**
     * Marks one order as milestone 5 and shows a loading dialog while the call runs. On success it
     * shows a success dialog, and the photos are saved only when that dialog is dismissed. On
     * error it shows an error dialog, and no photos are saved.
     */
    Subscription uploadSingleOrder(final OrderDetails orderDetails)
    {
        return uploadPicRepository.updateOrderMilestone(orderDetails.id, buildMilestoneRequest(MilestoneNumber.MILESTONE_5))
            .subscribe(new Subscriber()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onStart()
                {
                    mView.showStatusDialog(StatusType.LOADING, uploadPicRepository.getString(R.string.updating), null);
                }

                @Override
                public void onNext(Object o)
                {
                    // The model is expected to emit the updated OrderDetails.
                    onDeliverySuccess((OrderDetails) o);
                }

                public void onError(Throwable e)
                {
                    mView.hideStatusDialog();
                    String action = uploadPicRepository.getString(R.string.action_delivery);
                    LogUtil.exception(TAG, action,e);
                    // ErrorHandler turns the exception into display text that names the delivery
                    // action.
                    String errMsg = ErrorHandler.handlerException(mContext, action, e);
                    mView.showStatusDialog(StatusType.ERROR, errMsg, null);
                }

                public void onDeliverySuccess(final OrderDetails orderDetails)
                {
                    mView.hideStatusDialog();
                    // Clears the delivery stamp after a successful update.
                    localStore.putLastBDeliveryTime(0);
                    mView.showStatusDialog(StatusType.SUCCESS,
                            uploadPicRepository.getString(R.string.delivery_succ),
                            new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            // Uses the OrderDetails emitted by the update, which shadows the
                            // method's own parameter.
                            mRxManage.add(uploadOrderPictures(orderDetails));
                        }
                    });
                }
            });
    }

    /**
     * The comment is added only when it is non-empty, and coordinates only when a location is
     * cached. The id is the enum constant's name, for example "MILESTONE_5".
     */
    private ReportDiscrepancyRequest buildMilestoneRequest(MilestoneNumber milestoneNumber)
    {
        ReportDiscrepancyRequest request = new ReportDiscrepancyRequest();
        if(!StringUtils.isEmpty(mView.getComment()))
        {
            request.comments = mView.getComment();
        }
        BDLocation location = localStore.getBDLocation();
        if (location != null)
        {
            request.latitude = location.getLatitude();
            request.longitude = location.getLongitude();
        }
        request.id = milestoneNumber.name();
        return request;
    }

    /**
     * Builds one EPOD picture per photo path that still exists on disk and hands them to the model
     * to save. After the save it posts an upload event and closes the screen through
     * onSuccessExists.
     */
    Subscription uploadOrderPictures(final OrderDetails orderDetails)
    {
        LogUtil.info2(TAG, "送达上传回单");
        // The location is read once, so every picture in this call shares the same coordinates.
        BDLocation location = localStore.getBDLocation();
        List<Picture> p = new ArrayList<>();
        for (int i = 0; i < getPicPaths().size(); i++)
        {
            String picPaths = getPicPaths().get(i);
            File file = new File(picPaths);
            // Paths whose file is gone are skipped, so the array can be shorter than the photo
            // list, or empty.
            if (!file.exists())
                continue;

            Picture picture = new Picture();
            picture.orderNum = orderDetails.num;
            picture.orderIds = orderDetails.id;
            if (location != null)
            {
                picture.latitude = location.getLatitude();
                picture.longitude = location.getLongitude();
            }
            picture.filepath = picPaths;
            picture.creatDate = new Date();
            picture.type = PictureType.EPOD;
            // Marked as not uploaded by handshake, because this path confirms delivery directly.
            picture.uploadByHandshake = false;
            p.add(picture);
        }
        final Picture[] pictures = p.toArray(new Picture[]{});
        return uploadPicRepository.savePictures(pictures).subscribe(new Subscriber()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onStart()
            {
                super.onStart();
                LogUtil.info2(TAG, "开始-处理并保存图片");
            }

            @Override
            public void onNext(Object o)
            {
                Boolean success = (Boolean) o;
                onSaved(success);
            }

            @Override
            public void onError(Throwable e)
            {
                String action = uploadPicRepository.getString(R.string.action_delivery);
                LogUtil.exception(TAG, action, e);
                String errMsg = ErrorHandler.handlerException(mContext, action, e);
                mView.showStatusDialog(StatusType.ERROR, errMsg, null);
            }

            public void onSaved(Boolean success)
            {
                LogUtil.info2(TAG, "完成-处理并保存图片,发送上传图片事件");
                // Other subscribers on the default EventBus receive this wrapped NEW_ADD event
                // after the pictures are saved.
                UploadFileMainEvent uploadFileEvent = new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent.Type.NEW_ADD));
                EventBus.getDefault().post(uploadFileEvent);
                mView.showToastMessage(uploadPicRepository.getString(R.string.bg_upload_epod));
                LogUtil.info2(TAG, "显示后台上传图片");
                mView.onSuccessExists();
            }
        });
    }

    /**
     * Builds one batch milestone-5 request for every shown order, with the cached location and no
     * exceptions. On success, photos are stored only for the ids the server reports as successful,
     * and only after the success dialog is dismissed.
     */
    Subscription initScanner()
    {
        RequestBatchUpdateMilestone batchUpdateMilestone = new RequestBatchUpdateMilestone();
        batchUpdateMilestone.milestoneDetails = new MilestoneDetails();
        batchUpdateMilestone.milestoneDetails.id = MilestoneNumber.MILESTONE_5;
        BDLocation location = localStore.getBDLocation();
        if (location != null)
        {
            batchUpdateMilestone.milestoneDetails.latitude = location.getLatitude();
            batchUpdateMilestone.milestoneDetails.longitude = location.getLongitude();
        }
        // The exceptions list is sent as null.
        batchUpdateMilestone.milestoneDetails.exceptions = null;

        List<Integer> orderIds = new ArrayList<>();
        LogUtil.info2("sysout", "OrderId-\t-OrderNum");
        for (OrderDetails details : getOrders())
        {
            // Each string id is parsed to an Integer and can throw NumberFormatException, as in
            // onHsClicked.
            orderIds.add(Integer.valueOf(details.id));
            LogUtil.info2("sysout", details.id + "-\t-" + details.num);
        }
        batchUpdateMilestone.orderIdList = orderIds;

        return uploadPicRepository.batchUpdateOrderMilestone(batchUpdateMilestone).subscribe(new Subscriber()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                mView.hideStatusDialog();
                String action = uploadPicRepository.getString(R.string.action_delivery);
                LogUtil.exception(TAG, action, e);
                // UpdateMilestoneException derives both the display message and the re-activation
                // flag from the caught error.
                UpdateMilestoneException ex = new UpdateMilestoneException(mContext);
                ex.setException((Exception) e);
                ex.setAction(action);
                // An empty message means no error dialog is shown, although the loading dialog has
                // already been hidden.
                if (!StringUtils.isEmpty(ex.getMessage()))
                {
                    mView.showStatusDialog(StatusType.ERROR, ex.getMessage(), null);
                }
                if (ex.isReActivate())
                {
                    // A LogoutEvent is posted when the error calls for re-activation.
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }

            @Override
            public void onStart()
            {
                mView.showStatusDialog(StatusType.LOADING, uploadPicRepository.getString(R.string.updating), null);
            }

            @Override
            public void onNext(Object o)
            {
                ResponseBatchUpdateMilestone response = (ResponseBatchUpdateMilestone) o;
                onBatchUpdated(response);
            }

            public void onBatchUpdated(final ResponseBatchUpdateMilestone data)
            {
                mView.hideStatusDialog();
                // Clears the delivery stamp after a successful batch update.
                localStore.putLastBDeliveryTime(0);
                mView.showStatusDialog(StatusType.SUCCESS,
                        uploadPicRepository.getString(R.string.delivery_succ),
                        new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Only the orders the server accepted get picture records.
                        uploadBatchPictures(data.successOrderIdList);
                    }
                });
            }
        });
    }

    private void uploadBatchPictures(List<Integer> successOrderIdList)
    {
        LogUtil.info2(TAG, "批量上传回单");
        // order ids are split into chunks of 50, one picture per chunk
        int totalSize = successOrderIdList.size();
        // For 120 ids, multiple is 1, steps is 2 and totalSteps is 3, giving chunks [0,50),
        // [50,100) and [100,120). For 100 ids, totalSteps is 2 and j never reaches steps, so the
        // last chunk is [50,100). An empty list gives no chunks.
        int multiple = totalSize % 50 > 0 ? 1 : 0;
        int steps = totalSize / 50;
        int totalSteps = steps + multiple;
        List<Picture> p = new ArrayList<>();
        for (int i = 0; i < getPicPaths().size(); i++)
        {
            String picPath = getPicPaths().get(i);
            // Every photo path is paired with every chunk, so 2 photos and 120 ids give 6
            // pictures.
            for (int j = 0; j < totalSteps; j++)
            {
                List<Integer> orderids;
                if (j == steps)
                {
                    // The last chunk runs to totalSize only when the count is not a multiple of
                    // 50.
                    orderids = successOrderIdList.subList(50 * j, totalSize);
                }
                else
                {
                    orderids = successOrderIdList.subList(50 * j, 50 * j + 50);
                }
                p.add(buildBatchPicture(orderids, picPath));
            }
        }
        Picture[] pictures = p.toArray(new Picture[]{});
        uploadPictures(pictures);
    }

    /**
     * Same save flow as uploadOrderPictures, but for an already built array. Its subscription is
     * registered with mRxManage here rather than returned.
     */
    private void uploadPictures(Picture ... pictures)
    {
        mRxManage.add(uploadPicRepository.savePictures(pictures).subscribe(new Subscriber()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                LogUtil.info2(TAG, "开始-处理并保存图片");
            }

            @Override public void onCompleted() {}

            @Override
            public void onError(Throwable e)
            {
                String action = uploadPicRepository.getString(R.string.action_delivery);
                LogUtil.exception(TAG, action, e);
                String errMsg = ErrorHandler.handlerException(mContext, action, e);
                mView.showStatusDialog(StatusType.ERROR, errMsg, null);
            }

            @Override
            public void onNext(Object o)
            {
                Boolean success = (Boolean) o;
                onSaved(success);
            }
            public void onSaved(Boolean success)
            {
                LogUtil.info2(TAG, "完成-处理并保存图片,发送上传图片事件");
                UploadFileMainEvent uploadFileEvent = new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent.Type.NEW_ADD));
                EventBus.getDefault().post(uploadFileEvent);
                mView.showToastMessage(uploadPicRepository.getString(R.string.bg_upload_epod));
                LogUtil.info2(TAG, "显示后台上传图片");
                mView.onSuccessExists();
            }
        }));
    }

    /**
     * Joins the ids with "@", so [12, 34, 56] becomes "12@34@56" after the trailing separator is
     * removed. orderNum holds the batch label rather than an order number. Returns null for an
     * empty id list or a missing file.
     */
    public Picture buildBatchPicture(List<Integer> orderIds, String filepath)
    {
        if(orderIds.size() == 0) return null;
        File file = new File(filepath);
        if (!file.exists()) return null;

        BDLocation location = localStore.getBDLocation();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < orderIds.size(); i++)
        {
            sb.append(orderIds.get(i));
            sb.append("@");
        }
        if (sb.length() > 0)
        {
            sb.deleteCharAt(sb.length() - 1);
        }

        Picture picture = new Picture();
        picture.orderIds = sb.toString();
        picture.orderNum = uploadPicRepository.getString(R.string.batch_upload);
        if (location != null)
        {
            picture.latitude = location.getLatitude();
            picture.longitude = location.getLongitude();
        }
        picture.filepath = filepath;
        picture.creatDate = new Date();
        picture.type = PictureType.BATCH_EPOD;
        // The file length is recorded only here, for batch pictures.
        picture.size = file.length();
        picture.uploadByHandshake = false;
        return picture;
    }

    /**
     * With photos, the gallery is shown and each button is enabled unless its own timer is
     * ticking. With no photos, both buttons are disabled and the camera view returns. The timer
     * finish callbacks call this with the current photo count.
     */
    @Override
    protected void onStateChange(int picCount)
    {
        if (picCount > 0)
        {
            mView.showGallery();
            mView.setSubmitEnabled(!batchLimitController.isNormalTimerTicking());
            mView.setHsEnabled(!batchLimitController.isHsTimerTicking());
        }
        else
        {
            mView.setSubmitEnabled(false);
            mView.setHsEnabled(false);
            mView.showCameraView();
        }
    }
}
