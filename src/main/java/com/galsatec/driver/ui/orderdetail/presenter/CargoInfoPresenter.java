/*
 * Drives the cargo and discrepancy part of an order detail screen, where a driver records pickup
 * or delivery with photos, remarks and per-line quantity changes. Order data arrives through
 * EventBus and is turned into detailList: one row per order line, or a single order-level row,
 * plus SKU rows the user adds at the front. Each submit method runs a chain of checks first: GPS,
 * remark, location and radius, a recorded discrepancy and in-transit events. Only then does it
 * send a milestone request through OrderUpdateInteractor or open a handshake activity. When ePOD
 * is compulsory, the photos can first have their codes verified on a worker thread and are then
 * uploaded as files. A successful submission ends by saving pictures for background upload and/or
 * posting GotoMilestoneEvent, and editPosition links a row click to the later quantity update, SKU
 * update or SKU removal.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.alipay.android.phone.scancode.export.adapter.MPRecognizeType;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanner;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.ExceptionType;
import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.OrderExceptionDetail;
import com.galsatec.comm.bean.OrderLineDetails;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.bean.OrderPickupQuantityDetail;
import com.galsatec.comm.bean.PicVerify;
import com.galsatec.comm.bean.RejectReason;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.comm.utils.CTextUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.comm.view.dialog.EventPromptDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.bean.ExoHandoverInfo;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.bean.cargo.ICargoItem;
import com.galsatec.driver.bean.cargo.OrderExItem;
import com.galsatec.driver.bean.cargo.OrderLineExItem;
import com.galsatec.driver.bean.cargo.SkuItem;
import com.galsatec.driver.bean.cargo.SpaceItem;
import com.galsatec.driver.bean.event.GotoMilestoneEvent;
import com.galsatec.driver.bean.event.RefreshLocationEvent;
import com.galsatec.driver.bean.event.UpdateOrderDetailsEvent;
import com.galsatec.driver.bean.request.OrderItem;
import com.galsatec.driver.data.exception.BaseException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.editablesku.EditableSkuActivity;
import com.galsatec.driver.ui.editablesku.UnEditableSkuActivity;
import com.galsatec.driver.ui.handshake.DeliveryHsActivity;
import com.galsatec.driver.ui.handshake.PickupHsActivity;
import com.galsatec.driver.ui.orderdetail.RejectReasonActivity;
import com.galsatec.driver.ui.orderdetail.contract.DiscrepancyContract;
import com.galsatec.driver.ui.orderdetail.model.OrderUpdateInteractor;
import com.galsatec.photoselector.EditPreviewActivity;
import com.galsatec.photoselector.PictureListActivity;
import com.galsatec.photoselector.item.Photo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import net.sourceforge.opencamera.TakePhotoActivity;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.Subscription;

public class CargoInfoPresenter extends DiscrepancyContract.DiscrepancyBasePresenter {

    /**
     * Photo cap checked by checkPicLimit; it is enforced only when above zero, so the default -1
     * means no cap, and nothing in this class changes it.
     */
    int picLimit = -1;
    /**
     * Rows of the cargo list, shared with the view through getDetailList. SKU rows sit at the head
     * of the list, followed by one SpaceItem separator and then the order-line or order-level rows
     * built by buildDetailList.
     */
    LinkedList<OrderLineDiscrepancyDetail> detailList = new LinkedList<>();
    /**
     * Index into detailList of the row currently being edited, set by showCargoDetail and
     * openUnEditableSku. updateCurrentQuantities, updateSkuItem and removeSkuItem read it, so a
     * row must be opened before any of them is called.
     */
    int editPosition = -1;
    /**
     * Latest fix pushed by RefreshLocationEvent; getCurrentLocation prefers it over the fix stored
     * in sHelper.
     */
    BDLocation location;
    private Context context;
    /**
     * Every child screen is started through this fragment, so activity results are delivered to
     * the fragment and not to the host activity.
     */
    private androidx.fragment.app.Fragment activity;
    @Inject
    OrderUpdateInteractor orderDetailService;
    @Inject
    SHelper sHelper;
    private OrderDetails orderDetails;
    private MPScanner scanner;
    /**
     * Local file paths of the photos the user picked, in the order they were added; addPictures
     * keeps out duplicates, and refreshView empties the list whenever order data is reloaded.
     */
    private List<String> picPaths = new ArrayList<>();
    /**
     * Read-only flag taken from the last UpdateOrderDetailsEvent; each check ORs it with
     * orderDetails.isOnlyLook(), so either source alone makes the screen read-only.
     */
    private boolean onlyLook = false;
    /**
     * Set by refreshButtons when an order without lines holds SKU rows; it changes what
     * onCargoItemClick lets the user edit on non-SKU rows.
     */
    private boolean skuMode = false;

    @Inject
    public CargoInfoPresenter(@ContextLife("Activity") Context context, androidx.fragment.app.Fragment activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void init() {
        initScanner();
    }

    @Override
    public void startLogic() {
        refreshView();
    }

    @Subscribe
    public void onEvent(UpdateOrderDetailsEvent event) {
        orderDetails = event.getOrderDetails();
        onlyLook = event.isOnlyLook();
        refreshView();
    }

    @Subscribe
    public void onEvent(RefreshLocationEvent event) {
        location = event.getLocation();
    }

    /**
     * Falls back from the event-supplied fix to the fix stored in sHelper, and returns null when
     * neither exists. Submit paths pass the result to MapUtil.checkLocAndToast and abort on
     * failure before using it.
     */
    private BDLocation getCurrentLocation() {
        BDLocation currentLocation = location;
        if (currentLocation != null) {
            return currentLocation;
        } else {
            BDLocation sHelperLocation = sHelper.getBDLocation();
            if (sHelperLocation != null) {
                return sHelperLocation;
            }
        }
        return null;
    }

    private void initScanner() {
        // Limits recognition to the four code formats listed, which verifyPicturesAndRun depends
        // on when it reads codes from photos.
        scanner = new MPScanner(context);
        scanner.setRecognizeType(MPRecognizeType.QR_CODE, MPRecognizeType.BAR_CODE, MPRecognizeType.DM_CODE, MPRecognizeType.PDF417_CODE);
    }

    /**
     * The order of steps matters: photos are cleared and the list is rebuilt before the state
     * branches, so the view is reset even when the screen turns out to be read-only.
     */
    private void refreshView() {
        if (orderDetails == null) {
            return;
        }
        picPaths.clear();
        showCargoSummary();
        buildDetailList();
        if (onlyLook || orderDetails.isOnlyLook()) {
            mView.hideEmptyView();
            return;
        }
        // Because this is an if/else-if, an order that is both pickable and deliverable is treated
        // as a pickup.
        if (orderDetails.isCanPickup()) {
            if (orderDetails.compulsoryHsPickup()) {
                mView.showSubmitSuccess();
            } else {
                mView.setButtonsState(orderDetails.isCanHandshake(), orderDetails.isCanPartialUpdate());
            }
            mView.showErrorMessage(orderDetailService.getString(R.string.label_exception));
            // Pickup always passes false here, while delivery passes the order's rejection
            // permission.
            showDiscrepancyButtons(false);
        } else if (orderDetails.isCanDelivery()) {
            if (orderDetails.compulsoryHsDelivery()) {
                mView.showEmptyView();
            } else {
                mView.setPicEnabled(orderDetails.isCanHandshake());
            }
            // The message label switches to the ePOD text only when ePOD is compulsory; otherwise
            // it uses the same exception label as pickup.
            mView.showErrorMessage(orderDetails.isCompulsoryEpod() ? orderDetailService.getString(R.string.label_epod) : orderDetailService.getString(R.string.label_exception));
            // XXX 当可拒收为false时,不允许此项操作
            showDiscrepancyButtons(canReject());
        } else {
            mView.hideEmptyView();
        }
    }

    /**
     * Zeroes the view's maximum photo count, then sends the flag to one of two view setters
     * depending on whether the order allows line-level discrepancy reporting.
     */
    private void showDiscrepancyButtons(boolean canReject) {
        mView.setMaxPicCount(0);
        if (orderDetails.allowReportDiscrepancyDetail) {
            mView.setDeleteEnabled(canReject);
        } else {
            mView.setCameraEnabled(canReject);
        }
    }

    /**
     * Builds one OrderLineExItem per order line, in line order. When lines is null or empty it
     * builds a single OrderExItem for the whole order, so after this call the list is never empty.
     */
    private void buildDetailList() {
        List<OrderLineDetails> orderLineDetails = orderDetails.lines;
        detailList.clear();
        if (orderLineDetails != null && orderLineDetails.size() != 0) {
            for (int i = 0; i < orderLineDetails.size(); i++) {
                OrderLineDetails orderLineDetail = orderLineDetails.get(i);
                // The last argument to isReportPickedQuantity is true only when neither the event
                // nor the order marks the screen read-only, so picked quantities are editable only
                // in that case.
                OrderLineExItem lineExItem = new OrderLineExItem(orderLineDetail, context, orderDetails.isCanRejection(), orderDetails.isReportPickedQuantity(!onlyLook && !orderDetails.isOnlyLook()));
                detailList.add(lineExItem);
            }
        } else {
            detailList.add(new OrderExItem(orderDetails, onlyLook || orderDetails.isOnlyLook()));
        }
        mView.clearPics();
    }

    /**
     * 展示货物汇总信息
     */
    private void showCargoSummary() {
        // Passes quantity, weight, volume and the ton-conversion flag to CTextUtils, which builds
        // the summary text shown as the remark.
        if (orderDetails != null) {
            mView.setRemark(CTextUtils.getCargoSummary(context, orderDetails.quantity, orderDetails.kg, orderDetails.cmb, orderDetails.enableConvertKgToTon));
        }
    }

    /**
     * Returns true when the order lists no checked in-transit events. Otherwise it shows a dialog
     * naming those events, with the operation word ("pickup" or "delivery") as prompt, and returns
     * false so the caller stops before submitting.
     */
    private boolean checkIntransitEvents(String operation) {
        if (orderDetails.checkedIntransitEventName != null && orderDetails.checkedIntransitEventName.size() > 0) {
            List<String> eventNames = orderDetails.checkedIntransitEventName;
            EventPromptDialog eventPromptDialog = new EventPromptDialog(context, eventNames);
            eventPromptDialog.setTitleText(orderDetailService.getString(R.string.operation_failed));
            eventPromptDialog.setPromptText(operation);
            eventPromptDialog.show();
            VdsAgent.showDialog((Dialog) eventPromptDialog);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Delivery paths call this first and abort when it returns true; the warning dialog is shown
     * here, so callers only return.
     */
    public boolean checkForbiddenApp() {
        boolean forbiddenApp = CargoInfoFormatter.isForbiddenApp(orderDetails);
        if (forbiddenApp) {
            mView.showStatusDialog(StatusDialog.StatusType.WARNING, orderDetailService.getString(R.string.forbidden_kaka_app_hint), null);
            return true;
        }
        return false;
    }

    /**
     * 请求提货，提货报告
     */
    public void reportPickupDiscrepancy() {
        LogUtil.info2("CargoInfoPresenter", "提货-报告货差");

        if (!mView.openedGps()) {
            LogUtil.info2("CargoInfoPresenter", "提货-提示打开GPS");
            return;
        }
        if (orderDetails.isEtcRequired()) {
            mView.showToastMessage(orderDetailService.getString(R.string.warning_bind_etc));
            return;
        }
        boolean canPartialUpdate = orderDetails.isCanPartialUpdate();
        // A remark is required unless the order allows a partial update; a partial update may go
        // through with an empty remark.
        if (StringUtils.isEmpty(mView.getRemarkText()) && !canPartialUpdate) { // XXX 部分更新可以不要评论
            mView.showToastMessage(orderDetailService.getString(R.string.comment_hint));
            return;
        }

        BDLocation currentLocation = getCurrentLocation();
        if (!MapUtil.checkLocAndToast(context, currentLocation)) return;
        if (!hasDiscrepancy()) {
            LogUtil.info2("CargoInfoPresenter", "提货-提示选择货差");
            mView.showToastMessage(orderDetailService.getString(R.string.alert_select_exception));
            return;
        }
        // Two radius checks run back to back. The first gives a specific toast with the operating
        // radius and address; the second is CargoInfoFormatter's own check, which shows its own
        // toast.
        if (!CargoInfoFormatter.isWithinRadius(orderDetails.from, currentLocation)) {
            LogUtil.info2("CargoInfoPresenter", "提货-提示不在提货可操作区域范围内");
            String toastMessage = String.format(orderDetailService.getString(R.string.single_out_required_radius_pickup), String.valueOf(orderDetails.from.driverOperateRadius), orderDetails.from.addr);
            ToastUtils.show(context, toastMessage);
            return;
        }
        if (!CargoInfoFormatter.checkRadiusAndToast(orderDetails.from, currentLocation, context)) {
            return;
        }

        if (!checkIntransitEvents("pickup")) {
            return;
        }
        // The relation id is built from the device token and is attached to the request only when
        // photos exist, so the milestone and the later picture upload carry the same id.
        String relationId = CargoInfoFormatter.buildRelationId(sHelper.getDeviceToken());
        // These values are captured before the request starts because the success dialog's dismiss
        // listener runs later. Its decisions therefore use the state at submission time, not
        // whatever the user changes afterwards.
        final boolean discrepancyNoPick = hasDiscrepancyNoPick();
        final boolean picked = hasPicked();
        final Picture[] pictures = collectPictures(relationId, orderDetails, PictureType.PICKUP);
        ReportDiscrepancyRequest reportDiscrepancyRequest = buildMilestoneRequest(MilestoneNumber.MILESTONE_4);

        if (pictures.length > 0) {
            LogUtil.info2("CargoInfoPresenter", "提货-relation id: " + relationId);
            reportDiscrepancyRequest.relationId = relationId;
        }
        LogUtil.info2("CargoInfoPresenter", "请求提货，报告货差，订单orderNum[" + orderDetails.num + "]");
        // The request is registered with mRxManage. onStart shows a loading dialog and onError
        // swaps it for an error dialog, while the follow-up steps run only when the success dialog
        // is dismissed.
        mRxManage.add(orderDetailService.updateMilestone(orderDetails.id, reportDiscrepancyRequest).subscribe(new Subscriber<OrderDetails>() {
                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        String action = orderDetailService.getString(R.string.action_exce_pickup);
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, ErrorHandler.handlerException(context, action, e), null);
                        LogUtil.error2("CargoInfoPresenter", "updateOrderMilestone error,info: " + e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(OrderDetails details) {
                        LogUtil.info2("CargoInfoPresenter", "updateOrderMilestone success.");
                        mView.hideStatusDialog();
                        mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, orderDetailService.getString(R.string.pickup_succ), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                LogUtil.info2("CargoInfoPresenter", "pictures.length is " + pictures.length);
                                if (pictures.length > 0 && discrepancyNoPick) { /// XXX 只在上报了货差后， 才上传照片
                                    mRxManage.add(savePicturesAndUpload(pictures, orderDetailService.getString(R.string.bg_upload_pic), false));
                                }
                                if (canPartialUpdate) {
                                    if (picked && (pictures.length > 0 || !StringUtils.isEmpty(mView.getRemarkText()))) { // XXX 交事件
                                        reportTransitEvent();
                                    } else {
                                        gotoMilestoneTab();
                                    }
                                } else {
                                    gotoMilestoneTab();
                                }
                            }
                        });
                    }
                }
        ));
    }

    /**
     * Runs the same checks as reportPickupDiscrepancy, except that the remark is always required
     * and in-transit events are not checked. It makes no network call: the exception and pickup
     * quantities go with the order to PickupHsActivity.
     */
    public void handshakePickup() {
        LogUtil.info2("CargoInfoPresenter", "握手提货-报告货差");

        if (!mView.openedGps()) {
            LogUtil.info2("CargoInfoPresenter", "握手提货-提示打开GPS");
            return;
        }
        if (orderDetails.isEtcRequired()) {
            mView.showToastMessage(orderDetailService.getString(R.string.warning_bind_etc));
            return;
        }
        if (StringUtils.isEmpty(mView.getRemarkText())) {
            mView.showToastMessage(orderDetailService.getString(R.string.comment_hint));
            return;
        }
        BDLocation currentLocation = getCurrentLocation();
        if (!MapUtil.checkLocAndToast(context, currentLocation)) return;
        if (!hasDiscrepancy()) {
            LogUtil.info2("CargoInfoPresenter", "握手提货-提示选择货差");
            mView.showToastMessage(orderDetailService.getString(R.string.alert_select_exception));
            return;
        }
        if (!CargoInfoFormatter.isWithinRadius(orderDetails.from, currentLocation)) {
            LogUtil.info2("CargoInfoPresenter", "握手提货-提示不在提货可操作区域范围内");
            String toastMessage = String.format(orderDetailService.getString(R.string.single_out_required_radius_pickup), String.valueOf(orderDetails.from.driverOperateRadius), orderDetails.from.addr);
            ToastUtils.show(context, toastMessage);
            return;
        }
        if (!CargoInfoFormatter.checkRadiusAndToast(orderDetails.from, currentLocation, context)) {
            return;
        }

        ArrayList<OrderItem> orders = new ArrayList<>();
        OrderItem orderItem = new OrderItem(Integer.valueOf(orderDetails.id), orderDetails.num);
        ReportDiscrepancyRequest reportDiscrepancyRequest = buildMilestoneRequest(MilestoneNumber.MILESTONE_4);
        if (reportDiscrepancyRequest != null) {
            orderItem.setExceptionDetail(reportDiscrepancyRequest.exception);
            orderItem.setOrderPickupQuantityDetail(reportDiscrepancyRequest.orderPickupQuantityDetail);
        }
        if (!StringUtils.isEmpty(mView.getRemarkText())) {
            orderItem.setComments(mView.getRemarkText());
        }
        orders.add(orderItem);

        // Only photo paths whose files still exist are forwarded; a deleted photo is dropped
        // without a message.
        ArrayList<String> picList = new ArrayList<>();
        for (int i = 0; i < picPaths.size(); i++) {
            if (new File(picPaths.get(i)).exists()) {
                picList.add(picPaths.get(i));
            }
        }
        Intent intent = new Intent(context, PickupHsActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_ORDERS", orders);
        intent.putExtra("EXTRA_PIC_PATHS", picList);
        LogUtil.info2("CargoInfoPresenter", "握手提货-跳转到二维码界面");
        activity.startActivityForResult(intent, 107);
    }

    /**
     * 请求送达，报告货差
     */
    public void reportDeliveryDiscrepancy() {
        if (checkForbiddenApp()) return;

        LogUtil.info2("CargoInfoPresenter", "送达-报告货差");

        if (!mView.openedGps()) {
            LogUtil.info2("CargoInfoPresenter", "送达-提示打开GPS");
            return;
        }
        if (StringUtils.isEmpty(mView.getRemarkText())) {
            mView.showToastMessage(orderDetailService.getString(R.string.comment_hint));
            return;
        }
        BDLocation currentLocation = getCurrentLocation();
        if (!MapUtil.checkLocAndToast(context, currentLocation)) return;
        if (!hasDiscrepancy()) {
            LogUtil.info2("CargoInfoPresenter", "送达-提示选择货差");
            mView.showToastMessage(orderDetailService.getString(R.string.report_cargo_discrepancy));
            return;
        }
        if (!CargoInfoFormatter.isWithinRadius(orderDetails.to, currentLocation)) {
            LogUtil.info2("CargoInfoPresenter", "送达-提示不在送达可操作区域范围内");
            String toastMessage = String.format(orderDetailService.getString(R.string.single_out_required_radius_delivery), String.valueOf(orderDetails.to.driverOperateRadius), orderDetails.to.addr);
            mView.showToastMessage(toastMessage);
            return;
        }
        if (!CargoInfoFormatter.checkRadiusAndToast(orderDetails.to, currentLocation, context)) {
            return;
        }
        if (!checkIntransitEvents("delivery")) {
            return;
        }
        // With compulsory ePOD an empty photo list blocks delivery; the order's album setting is
        // passed to setRemarkEnabled before returning.
        if (orderDetails.isCompulsoryEpod() && picPaths.size() == 0) {
            LogUtil.info2("CargoInfoPresenter", "送达-提示需要ePOD");
            mView.showToastMessage(orderDetailService.getString(R.string.alert_upload_epod));
            mView.setRemarkEnabled(orderDetails.isShowPhotoAlbum());
            return;
        }
        // Delivery pauses here and resumes in onDeliveryRejectReasonResult, which rebuilds the
        // request from current screen state plus the chosen reason; this path uses request code
        // 102.
        if (hasRejected() && canReject()) {
            LogUtil.info2("CargoInfoPresenter", "送达-调整到选择拒收原因页面");
            Intent intent = new Intent(context, RejectReasonActivity.class);
            intent.putExtra("EXTRA_ORDER", orderDetails);
            activity.startActivityForResult(intent, 102);
            return;
        }
        // No rejection reason is needed on this path, so the request is built without one.
        // Compulsory ePOD sends it through the upload step first.
        ReportDiscrepancyRequest reportDiscrepancyRequest = buildMilestoneRequest(MilestoneNumber.MILESTONE_5);
        if (orderDetails.isCompulsoryEpod()) {
            submitWithEpodCheck(false, reportDiscrepancyRequest);
        } else {
            submitDelivery(reportDiscrepancyRequest);
        }
    }

    /**
     * The handshake flag only selects the final step after upload. The code check runs on a worker
     * thread and continues into the upload only if every photo passes, while a failed check stops
     * the flow with an error dialog.
     */
    private void submitWithEpodCheck(boolean handshake, ReportDiscrepancyRequest reportDiscrepancyRequest) {

        if (shouldCheckQrcode()) {
            verifyPicturesAndRun(new VerifyCallback() {
                @Override
                public void onVerified() {
                    uploadEpodAndSubmit(handshake, reportDiscrepancyRequest);
                }
            });
        } else {
            uploadEpodAndSubmit(handshake, reportDiscrepancyRequest);
        }
    }

    /**
     * Uploads every path in picPaths. On success the returned FileInfo list is attached to the
     * request, which then goes to the handshake screen or to submitDelivery; on failure a toast is
     * shown and nothing is submitted.
     */
    private void uploadEpodAndSubmit(final boolean handshake, final ReportDiscrepancyRequest reportDiscrepancyRequest) {
        mRxManage.add(orderDetailService.uploadFiles(picPaths).subscribe(new Subscriber<List<FileInfo>>() {
            @Override
            public void onStart() {
                mView.showStatusDialog(StatusDialog.StatusType.LOADING, orderDetailService.getString(R.string.epod_is_uploading), null);
            }

            @Override
            public void onCompleted() {
                mView.hideStatusDialog();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtil.error2("CargoInfoPresenter", "Upload epod error.info: " + e.getMessage());
                mView.hideStatusDialog();
                mView.showToastMessage(orderDetailService.getString(R.string.partial_upload_failed));
            }

            @Override
            public void onNext(List<FileInfo> fileInfos) {
                LogUtil.info2("CargoInfoPresenter", "Upload epod success.");
                reportDiscrepancyRequest.files = fileInfos;
                if (handshake) {
                    openDeliveryHandshake(reportDiscrepancyRequest);
                } else {
                    submitDelivery(reportDiscrepancyRequest);
                }
            }
        }));
    }

    /**
     * Unlike reportDeliveryDiscrepancy, this path has no radius or in-transit check of its own.
     * The radius is only tested to decide whether to ask for a rejection reason: outside the
     * delivery radius the flow goes on to the handshake without one.
     */
    public void handshakeDelivery() {
        if (checkForbiddenApp()) return;

        LogUtil.info2("CargoInfoPresenter", "握手送达-报告货差");

        if (!mView.openedGps()) {
            LogUtil.info2("CargoInfoPresenter", "握手送达-提示打开GPS");
            return;
        }
        if (StringUtils.isEmpty(mView.getRemarkText())) {
            mView.showToastMessage(orderDetailService.getString(R.string.comment_hint));
            return;
        }

        BDLocation currentLocation = getCurrentLocation();
        if (!MapUtil.checkLocAndToast(context, currentLocation)) return;
        if (!hasDiscrepancy()) {
            LogUtil.info2("CargoInfoPresenter", "握手送达-提示选择货差");
            mView.showToastMessage(orderDetailService.getString(R.string.report_cargo_discrepancy));
            return;
        }
        if (orderDetails.isCompulsoryEpod() && picPaths.size() == 0) {
            LogUtil.info2("CargoInfoPresenter", "握手送达-提示选择ePOD");
            mView.showToastMessage(orderDetailService.getString(R.string.alert_upload_epod));
            mView.setRemarkEnabled(orderDetails.isShowPhotoAlbum());
            return;
        }
        if (hasRejected() && canReject() && CargoInfoFormatter.isWithinRadius(orderDetails.to, currentLocation)) {
            /// XXX 跳转选择拒收原因的页面
            LogUtil.info2("CargoInfoPresenter", "握手送达-提示选择拒收原因");
            Intent intent = new Intent(context, RejectReasonActivity.class);
            intent.putExtra("EXTRA_ORDER", orderDetails);
            // Uses request code 106, unlike the 102 of the plain delivery path, so the two
            // reject-reason results stay distinguishable.
            activity.startActivityForResult(intent, 106);
            return;
        }

        ReportDiscrepancyRequest reportDiscrepancyRequest = buildMilestoneRequest(MilestoneNumber.MILESTONE_5);
        if (orderDetails.isCompulsoryEpod()) {
            submitWithEpodCheck(true, reportDiscrepancyRequest);
        } else {
            openDeliveryHandshake(reportDiscrepancyRequest);
        }
    }

    /**
     * request result from RejectReasonActivity opened for delivery;
     */
    public void onDeliveryRejectReasonResult(Intent intent) {
        // getLongExtra returns -1 when the extra is absent and a null intent gives null.
        // buildMilestoneRequest attaches no reason in either case; for example, 7 becomes
        // RejectReason(7) while -1 is ignored.
        Long reasonId = intent != null ? intent.getLongExtra("EXTRA_REASON_IDS", -1) : null;
        ReportDiscrepancyRequest reportDiscrepancyRequest = buildMilestoneRequest(MilestoneNumber.MILESTONE_5, reasonId);
        if (orderDetails.isCompulsoryEpod()) {
            submitWithEpodCheck(false, reportDiscrepancyRequest);
        } else {
            submitDelivery(reportDiscrepancyRequest);
        }
    }

    /**
     * request result from RejectReasonActivity opened for handshake delivery;
     */
    public void onHandshakeRejectReasonResult(Intent intent) {
        // Mirrors onDeliveryRejectReasonResult but ends in the handshake screen instead of a
        // direct milestone update.
        Long reasonId = intent != null ? intent.getLongExtra("EXTRA_REASON_IDS", -1) : null;
        final ReportDiscrepancyRequest reportDiscrepancyRequest = buildMilestoneRequest(MilestoneNumber.MILESTONE_5, reasonId);
        if (orderDetails.isCompulsoryEpod()) {
            submitWithEpodCheck(true, reportDiscrepancyRequest);
        } else {
            openDeliveryHandshake(reportDiscrepancyRequest);
        }

    }

    /**
     * Checks the forbidden-app condition again because this is also reached after an async upload
     * and from a reject-reason result. The single OrderItem carries the remark, the exception, the
     * pickup quantities and, when uploaded, the ePOD files.
     */
    private void openDeliveryHandshake(ReportDiscrepancyRequest milestoneRequest) {
        if (checkForbiddenApp()) return;

        ArrayList<OrderItem> orders = new ArrayList<>();
        OrderItem orderItem = new OrderItem(Integer.valueOf(orderDetails.id), orderDetails.num);
        if (!StringUtils.isEmpty(mView.getRemarkText())) {
            orderItem.setComments(mView.getRemarkText());
        }
        if (milestoneRequest != null) {
            orderItem.setExceptionDetail(milestoneRequest.exception);
            orderItem.setOrderPickupQuantityDetail(milestoneRequest.orderPickupQuantityDetail);
            if (milestoneRequest.files != null && milestoneRequest.files.size() > 0) {
                orderItem.setFiles(milestoneRequest.files);
            }
        }
        orders.add(orderItem);
        Intent intent = new Intent(context, DeliveryHsActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_ORDERS", orders);
        // Raw photo paths are passed only when ePOD is not compulsory; in the compulsory case the
        // photos already went up through uploadEpodAndSubmit and travel as files on the OrderItem.
        if (!orderDetails.isCompulsoryEpod()) {
            ArrayList<String> picList = new ArrayList<>();
            for (int i = 0; i < picPaths.size(); i++) {
                if (new File(picPaths.get(i)).exists()) {
                    picList.add(picPaths.get(i));
                }
            }
            intent.putExtra("EXTRA_PIC_PATHS", picList);
            intent.putExtra("EXTRA_EPOD_REQUIRED", orderDetails.isCompulsoryEpod());
        }
        LogUtil.info2("CargoInfoPresenter", "握手送达-跳转到二维码界面");
        activity.startActivityForResult(intent, 107);
    }

    /**
     * Compulsory ePOD photos are typed EPOD and get no relation id, so the request carries none.
     * Otherwise they are typed DELIVERY and share a new relation id with the request.
     */
    private void submitDelivery(ReportDiscrepancyRequest milestoneRequest) {
        PictureType pictureType = orderDetails.isCompulsoryEpod() ? PictureType.EPOD : PictureType.DELIVERY; /// XXX POD 的picture type 是单独的
        String relationId = pictureType == PictureType.DELIVERY ? CargoInfoFormatter.buildRelationId(sHelper.getDeviceToken()) : null;
        final Picture[] pictures = collectPictures(relationId, orderDetails, pictureType);
        if (!StringUtils.isEmpty(relationId) && pictures.length > 0) {
            Log.i("CargoInfoPresenter", "送达-Relation id: " + relationId);
            milestoneRequest.relationId = relationId;
        }
        LogUtil.info2("CargoInfoPresenter", "请求送达，报告货差，订单orderNum[" + orderDetails.num + "]");
        mRxManage.add(orderDetailService.updateMilestone(orderDetails.id, milestoneRequest).subscribe(new Subscriber<OrderDetails>() {
                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, orderDetailService.getString(R.string.updating), null);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error2("CargoInfoPresenter", "updateOrderMilestone error,info: " + e.getMessage());
                        mView.hideStatusDialog();
                        String action = orderDetailService.getString(R.string.action_exce_delivery);
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, ErrorHandler.handlerException(context, action, e), null);
                    }

                    @Override
                    public void onNext(OrderDetails details) {
                        LogUtil.info2("CargoInfoPresenter", "updateOrderMilestone success.");
                        mView.hideStatusDialog();
                        mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, orderDetailService.getString(R.string.delivery_succ), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Checks the compulsory-ePOD flag on the server's returned
                                // details, not the local order. When it is set, or when there are
                                // no photos, the flow goes straight to the milestone tab;
                                // otherwise pictures are saved in the background and
                                // savePicturesAndUpload navigates afterwards.
                                if (pictures.length > 0 && !details.isCompulsoryEpod()) {
                                    int stringId = (pictureType == PictureType.EPOD ? R.string.bg_upload_epod : R.string.bg_upload_pic);
                                    mRxManage.add(savePicturesAndUpload(pictures, orderDetailService.getString(stringId), true)); // XXX 不是comp epod才在后台上传
                                } else {
                                    LogUtil.info2("CargoInfoPresenter", "gotoMilestoneTab.");
                                    gotoMilestoneTab();
                                }
                            }
                        });
                    }
                }
        ));
    }

    /**
     * Shorthand for requests that carry no rejection reason, such as pickup and delivery without
     * rejection.
     */
    private ReportDiscrepancyRequest buildMilestoneRequest(MilestoneNumber milestoneNumber) {
        return buildMilestoneRequest(milestoneNumber, null);
    }

    /**
     * Never returns null. It picks the line-level or simple exception, fills pickup quantities
     * when the builder left them unset, and adds the remark and coordinates when present. It sets
     * id to the milestone enum name and attaches the reason only when there is an exception and
     * the reason is neither null nor -1.
     */
    private ReportDiscrepancyRequest buildMilestoneRequest(MilestoneNumber milestoneNumber, Long reasonId) {
        ReportDiscrepancyRequest reportDiscrepancyRequest = orderDetails.allowReportDiscrepancyDetail ? buildLineDiscrepancy() : buildSimpleDiscrepancy();
        if (reportDiscrepancyRequest == null) {
            reportDiscrepancyRequest = new ReportDiscrepancyRequest();
        }
        if (reportDiscrepancyRequest.orderPickupQuantityDetail == null) {
            OrderPickupQuantityDetail pickupQuantityDetail = buildPickupQuantityDetail();
            if (pickupQuantityDetail != null) {
                reportDiscrepancyRequest.orderPickupQuantityDetail = pickupQuantityDetail;
            }
        }
        if (!StringUtils.isEmpty(mView.getRemarkText())) {
            reportDiscrepancyRequest.comments = mView.getRemarkText();
        }
        BDLocation currentLocation = getCurrentLocation();
        if (currentLocation != null) {
            reportDiscrepancyRequest.latitude = currentLocation.getLatitude();
            reportDiscrepancyRequest.longitude = currentLocation.getLongitude();
        }
        reportDiscrepancyRequest.id = milestoneNumber.name();
        if (reportDiscrepancyRequest.exception != null && reasonId != null && reasonId != -1) {
            reportDiscrepancyRequest.exception.orderRejectionReason = new RejectReason(reasonId);
        }
        return reportDiscrepancyRequest;
    }

    /**
     * Used when line-level reporting is off, so the exception is just two flags read from the
     * view: isPicVerified sets isDamaged and isRemarkValid sets isRejected. When neither is true
     * the exception object is still sent, with both flags left at their defaults.
     */
    private ReportDiscrepancyRequest buildSimpleDiscrepancy() {
        ReportDiscrepancyRequest reportDiscrepancyRequest = new ReportDiscrepancyRequest();
        reportDiscrepancyRequest.exception = new OrderDiscrepancy();
        if (mView.isPicVerified()) {
            reportDiscrepancyRequest.exception.isDamaged = true;
        }
        if (mView.isRemarkValid()) {
            reportDiscrepancyRequest.exception.isRejected = true;
        }
        return reportDiscrepancyRequest;
    }


    /**
     * Walks every row. SKU rows are added as they are, while order-line rows are copied into a
     * plain detail holding only the line index and the damage, shortage and reject quantities. An
     * order-level row becomes orderException, with the last one winning. Rows of any other type
     * are skipped even if they report a discrepancy.
     */
    private ReportDiscrepancyRequest buildLineDiscrepancy() {
        ReportDiscrepancyRequest reportDiscrepancyRequest = new ReportDiscrepancyRequest();
        List<OrderLineDiscrepancyDetail> lineDiscrepancies = new ArrayList<>();
        reportDiscrepancyRequest.exception = new OrderDiscrepancy();
        for (int i = 0; i < detailList.size(); i++) {
            OrderLineDiscrepancyDetail item = detailList.get(i);
            if (item.isDiscrepancy()) {
                if (item instanceof SkuItem) {
                    lineDiscrepancies.add(item);
                } else if (item instanceof OrderLineExItem) {
                    OrderLineDiscrepancyDetail newItem = new OrderLineDiscrepancyDetail();
                    newItem.setOrderLineIndex(item.getOrderLineIndex());
                    newItem.setDamageQuantity(item.getDamageQuantity());
                    newItem.setShortageQuantity(item.getShortageQuantity());
                    newItem.setRejectQuantity(item.getRejectQuantity());
                    lineDiscrepancies.add(newItem);
                } else if (item instanceof OrderExItem) {
                    OrderExceptionDetail orderExceptionDetail = new OrderExceptionDetail();
                    orderExceptionDetail.setDamageQuantity(item.getDamageQuantity());
                    orderExceptionDetail.setShortageQuantity(item.getShortageQuantity());
                    orderExceptionDetail.setRejectQuantity(item.getRejectQuantity());
                    reportDiscrepancyRequest.exception.orderException = orderExceptionDetail;
                }
            }
        }
        // When no line-level discrepancy was found, orderLineExceptions is left unset rather than
        // set to an empty list.
        if (!lineDiscrepancies.isEmpty()) {
            reportDiscrepancyRequest.exception.orderLineExceptions = lineDiscrepancies;
        }
        return reportDiscrepancyRequest;
    }

    /**
     * Returns null when the list is empty or no row changed its picked quantity. An order-level
     * bean takes precedence: once one is built, any per-line beans collected are discarded.
     */
    private OrderPickupQuantityDetail buildPickupQuantityDetail() {
        if (detailList.size() == 0) return null;
        OrderPickupQuantityDetail orderPickupQuantityDetail = null;
        List<OrderPickupQuantityDetail.OrderLineCargosBean> orderLineCargos = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            OrderLineDiscrepancyDetail detail = detailList.get(i);
            if (detail.isDiscrepancy()) {
                if (detail instanceof OrderLineExItem) {
                    if (buildCargoLineBean(detail) != null) {
                        orderLineCargos.add(buildCargoLineBean(detail));
                    }
                } else if (detail instanceof OrderExItem) {
                    if (buildCargoBean(detail) != null) {
                        orderPickupQuantityDetail = new OrderPickupQuantityDetail(buildCargoBean(detail));
                    }
                }
            }
        }
        if (orderPickupQuantityDetail == null && orderLineCargos.size() > 0)
            orderPickupQuantityDetail = new OrderPickupQuantityDetail(orderLineCargos);
        return orderPickupQuantityDetail;
    }

    /**
     * Builds a bean only for a pickable row whose picked quantity is at least zero and differs
     * from the total. For a total of 10, picked 8 gives a bean with 8; picked 10 gives null, and
     * so does a result of -1 from getPickedQuantity(-1).
     */
    private OrderPickupQuantityDetail.OrderCargoBean buildCargoBean(OrderLineDiscrepancyDetail detail) {
        if (detail.getCanPicked()) {
            OrderPickupQuantityDetail.OrderCargoBean cargoBean = new OrderPickupQuantityDetail.OrderCargoBean();
            BigDecimal pickedQuantity = detail.getPickedQuantity(-1);
            cargoBean.quantity = pickedQuantity;
            if (BigDecimalUtil.largeOrEqualTo0(pickedQuantity) && !BigDecimalUtil.equals(cargoBean.quantity, detail.getTotalQuantity())) {
                return cargoBean;
            }
        }
        return null;
    }

    /**
     * Same rule as buildCargoBean, with the order-line index added so the server can match the
     * quantity to its line.
     */
    private OrderPickupQuantityDetail.OrderLineCargosBean buildCargoLineBean(OrderLineDiscrepancyDetail detail) {
        if (detail.getCanPicked()) {
            OrderPickupQuantityDetail.OrderLineCargosBean cargoBean = new OrderPickupQuantityDetail.OrderLineCargosBean();
            cargoBean.orderLineIndex = detail.getOrderLineIndex();
            BigDecimal pickedQuantity = detail.getPickedQuantity(-1);
            cargoBean.quantity = pickedQuantity;
            if (BigDecimalUtil.largeOrEqualTo0(pickedQuantity) && !BigDecimalUtil.equals(cargoBean.quantity, detail.getTotalQuantity())) {
                return cargoBean;
            }
        }
        return null;
    }

    /**
     * The caller adds the returned Subscription to mRxManage. When saving succeeds it posts an
     * UploadFileMainEvent of type NEW_ADD on the default EventBus, shows the given toast, and
     * navigates only if isGotoTab is set. When saving fails it shows an error dialog and does not
     * navigate.
     */
    Subscription savePicturesAndUpload(final Picture[] pictures, final String toastInfo, final boolean isGotoTab) {
        return orderDetailService.savePictures(pictures).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.info2("CargoInfoPresenter", "开始-处理并保存图片");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.showStatusDialog(StatusDialog.StatusType.ERROR, ErrorHandler.handlerException(context, "保存图片", e), null);
            }

            @Override
            public void onNext(Boolean b) {
                LogUtil.info2("CargoInfoPresenter", "完成-处理并保存图片,发送上传图片事件");
                org.greenrobot.eventbus.EventBus.getDefault().post(new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent.Type.NEW_ADD)));
                mView.showToastMessage(toastInfo);

                LogUtil.info2("CargoInfoPresenter", "显示后台上传图片,并转到MilestoneTab");

                if (isGotoTab) {
                    gotoMilestoneTab();
                }
            }
        });
    }

    /**
     * Creates one Picture per photo whose file still exists, stamping order number and id, the
     * current location, the time, the type and the relation id. It reads coordinates from
     * getCurrentLocation without a null check, so callers must have confirmed a location whenever
     * any photo file exists.
     */
    public Picture[] collectPictures(String relationId, OrderDetails orderDetails, PictureType pictureType) {
        BDLocation location = getCurrentLocation();
        List<Picture> pictures = new ArrayList<>();
        for (int i = 0; i < picPaths.size(); i++) {
            File file = new File(picPaths.get(i));
            if (file.exists()) {
                Picture picture = new Picture();
                picture.orderNum = orderDetails.num;
                picture.orderIds = orderDetails.id;
                picture.latitude = location.getLatitude();
                picture.longitude = location.getLongitude();
                picture.filepath = picPaths.get(i);
                picture.creatDate = new Date();
                picture.type = pictureType;
                picture.uploadByHandshake = false;
                picture.relationId = relationId;
                LogUtil.info2("picture", "picture path =>" + picture.filepath);
                pictures.add(picture);
            }
        }
        return pictures.toArray(new Picture[pictures.size()]);
    }

    /**
     * Every successful submit path ends here, either directly or through savePicturesAndUpload
     * with isGotoTab set.
     */
    public void gotoMilestoneTab() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new GotoMilestoneEvent(orderDetails.id));
    }

    /**
     * The screen counts as dirty when there is a remark, any photo, or any discrepancy, including
     * the view's damage and reject flags.
     */
    public boolean hasUnsavedData() {
        if (!StringUtils.isEmpty(mView.getRemarkText())) {
            return true;
        }
        if (picPaths.size() > 0) {
            return true;
        }
        return hasDiscrepancy();
    }

    /**
     * Passes the codes of every SKU, order-line and order-level row so the editor can refuse a
     * duplicate; the result comes back under request code 108.
     */
    public void openEditableSku() {
        activity.startActivityForResult(new Intent(context, EditableSkuActivity.class)
                .putExtra("EXTRA_EXISTED_CODE", getExistedSkuCodes())
                .putExtra("EXTRA_CAN_REJECTION", canReject()), 108);
    }

    /**
     * New SKU rows go to the head of the list, so the newest comes first, and a SpaceItem
     * separator is inserted only before the first SKU. For example [L1] becomes [A, Space, L1],
     * then [B, A, Space, L1]. getFirst needs a non-empty list, which buildDetailList guarantees
     * once an order is loaded.
     */
    public void addSkuItem(SkuItem newItem) {
        if (!(detailList.getFirst() instanceof SkuItem)) {
            detailList.addFirst(new SpaceItem());
        }
        detailList.addFirst(newItem);
        mView.clearPics();
        refreshButtons();
    }

    /**
     * The sheet lists only order-line and order-level rows as "code/name". The click handler
     * rebuilds the same filtered list so the chosen position lines up. The new SkuItem copies the
     * row's identity and capability flags, and only existing SKU codes are passed as duplicates.
     */
    public void showCargoPicker() {
        List<String> cargoItems = new ArrayList();
        final LinkedList<OrderLineDiscrepancyDetail> detailList = getDetailList();
        for (OrderLineDiscrepancyDetail detail : detailList) {
            if (detail instanceof OrderLineExItem || detail instanceof OrderExItem) {
                cargoItems.add(detail.getCargoCode() + "/" + detail.getCargoName());
            }
        }
        XBottomSheetUtil.showBottomSheet(context, cargoItems, (dialog, position) -> {
            dialog.dismiss();
            List<OrderLineDiscrepancyDetail> availableList = new ArrayList();
            for (OrderLineDiscrepancyDetail detail : detailList) {
                if (detail instanceof OrderLineExItem || detail instanceof OrderExItem) {
                    availableList.add(detail);
                }
            }
            OrderLineDiscrepancyDetail discrepancyDetail = availableList.get(position);
            SkuItem newItem = new SkuItem();
            newItem.setCargoCode(discrepancyDetail.getCargoCode());
            newItem.setCargoName(discrepancyDetail.getCargoName());
            newItem.setCargoUnit(discrepancyDetail.getCargoUnit());
            newItem.setCanPicked(discrepancyDetail.getCanPicked());
            newItem.setCanRejection(discrepancyDetail.getCanRejection());
            newItem.setCanDamage(discrepancyDetail.getCanDamage());
            newItem.setCanShortage(discrepancyDetail.getCanShortage());
            Intent intent = new Intent(context, EditableSkuActivity.class)
                    .putExtra("EXTRA_CAN_REJECTION", orderDetails.isCanRejection())
                    .putExtra("EXTRA_SKU_ITEM", newItem)
                    .putExtra("EXTRA_EXISTED_CODE", getSkuCodes())
                    .putExtra("EXTRA_IS_COPY", true);
            activity.startActivityForResult(intent, 109);
        });
    }

    /**
     * SKU rows open the read-only SKU screen. In skuMode other rows open only when pickable, and
     * then only for the picked quantity. Otherwise order-line and order-level rows open fully
     * editable when isKaSubDispatch is set, or picked-only when it is not. Rows of other types,
     * such as SpaceItem, do nothing outside skuMode.
     */
    public void onCargoItemClick(int position, boolean isKaSubDispatch) {
        OrderLineDiscrepancyDetail detail = getDetailList().get(position);
        if (detail instanceof SkuItem) {
            openUnEditableSku(position, (SkuItem) detail);
        } else if (skuMode) {
            if (detail.getCanPicked()) {
                OrderLineDiscrepancyDetail pickedOnlyDetail = cloneWithoutDiscrepancy(detail);
                showCargoDetail(position, pickedOnlyDetail);
            }
        } else if (detail instanceof OrderExItem || detail instanceof OrderLineExItem) {
            if (isKaSubDispatch) {
                showCargoDetail(position, detail);
            } else {
                OrderLineDiscrepancyDetail pickedOnlyDetail = cloneWithoutDiscrepancy(detail);
                showCargoDetail(position, pickedOnlyDetail);
            }
        }
    }

    /**
     * The clone only limits what the detail view shows and allows. updateCurrentQuantities later
     * writes to the original row at editPosition, not to this copy.
     */
    private OrderLineDiscrepancyDetail cloneWithoutDiscrepancy(OrderLineDiscrepancyDetail detail) {
        final OrderLineDiscrepancyDetail detailClone = detail.clone();
        detailClone.setCanDamage(false);
        detailClone.setCanShortage(false);
        detailClone.setCanRejection(false);
        return detailClone;
    }


    /**
     * Zero quantities are stored as null so they do not count as reported. The edited item
     * replaces the row at editPosition, which openUnEditableSku set.
     */
    public void updateSkuItem(SkuItem itemToEdit) {
        if (BigDecimalUtil.equalsTo0(itemToEdit.getDamageQuantity(0))) {
            itemToEdit.setDamageQuantity(null);
        }
        if (BigDecimalUtil.equalsTo0(itemToEdit.getShortageQuantity(0))) {
            itemToEdit.setShortageQuantity(null);
        }
        if (BigDecimalUtil.equalsTo0(itemToEdit.getRejectionQuantity(0))) {
            itemToEdit.setRejectQuantity(null);
        }
        getDetailList().set(editPosition, itemToEdit);
        mView.setPicCount(editPosition);
        refreshButtons();
    }

    /**
     * Removes the row at editPosition, then drops the separator if it has reached the head,
     * meaning no SKU is left. [A, Space, L] becomes [Space, L] and then [L], while [B, A, Space,
     * L] becomes [A, Space, L] and keeps its separator.
     */
    public void removeSkuItem() {
        getDetailList().remove(editPosition);
        if (getDetailList().size() > 0 && getDetailList().getFirst() instanceof SpaceItem) {
            getDetailList().removeFirst();
        }
        mView.clearPics();
        refreshButtons();
    }

    /**
     * Skips paths already held or whose files are missing, and passes only the new paths to the
     * view. The buttons are refreshed even when nothing was added.
     */
    public void addPictures(ArrayList<Photo> photos) {
        List<String> newUrls = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            String path = photos.get(i).getPath();
            if (!picPaths.contains(path)) {
                File file = new File(path);
                if (file.exists()) {
                    newUrls.add(path);
                }
            }
        }
        if (newUrls.size() > 0) {
            picPaths.addAll(newUrls);
            ((DiscrepancyContract.DiscrepancyView) mView).setPicUrls(newUrls);
        }
        refreshButtons();
    }

    /**
     * Resets the photo set to exactly the given photos; the picker is shown again before they are
     * re-added.
     */
    public void replacePictures(ArrayList<Photo> photos) {
        picPaths.clear();
        mView.showPicker();
        addPictures(photos);
    }

    /**
     * Only photos whose files still exist are put in the preview; the result returns under request
     * code 3.
     */
    public void openPicturePreview(int position) {
        ArrayList<Photo> photos = new ArrayList<>();
        for (int i = 0; i < picPaths.size(); i++) {
            String path = picPaths.get(i);
            File file = new File(path);
            if (file.exists()) {
                Photo photo = new Photo(true);
                photo.setSelected(true);
                photo.setPath(path);
                photo.setSize(file.length());
                photo.setName(file.getName());
                photos.add(photo);
            }
        }
        Intent intent = EditPreviewActivity.createIntent(context, photos, position);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * The first part toggles the photo area and enables confirm and upload whenever there is a
     * photo, a remark or a discrepancy. The rest applies only to orders without lines that can be
     * picked up or delivered with line-level reporting, and it also sets skuMode.
     */
    public void refreshButtons() {
        if (picPaths.size() > 0) {
            mView.showNoPicTip();
        } else {
            mView.showCamera();
        }
        if (picPaths.size() > 0 || !StringUtils.isEmpty(mView.getRemarkText()) || hasDiscrepancy()) {
            mView.setConfirmEnabled(true);
            mView.setUploadVisible(true);
        } else {
            mView.setUploadVisible(false);
            mView.setConfirmEnabled(false);
        }
        if (orderDetails == null) return;
        if (orderDetails.lines != null && orderDetails.lines.size() > 0) return;
        if ((orderDetails.isCanPickup() || orderDetails.isCanDelivery()) && orderDetails.allowReportDiscrepancyDetail) {
            if (hasSkuItem()) {
                skuMode = true;
                mView.setAlbumEnabled(false);
                mView.setPicProgress(0);
            } else {
                skuMode = false;
                boolean hasOrderExItemDiscrepancy = hasOrderExItemDiscrepancy();
                if (hasOrderExItemDiscrepancy) {
                    mView.setAlbumEnabled(true);
                    // 0 is the value of View.VISIBLE. The progress stays visible when every
                    // discrepancy is only a picked-quantity change, and is passed View.GONE when
                    // some row has a damage, shortage or reject.
                    boolean allOnlyPicked = allOnlyPicked();
                    if (allOnlyPicked) {
                        mView.setPicProgress(0);
                    } else {
                        mView.setPicProgress(View.GONE);
                    }
                } else {
                    mView.setAlbumEnabled(true);
                    mView.setPicProgress(0);
                }
            }
        }
    }

    /**
     * True when any row reports a picked change; pickup's dismiss handler uses it to decide
     * whether to report a transit event.
     */
    private boolean hasPicked() {
        if (detailList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < detailList.size(); i++) {
            if (detailList.get(i).isPicked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有未提货的货差; 无明细货差时以界面上的破损/拒收勾选为准
     */
    private boolean hasDiscrepancyNoPick() {
        if (detailList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < detailList.size(); i++) {
            if (detailList.get(i).isDiscrepancyNoPick()) {
                return true;
            }
        }
        // The view flags are consulted only after every row has been checked, so an empty list
        // returns false even if those flags are set.
        return mView.isPicVerified() || mView.isRemarkValid();
    }

    /**
     * Rows are checked through ICargoItem, with the view's damage and reject flags as a fallback.
     * An empty list, which only happens before an order loads, returns false.
     */
    private boolean hasDiscrepancy() {
        if (detailList.size() == 0) {
            return false;
        }
        for (int i = 0; i < detailList.size(); i++) {
            if (((ICargoItem) detailList.get(i)).isDiscrepancy()) {
                return true;
            }
        }
        return mView.isPicVerified() || mView.isRemarkValid();
    }

    /**
     * The fallback uses only the view flag that buildSimpleDiscrepancy maps to isRejected, so the
     * damage flag alone does not count as a rejection.
     */
    private boolean hasRejected() {
        if (detailList.size() == 0) {
            return false;
        }
        for (int i = 0; i < detailList.size(); i++) {
            if (((ICargoItem) detailList.get(i)).isRejected()) {
                return true;
            }
        }
        return mView.isRemarkValid();
    }

    private boolean hasSkuItem() {
        if (detailList.size() == 0) {
            return false;
        }
        for (int i = 0; i < detailList.size(); i++) {
            if (detailList.get(i) instanceof SkuItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at order-level rows; order-line and SKU rows are ignored here.
     */
    private boolean hasOrderExItemDiscrepancy() {
        if (detailList.size() == 0) {
            return false;
        }
        for (int i = 0; i < detailList.size(); i++) {
            OrderLineDiscrepancyDetail detail = detailList.get(i);
            if (detail instanceof OrderExItem && detail.isDiscrepancy()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 至少有一项货差, 且所有货差都只是提货数量的调整
     */
    private boolean allOnlyPicked() {
        // Rows without a discrepancy are counted. [none, picked-only] gives 1 < 2, so true; all
        // rows without a discrepancy give count == size, so false, as does an empty list (0 < 0).
        int noDiscrepancyCount = 0;
        for (OrderLineDiscrepancyDetail detail : detailList) {
            if (!detail.isDiscrepancy()) {
                noDiscrepancyCount++;
                continue;
            }
            if (!detail.isOnlyPicked()) {
                return false;
            }
        }
        return noDiscrepancyCount < detailList.size();
    }

    /**
     * Rejection depends only on the order flag, not on any row's own rejection setting.
     */
    private boolean canReject() {
        return orderDetails.isCanRejection();
    }

    public void openTakePhoto() {
        // The camera and the picture list return under request codes 0 and 1.
        final Intent intent = new Intent(context, TakePhotoActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public void openPictureList() {
        Intent intent = new Intent(context, PictureListActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * With a cap of 9 and 9 photos already added, this toasts the cap and returns false; with no
     * cap set it always returns true.
     */
    public boolean checkPicLimit() {
        if (picLimit > 0 && picPaths.size() >= picLimit) {
            mView.showToastMessage(orderDetailService.getString(R.string.pic_limit, picLimit));
            return false;
        }
        return true;
    }

    /**
     * Stops at the cap; otherwise it passes the order's album setting to the view.
     */
    public void onAddPhotoClick() {
        if (!checkPicLimit()) return;
        mView.setRemarkEnabled(orderDetails.isShowPhotoAlbum());
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the presenter's state
     * directly.
     */
    public LinkedList<OrderLineDiscrepancyDetail> getDetailList() {
        return detailList;
    }

    /**
     * Records the position first so that the later updateCurrentQuantities call writes to this
     * row.
     */
    private void showCargoDetail(int position, OrderLineDiscrepancyDetail detail) {
        editPosition = position;
        mView.showDiscrepancyDetail(detail);
    }

    /**
     * Excludes this row's own code from the duplicate list so saving it unchanged is not rejected;
     * request code 109 is shared with showCargoPicker.
     */
    private void openUnEditableSku(int position, SkuItem skuItem) {
        editPosition = position;
        activity.startActivityForResult(new Intent(context, UnEditableSkuActivity.class)
                .putExtra("EXTRA_CAN_REJECTION", canReject())
                .putExtra("EXTRA_SKU_ITEM", skuItem)
                .putExtra("EXTRA_EXISTED_CODE", getSkuCodesExcept(position)), 109);
    }

    /**
     * The picked quantity is kept only when it is at least zero and differs from the total;
     * damage, shortage and rejection only when above zero, and otherwise each becomes null. With a
     * total of 10: picked 10 becomes null and picked 7 stays 7, damage 0 becomes null and damage 2
     * stays 2. The view refresh uses editPosition, not the row passed in.
     */
    public void updateQuantities(OrderLineDiscrepancyDetail detail, BigDecimal pickedQuantity, BigDecimal damageQuantity, BigDecimal shortageQuantity, BigDecimal rejectionQuantity) {
        if (BigDecimalUtil.largeOrEqualTo0(pickedQuantity) && !BigDecimalUtil.equals(pickedQuantity, detail.getTotalQuantity())) {
            detail.setPickedQuantity(pickedQuantity);
        } else {
            detail.setPickedQuantity(null);
        }
        if (BigDecimalUtil.largeTo0(damageQuantity)) {
            detail.setDamageQuantity(damageQuantity);
        } else {
            detail.setDamageQuantity(null);
        }
        if (BigDecimalUtil.largeTo0(shortageQuantity)) {
            detail.setShortageQuantity(shortageQuantity);
        } else {
            detail.setShortageQuantity(null);
        }
        if (BigDecimalUtil.largeTo0(rejectionQuantity)) {
            detail.setRejectQuantity(rejectionQuantity);
        } else {
            detail.setRejectQuantity(null);
        }
        mView.setPicCount(editPosition);
        refreshButtons();
    }

    /**
     * Applies the values to the original row at editPosition, even when the detail view was opened
     * on a clone.
     */
    public void updateCurrentQuantities(BigDecimal pickedQuantity, BigDecimal damageQuantity, BigDecimal shortageQuantity, BigDecimal rejectionQuantity) {
        OrderLineDiscrepancyDetail detail = getDetailList().get(this.editPosition);
        updateQuantities(detail, pickedQuantity, damageQuantity, shortageQuantity, rejectionQuantity);
    }

    /**
     * Collects codes from SKU, order-level and order-line rows in list order; separator rows add
     * nothing.
     */
    private ArrayList<String> getExistedSkuCodes() {
        ArrayList<String> existedSkuCodes = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            if (detailList.get(i) instanceof SkuItem) {
                existedSkuCodes.add(((SkuItem) detailList.get(i)).getCargoCode());
            } else if (detailList.get(i) instanceof OrderExItem) {
                existedSkuCodes.add(((OrderExItem) detailList.get(i)).getCargoCode());
            } else if (detailList.get(i) instanceof OrderLineExItem) {
                existedSkuCodes.add(((OrderLineExItem) detailList.get(i)).getCargoCode());
            }
        }
        return existedSkuCodes;
    }

    private ArrayList<String> getSkuCodes() {
        ArrayList<String> skuCodes = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            if (detailList.get(i) instanceof SkuItem) {
                skuCodes.add(detailList.get(i).getCargoCode());
            }
        }
        return skuCodes;
    }

    /**
     * Like getSkuCodes, but skips the row being edited.
     */
    private ArrayList<String> getSkuCodesExcept(int position) {
        ArrayList<String> skuCodes = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            if (i != position && detailList.get(i) instanceof SkuItem) {
                skuCodes.add(detailList.get(i).getCargoCode());
            }
        }
        return skuCodes;
    }

    /**
     * 是否需要校验二维码
     */
    public boolean shouldCheckQrcode() {
        return orderDetails != null && orderDetails.checkQrcodeWhenUploadEpod;
    }

    /**
     * 开启线程校验所有图片上的二维码
     */
    public void verifyPicturesAndRun(final VerifyCallback callback) {
        mView.showLoading(activity.getResources().getString(R.string.pic_varify_ing));
        //开启线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                String logTag = "CargoInfoPresenter";
                LogUtil.error2(logTag, "识别erpCode开始------------------------------------");
                List<PicVerify> result = new ArrayList();
                if (picPaths != null && !picPaths.isEmpty()) {
                    boolean isOk = false;
                    for (int i = 0; i < picPaths.size(); ++i) {
                        String picPath = picPaths.get(i);
                        Bitmap bitmap = decodeBitmap(picPath);
                        LogUtil.info2(logTag, "validate picture " + picPath);
                        MPScanResult scanResult = scanner.scanFromBitmap(bitmap);
                        if (scanResult == null) {
                            LogUtil.info2(logTag, "识别失败");
                            isOk = false;
                        } else {
                            final String text = scanResult.getText();
                            LogUtil.info2(logTag, "scan code: " + text);
                            try {
                                // Text shorter than six characters, or null text, throws here; the
                                // catch below records the photo as failed instead of stopping the
                                // loop.
                                final String qrCode = text.substring(6); //去掉6个字符的头部前缀
                                final ExoHandoverInfo info = new Gson().fromJson(qrCode, ExoHandoverInfo.class);
                                final String erp = info.getErp();
                                final String occ = info.getOcc();
                                final String orderId = info.getCcc();
                                if (!StringUtils.isEmpty(erp) && !StringUtils.isEmpty(occ) && !StringUtils.isEmpty(orderId)
                                        && erp.equals(orderDetails.erp)) {
                                    isOk = true;
                                } else {
                                    LogUtil.info2(logTag, "erp code 不完整");
                                    isOk = false;
                                }
                            } catch (final Exception ex) {
                                LogUtil.exceptionWithMessage(logTag, "解析失败", ex);
                                isOk = false;
                            }
                        }
                        result.add(new PicVerify(picPath, isOk));
                    }
                }
                scanner.beep();
                LogUtil.error2(logTag, "识别erpCode结束------------------------------------");
                onVerifyFinished(result, callback);
            }
        }, "scanFromUri").start();
    }

    /**
     * Failures are counted on the worker thread, then work moves to the UI thread, because Android
     * views may only be touched there. Any failure shows per-photo results and an error with the
     * count, and the callback is not run; with 3 photos and 1 bad, failCount is 1.
     */
    private void onVerifyFinished(final List<PicVerify> result, final VerifyCallback callback) {
        int errImageNum = 0;
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); ++i) {
                final PicVerify verify = result.get(i);
                if (!verify.isOk()) {
                    ++errImageNum;
                }
            }
        }
        final int failCount = errImageNum;
        LogUtil.error2("CargoInfoPresenter", "errImageNum: " + errImageNum);

        activity.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mView.hideLoading();
                if (failCount > 0) {
                    ((DiscrepancyContract.DiscrepancyView) mView).showPicVerifyResults(result);
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                            activity.getResources().getString(R.string.pic_err_num, failCount), null);
                } else {
                    callback.onVerified();
                }
            }
        });
    }

    /**
     * Returns null when the file cannot be opened or read, or when BitmapFactory cannot decode it.
     */
    public Bitmap decodeBitmap(String fileName){
        Bitmap bitmap = null;
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(fileName));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Sends the remark as the message of an event with type B, adding the location when known and
     * a relation id when photos exist. Once the success dialog is dismissed, photos are saved as
     * TRANSITEVENT pictures and the flow navigates, or navigates straight away when there are
     * none. An error hides the dialog, toasts any message and does not navigate.
     */
    private void reportTransitEvent() {
        DriverEvent driverEvent = new DriverEvent();
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtils.isEmpty(mView.getRemarkText())) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(":");
            }
            stringBuilder.append(mView.getRemarkText());
        }
        driverEvent.message = stringBuilder.toString();
        driverEvent.eventType = ExceptionType.B;
        BDLocation currentLocation = getCurrentLocation();
        if (currentLocation != null) {
            driverEvent.latitude = currentLocation.getLatitude();
            driverEvent.longitude = currentLocation.getLongitude();
        }
        String relationId = CargoInfoFormatter.buildRelationId(sHelper.getDeviceToken());
        final Picture[] pictures = collectPictures(relationId, orderDetails, PictureType.TRANSITEVENT);
        if (pictures.length > 0) {
            LogUtil.info2("CargoInfoPresenter", "报告在途事件, Relation Id: " + relationId);
            driverEvent.relationId = relationId;
        }
        mRxManage.add(orderDetailService.reportInTransitReason(orderDetails.id, driverEvent).subscribe(
                new Subscriber<ExceptionDetails>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.exception("CargoInfoPresenter", e);
                        mView.hideStatusDialog();
                        BaseException baseException = new BaseException(context);
                        baseException.setException((Exception) e);
                        baseException.setAction(orderDetailService.getString(R.string.report));
                        if (!StringUtils.isEmpty(baseException.getMessage())) {
                            mView.showToastMessage(baseException.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, orderDetailService.getString(R.string.reporting), null);
                    }

                    @Override
                    public void onNext(ExceptionDetails details) {
                        if (details != null) {
                            mView.hideStatusDialog();
                            mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, orderDetailService.getString(R.string.report_eventb_succ), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (pictures.length > 0) {
                                        mRxManage.add(savePicturesAndUpload(pictures, orderDetailService.getString(R.string.bg_upload_pic), true));
                                    } else {
                                        gotoMilestoneTab();
                                    }
                                }
                            });
                        }
                    }
                }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        scanner.release();
    }

    /**
     * Called on the UI thread by onVerifyFinished, and only when every photo passed verification.
     */
    public interface VerifyCallback {

        public void onVerified();

    }
}
