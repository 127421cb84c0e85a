/*
 * Runs the handshake screen for one milestone: it asks the server for a handshake covering the
 * orders passed in the launching intent, shows the returned id as a QR code, and polls every five
 * seconds until the server reports it confirmed. If a handshake response lists failed orders, the
 * request is rebuilt without them and sent again before any code is shown. Once confirmed, it
 * reports how many orders succeeded, then either saves the handshake photos for the successful
 * orders or marks them selected, and stops polling. A three-minute countdown from the QR base
 * class runs alongside the code and re-enables the action when it ends. Subclasses supply the
 * relation id.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.HandshakeCache;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.request.CheckHsRequest;
import com.galsatec.driver.bean.request.HsRequest;
import com.galsatec.driver.bean.request.OrderItem;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.HsResponse;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.handshake.contract.MilestonePhotoContract;
import com.galsatec.driver.ui.handshake.model.HandshakeModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 握手：显示二维码并检查握手状态
 */
public abstract class HandshakePresenter extends MilestonePhotoContract.MilestonePhotoPresenter {

    /**
     * Read from the launch extras in init; false when the extra is absent.
     */
    boolean compulsoryEpod = false;
    /**
     * One-shot five-second timer whose finish sends one status check; set to null by
     * cancelCheckTimer and onDestroy.
     */
    private CountDownTimer checkTimer;
    /**
     * Orders handed in by the launching screen; requests, titles, uploads and the cache entry are
     * all built from this list.
     */
    private List<OrderItem> orders;
    /**
     * Local paths of photos to save after a successful handshake; hasPicPaths treats null and
     * empty alike.
     */
    private List<String> picPaths;

    /**
     * Set only when a handshake response has no failed orders; while it is empty, showQrCode and
     * saveHandshakeCache do no work.
     */
    private String    handshakeId; // 握手ID
    /**
     * Time the QR code was shown, stored in the cache entry; saveHandshakeCache also needs it set.
     */
    private Date      createDate;
    protected IntentUtils intentUtils;
    protected Activity    activity;
    protected Context     context;
    /**
     * Kept so onDestroy can recycle it.
     */
    private Bitmap    qrBitmap;
    /**
     * When set, shown instead of the order number for a single-order handshake.
     */
    private String    flagValue;

    /**
     * Order ids rejected in the latest response that reported any; buildHsRequest leaves these
     * orders out. A later response without failures does not clear it.
     */
    List<Integer> failedOrderIds;

    /**
     * IntentUtils reads extras from the given activity, so init must run after construction and
     * before startLogic.
     */
    public HandshakePresenter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        intentUtils = new IntentUtils(activity);
    }

    /**
     * Filled by HandshakePresenterMembersInjector, not by the constructor, so it is null until
     * injection runs.
     */
    @Inject
    HandshakeModel handshakeInteractor;

    @Override
    public void init() {
        // The inherited init runs first; createCheckTimer must run before loadHandshake, whose
        // success path starts checkTimer.
        super.init();
        orders = intentUtils.getParcelableArrayListExtra("EXTRA_ORDERS");
        picPaths = intentUtils.getStringArrayListExtra("EXTRA_PIC_PATHS");
        compulsoryEpod = intentUtils.getBooleanExtra("EXTRA_COMPULSORY_EPOD_REQUIRED", false);
        flagValue = intentUtils.getStringExtra("EXTRA_FLAG_VALUE");
        createCheckTimer();
    }

    /**
     * 显示标题，设置订单编号
     */
    public void showTitles() {
        mView.showTitle(handshakeInteractor.getString(R.string.handshake));

        mView.showSubtitle(handshakeInteractor.getString(R.string.hs_with_mobile));

        // One order shows its number, or the flag value if set, truncated; several orders show a
        // count, e.g. three orders give num_orders formatted with 3.
        int size = orders.size();
        if (size == 1) {
            String orderNum;
            if (StringUtils.isEmpty(flagValue)) {
                orderNum = orders.get(0).getOrderNum();
            } else {
                orderNum = flagValue;
            }

            mView.showOrderName(CommonHelper.truncateName(orderNum));
        } else {

            mView.showOrderName(handshakeInteractor.getString(R.string.num_orders, size));
        }
    }

    @Override
    public void startLogic() {
        showTitles();
        // With the ERP setting on, the order name from showTitles is replaced once the details
        // arrive; loadHandshake starts at once without waiting for them.
        if (SettingManager.getInstance().getSetting().isErp()) {
            loadErpNumber();
        }
        loadHandshake();
    }

    protected void loadErpNumber() {
        // Only the first order is looked up, so with several orders the count from showTitles is
        // overwritten by that order's ERP number when it has one. Errors are ignored and leave the
        // title as it was.
        int id = orders.get(0).getOrderId();
        mRxManage.add(handshakeInteractor.getOrderDetails(String.valueOf(id))
                .subscribe(new Subscriber<OrderDetails>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OrderDetails orderDetails) {
                        showErpNumber(orderDetails);
                    }

                    public void showErpNumber(OrderDetails orderDetails) {
                        // An empty ERP value keeps whatever showTitles displayed.
                        if (!StringUtils.isEmpty(orderDetails.erp)) {
                            mView.showOrderName(CommonHelper.truncateName(orderDetails.erp));
                        }
                    }
                }));
    }

    /**
     * 请求握手信息
     */
    public void loadHandshake() {
        // Each call rebuilds the request, so orders named in failedOrderIds are left out of a
        // retry.
        HsRequest hsRequest = buildHsRequest();
        mRxManage.add(handshakeInteractor.requestHandshake(getMilestoneNumber().name(), hsRequest)
                .map(new Func1<HsResponse, HsResponse>() {
                    @Override
                    public HsResponse call(HsResponse hsResponse) {
                        // Runs before the subscriber and records the failures, so the retry in
                        // onHandshakeLoaded builds a smaller request.
                        if (hsResponse != null &&
                             hsResponse.failedOrderIds != null &&
                             !hsResponse.failedOrderIds.isEmpty()) {
                            failedOrderIds = hsResponse.failedOrderIds;
                        }

                        return hsResponse;
                    }
                })
                .subscribe(new Subscriber<HsResponse>() {
                    @Override
                    public void onStart() {
                        // A loading dialog stays up from subscription until onHandshakeLoaded
                        // hides it or onError replaces it with an error dialog.
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING,
                                handshakeInteractor.getString(R.string.loading), null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        // On failure the action is enabled again so the user can request a new
                        // handshake.
                        mView.setActionEnabled(true);
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                                ErrorHandler.handlerException(context, "获取握手信息", e), null);
                    }

                    @Override
                    public void onNext(HsResponse hsResponse) {
                        onHandshakeLoaded(hsResponse);
                    }

                    public void onHandshakeLoaded(HsResponse hsResponse) {
                        // Any failed order triggers a new request instead of a code; e.g. orders
                        // 1, 2, 3 with 2 failed are re-sent as 1 and 3, under a fresh loading
                        // dialog.
                        if (hsResponse.failedOrderIds != null && !hsResponse.failedOrderIds.isEmpty()) {
                            loadHandshake();
                        } else {
                            mView.hideStatusDialog();
                            // createDate and handshakeId together mark the handshake as shown;
                            // saveHandshakeCache checks both.
                            createDate = new Date();
                            handshakeId = hsResponse.handshakeId;
                            showQrCode();
                            // Disabled while the code is valid; onCountdownFinished enables it
                            // again when the three minutes run out.
                            mView.setActionEnabled(false);
                            startCountdown();
                            // The first status check fires five seconds from now.
                            checkTimer.start();
                        }
                    }
                }));
    }

    /**
     * 检查用户是否握手成功
     */
    public void checkHandshakeStatus() {
        // Fired by checkTimer's onFinish, using the id from the last successful load.
        CheckHsRequest checkHsRequest = new CheckHsRequest();
        checkHsRequest.handshakeId = handshakeId;
        checkHsRequest.m = getMilestoneNumber();

        // Milestone 5 always sends compulsoryEpodRequired; other milestones leave the field at its
        // default.
        if (MilestoneNumber.MILESTONE_5.equals(checkHsRequest.m)) {
            checkHsRequest.compulsoryEpodRequired = true;
            LogUtil.info2("BaseOrderHsPresenter", "set CheckHsRequest compulsoryEpodRequired is true.");
        }

        mRxManage.add(handshakeInteractor.checkHandshake(checkHsRequest)
                .subscribe(new Subscriber<BaseResponse<HsResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                                ErrorHandler.handlerException(context, "检查握手状态", e), null);
                    }

                    @Override
                    public void onNext(BaseResponse<HsResponse> hsResponseBaseResponse) {
                        handleCheckResponse(hsResponseBaseResponse);
                    }

                    public void handleCheckResponse
                            (BaseResponse<HsResponse> hsResponseBaseResponse) {
                        if (hsResponseBaseResponse.isSuccess()) {
                            // 先判断是否需要重新启动计时器（还未确认）
                            HsResponse response = hsResponseBaseResponse.data;
                            // Not yet confirmed: start the five-second timer again, so polling
                            // repeats until a confirmation arrives; a failed check shows an error
                            // and does not restart it.
                            if (response.confirmedAt == null) {
                                checkTimer.start();
                                return;
                            }
                            // 显示成功个数
                            String msgText = String.format(handshakeInteractor.getString(R.string
                                            .part_hs_error), response.successOrderIds.size(),
                                    response.failedOrderIds.size());
                            // E.g. 3 orders with 2 successes and 1 failure show part_hs_error
                            // filled with 2 and 1; if all 3 failed, the plain hs_error text is
                            // used instead.
                            if (response.orderIds.size() == response.failedOrderIds.size()) {
                                msgText = handshakeInteractor.getString(R.string.hs_error);
                            }
                            mView.showToastMessage(msgText);
                            // 继续上传图片
                            if (response.successOrderIds.size() > 0) {
                                // With photos, they are saved for the successful orders and the
                                // save's callbacks stop polling; without photos, the successes are
                                // marked selected and polling stops here.
                                if (hasPicPaths()) {
                                    mRxManage.add(uploadPictures(response.successOrderIds));
                                } else {

                                    setSelectedIndexes(response.successOrderIds);
                                    cancelCheckTimer();
                                }
                            } else {
                                // No successful order closes the screen.
                                mView.onExit();
                            }
                        }
                    }
                }));
    }

    /**
     * 上传握手图片
     */
    Subscription uploadPictures(List<Integer> successOrderIds) {

        // Location is read once for all pictures; null leaves their coordinates unset.
        BDLocation bdLocation = sHelper.getBDLocation();

        // One slot per path; a path whose file no longer exists leaves its slot null.
        Picture[] pictures = new Picture[picPaths.size()];
        // Batch label unless exactly one order was sent and exactly one succeeded, in which case
        // that order's number is used.
        String orderNum = handshakeInteractor.getString(R.string.batch_upload);
        if (orders.size() == 1 && successOrderIds.size() == 1) {
            orderNum = orders.get(0).getOrderNum();
        }
        String relationId = getRelationId();
        for (int i = 0; i < picPaths.size(); i++) {
            String filePath = picPaths.get(i);
            Picture picture;
            File file = new File(filePath);
            if (file.exists()) {
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the successful ids with '@', e.g. [12, 34] gives "12@34"; the same string
                // is built again for every file.
                for (int j = 0; j < successOrderIds.size(); j++) {
                    stringBuilder.append(successOrderIds.get(j)).append("@");
                }
                String orderIds;
                if (stringBuilder.length() > 0) {
                    // 去除末尾的 "@"
                    orderIds = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                } else {
                    // Empty when no ids were passed.
                    orderIds = stringBuilder.toString();
                }

                picture = new Picture();
                picture.orderIds = orderIds;
                picture.orderNum = orderNum;
                if (!StringUtils.isEmpty(relationId)) {
                    picture.relationId = relationId;
                }

                if (bdLocation != null) {
                    picture.latitude = bdLocation.getLatitude();
                    picture.longitude = bdLocation.getLongitude();
                }

                picture.filepath = filePath;
                picture.creatDate = new Date();
                picture.type = getPictureType();
                picture.size = file.length();
                picture.uploadByHandshake = true;
                LogUtil.info2("picture", "picture path =>" + picture.filepath);
                pictures[i] = picture;
            }
        }
        Log.e("BaseOrderHsPresenter", "握手上传回单");
        // The caller adds the returned subscription to mRxManage.
        return handshakeInteractor.savePictures(pictures)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both outcomes of the save cancel the check timer and hide the QR code;
                        // an error also shows an error dialog.
                        cancelCheckTimer();
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                                ErrorHandler.handlerException(context, "保存握手图片", e), null);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onPicturesSaved(aBoolean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.info2("BaseOrderHsPresenter", "开始-处理并保存图片");
                    }

                    public void onPicturesSaved(Boolean aBoolean) {
                        LogUtil.info2("BaseOrderHsPresenter", "完成-处理并保存图片,发送上传图片事件");
                        // Announces the newly added pictures through EventBus for the subscriber
                        // that handles uploads, then shows the picture title.
                        EventBus
                                .getDefault()
                                .post(new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent
                                        .Type.NEW_ADD)));
                        mView.showToastMessage(getPictureTitle());

                        LogUtil.info2("BaseOrderHsPresenter", "显示后台上传图片");
                        cancelCheckTimer();
                    }
                });
    }

    /**
     * 生成二维码
     */
    private void showQrCode() {
        // No handshake id yet means no code.
        if (StringUtils.isBlank(handshakeId))
            return;
        String qrCodeData = buildQrData(handshakeId);
        LogUtil.info2("BaseOrderHsPresenter", "握手 qr data : " + qrCodeData);
        ImageView qrImageView = mView.getQrImageView();
        // Sized to the view's measured width and height from its latest layout; an encoding
        // failure gives null, which clears the image.
        qrBitmap = createQrBitmap(qrCodeData, qrImageView.getMeasuredWidth(), qrImageView
                .getMeasuredHeight());
        qrImageView.setImageBitmap(qrBitmap);
    }

    public HsRequest buildHsRequest() {
        List<OrderItem> orderItemList = new ArrayList<>();
        for (int i = 0; i < this.orders.size(); i++) {
            // Orders in failedOrderIds are skipped; with no recorded failures every order is sent.
            // Only the id, exception detail, pickup quantities, comments and files are copied.
            if (failedOrderIds == null || !failedOrderIds.contains(this.orders.get(i).getOrderId())) {
                OrderItem orderItem = new OrderItem(this.orders.get(i).getOrderId());
                orderItem.setExceptionDetail(this.orders.get(i).getExceptionDetail());
                orderItem.setOrderPickupQuantityDetail(this.orders.get(i).getOrderPickupQuantityDetail());
                orderItem.setComments(this.orders.get(i).getComments());
                orderItem.setFiles(this.orders.get(i).getFiles());

                orderItemList.add(orderItem);
            }
        }
        HsRequest request = new HsRequest(orderItemList);
        // Coordinates are added only when a location is available.
        BDLocation bdLocation = sHelper.getBDLocation();
        if (bdLocation != null) {
            request.latitude = bdLocation.getLatitude();
            request.longitude = bdLocation.getLongitude();
        }

        String relationId = getRelationId();
        // The relation id is sent only when there are photos to save and the id is non-empty.
        if (hasPicPaths() && !StringUtils.isEmpty(relationId)) {
            LogUtil.info2("BaseOrderHsPresenter", "握手 relationId ："+relationId);
            request.relationId = getRelationId();
        }
        return request;
    }

    /**
     * Called each second by the inherited countdown with text already formatted.
     */
    @Override
    protected void onCountdownTick(long millisUntilFinished, String countdown) {
        mView.showCountdown(countdown);
    }

    @Override
    protected void onCountdownFinished() {
        // When the code's three minutes are over, the countdown text is cleared and the action
        // enabled again.
        mView.showCountdown("");
        mView.setActionEnabled(true);
    }

    private void createCheckTimer() {
        // Five seconds, ticking each second; ticks only log, and each finish sends one status
        // check.
        checkTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.verbose("BaseOrderHsPresenter", "CheckTimer onTick");
            }

            @Override
            public void onFinish() {
                LogUtil.verbose("BaseOrderHsPresenter", "CheckTimer Finish");
                checkHandshakeStatus();
            }
        };
    }

    private String buildQrData(String handshake) {
        StringBuilder result = new StringBuilder("hs://");
        result.append(handshake);
        LogUtil.verbose("BaseOrderHsPresenter", "QR DATA: " + result.toString());
        return result.toString();
    }

    /**
     * Ends polling and hides the QR code once the handshake outcome has been handled.
     */
    public void cancelCheckTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
        mView.hideQrCode();
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    protected abstract String getRelationId();

    private boolean hasPicPaths() {
        return picPaths != null && picPaths.size() > 0;
    }

    public void saveHandshakeCache() {
        // Only a handshake that reached the QR code is cached; otherwise the screen just closes.
        // The entry lists every order id, including any that failed earlier.
        if (!(StringUtils.isEmpty(handshakeId) || createDate == null)) {
            HandshakeCache handshakeCache = new HandshakeCache();
            handshakeCache.setHandshakeId(handshakeId);
            handshakeCache.setRelationId(getRelationId());
            handshakeCache.setMilestoneName(getMilestoneNumber().name());
            List<String> orderIds = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                orderIds.add(String.valueOf(orders.get(i).getOrderId()));
            }
            handshakeCache.setOrderIds(orderIds);
            handshakeCache.setTypeName(getPictureType().name());
            handshakeCache.setPicPaths(picPaths);
            handshakeCache.setCreateDate(createDate);

            BDLocation bdLocation = sHelper.getBDLocation();
            if (bdLocation != null) {
                handshakeCache.setLat(bdLocation.getLatitude());
                handshakeCache.setLng(bdLocation.getLongitude());
            }

            // The screen closes when the save completes; onError does nothing.
            mRxManage.add(handshakeInteractor.getHsCache().add(handshakeCache)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            mView.onExit();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            onCacheSaved(aBoolean);
                        }

                        public void onCacheSaved(Boolean aBoolean) {
                            // Announces the cached handshake through EventBus with the HANDSHAKE
                            // type.
                            EventBus
                                    .getDefault()
                                    .post(new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent
                                            .Type.HANDSHAKE)));
                        }
                    }));
        } else {
            mView.onExit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the QR bitmap and cancels polling; unlike cancelCheckTimer it does not touch the
        // view.
        if (qrBitmap != null)
            qrBitmap.recycle();
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }
}
