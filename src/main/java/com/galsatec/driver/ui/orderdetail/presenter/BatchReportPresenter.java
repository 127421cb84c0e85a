/*
 * Reports one in-transit event for several orders at once and then queues the photos taken for it.
 * init reads the passed orders and records their ids in the same order. startLogic fetches details
 * for the first order only, and that order decides whether in-transit reasons are loaded. On
 * submit, checkGps builds one event from the chosen reason, gives it every order id and sends it.
 * After a successful report, each photo is split into one picture record per group of up to 50
 * orders and saved for background upload. The later steps read orders, orderIds and currentOrder,
 * so init must run first.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.content.DialogInterface;
import android.view.View;

import com.baidu.location.BDLocation;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.bean.StatusCodeType;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.response.BatchReportEventResponse;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.BaseException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderdetail.contract.BatchReportEventContract;
import com.galsatec.driver.ui.orderdetail.model.BatchReportInteractor;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 批量上报在途事件
 */

public class BatchReportPresenter extends BatchReportEventContract.BatchReportEventBasePresenter<BatchReportEventContract.BatchReportEventView> {

    /**
     * Filled by field injection through BatchReportPresenterMembersInjector. It runs the detail
     * fetch and the batch report request, and it looks up every string shown by this presenter.
     */
    @Inject
    BatchReportInteractor orderDetailService;
    /**
     * Used only to delete the first order from the local order store when loading its details
     * fails with one of three specific response codes.
     */
    @Inject
    RxOrderDetails rxOrderDetails;
    /**
     * 传递过来的所有的订单详细信息
     */
    private List<OrderDetails> orders = new ArrayList<>();
    /**
     * 批量订单id
     */
    private String[] orderIds = null;

    /**
     * Details of the first order. It is set only when loadOrderDetail receives a non-null result,
     * and until then checkGps sends nothing.
     */
    private OrderDetails currentOrder = null;

    @Inject
    public BatchReportPresenter() {
    }

    @Override
    public void init() {
        // orderIds is built in the same order as orders, so orderIds[0] always matches the first
        // passed order that loadOrderDetail fetches.
        super.init();
        // 获取调用者派生获取的订单信息
        orders = intentUtils.getParcelableArrayListExtra("EXTRA_ORDERS");
        orderIds = new String[orders.size()];
        for (int i = 0; i < orders.size(); i++) {
            orderIds[i] = orders.get(i).id;
        }
    }

    @Override
    public void setupView() {
        super.setupView();
        mView.setTitle(context.getString(R.string.in_transit_report));
        //输入评论界面是否可见
        mView.setEditCommentVisibility(View.VISIBLE);
    }

    @Override
    public void startLogic() {
        super.startLogic();
        loadOrderDetail();
    }

    /**
     * 获取单个订单的详情
     */
    private void loadOrderDetail() {
        // Only the first order is fetched, and its flags decide for the whole batch whether
        // reasons can be reported.
        mRxManage.add(orderDetailService.fetchOrderDetail(orderIds[0])
                .subscribe(new Subscriber<OrderDetails>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, orderDetailService.getString(R.string.loading), null);
                    }

                    @Override
                    public void onNext(OrderDetails orderDetails) {
                        handleOrderDetails(orderDetails);
                    }

                    public void handleOrderDetails(OrderDetails rResult) {
                        if (null != rResult) {
                            currentOrder = rResult;
                            // When reasons can be reported, the loading dialog is not hidden here.
                            // It is left open while loadInTransitReasons runs, and it is hidden at
                            // once only when no reasons are needed.
                            if (currentOrder != null && currentOrder.isCanReportInTransitReason()) {
                                loadInTransitReasons(orderIds[0]);
                            } else {
                                mView.hideStatusDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        BaseAbException baseException = ErrorHandler.create("获取订单详情", e);
                        // A reactivation error closes the screen and posts LogoutEvent instead of
                        // showing an error dialog.
                        if (baseException.isReActivated()) {
                            mView.onExit();
                            EventBus.getDefault().post(new LogoutEvent());
                        } else {
                            DialogInterface.OnDismissListener onDismissListener = null;
                            if (e instanceof ResponseException) {
                                // For these three codes, the first order's cached copy is deleted
                                // and the screen closes when the error dialog is dismissed. Any
                                // other error shows the dialog and keeps the screen open.
                                if (((ResponseException) e).getType() == StatusCodeType.E_200013
                                        || ((ResponseException) e).getType() == StatusCodeType.E_200011
                                        || ((ResponseException) e).getType() == StatusCodeType.E_9000000) {
                                    rxOrderDetails.getOrderDetailsDB().delete(orderIds[0]);
                                    onDismissListener = new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            mView.onExit();
                                        }
                                    };
                                }
                            }
                            mView.showStatusDialog(StatusDialog.StatusType.ERROR, baseException.getErrMsg(context), onDismissListener);
                        }
                    }
                }));
    }

    @Override
    public void checkGps() {
        // Nothing can be sent until the first order's details have loaded.
        if (currentOrder == null) {
            return;
        }
        // A null result from validateReason means no event is built or sent.
        InTransitReason evt = validateReason(currentOrder);
        if (currentOrder != null && evt != null) {
            DriverEvent event = buildEvent(evt, currentOrder);
            // The event is built from the first order and then given the ids of every order in the
            // batch. uploadBatchReport later compares failedCount against the length of this
            // array.
            event.orderIds = orderIds;
            uploadBatchReport(event);
        }
    }

    @Override
    protected void onStateChange(int newState) {

    }

    @Override
    public void selectReason(int index) {
        this.selectedReasonIndex = index;
        refreshSubmitState();
        // Only reasons flagged for an online photo open the camera or album. Other reasons just
        // record the selection.
        InTransitReason evt = reasons.get(this.selectedReasonIndex);
        // 判定是否需要照片
        if (evt.isOnlinePhoto()) {
            // 判断是否需要展示相册选择，只要有一个订单不展示相册选择，就只拍照；否则显示相册和拍照
            boolean showPhotoAlbum = true;

            // The album is offered only if every order allows it. For example, with orders A and B
            // where B forbids the album, the loop stops at B and openCamera runs at once without a
            // choice sheet.
            for (OrderDetails order : getOrders()) {
                if (!order.isShowPhotoAlbum()) {
                    showPhotoAlbum = false;
                    break;
                }
            }
            if (showPhotoAlbum) {
                setReasonVisible(true);
            } else {
                openCamera();
            }
        }
    }

    private void setReasonVisible(boolean showPhotoAlbum) {
        XBottomSheetUtil.choosePictureBottomSheet(context, showPhotoAlbum, new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(BottomSheetDialog dialog, int position) {
                dialog.dismiss();
                // Sheet item 0 opens the camera and item 1 opens the album. Any other position
                // only dismisses the sheet.
                if (position == 0) {
                    openCamera();
                } else if (position == 1) {
                    openAlbum();
                }
            }
        });
    }

    // 上报在途事件
    private void uploadBatchReport(final DriverEvent event) {
        // The same relation id is written to every picture record. It is also written to the
        // event, but only when at least one picture exists.
        String relationId = CargoInfoFormatter.createRelationId(localHelper.getDeviceToken());
        final Picture[] pictures = buildPictures(relationId);
        if (pictures.length > 0) {
            LogUtil.info2("BatchReportEventPresenter", "报告在途事件, Relation Id: " + relationId);
            event.relationId = relationId;
        }
        mRxManage.add(orderDetailService.reportBatchInTransitReason(event)
                .subscribe(new Subscriber<BatchReportEventResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, orderDetailService.getString(R.string.reporting), null);
                    }

                    @Override
                    public void onNext(BatchReportEventResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(final BatchReportEventResponse response) {
                        if (null != response && response.isSuccess()) {
                            mView.hideStatusDialog();
                            String succMsg;
                            // A non-zero failedCount switches to the message that includes the
                            // count, but it is still shown as a success dialog.
                            if (response.failedCount > 0) {
                                succMsg = orderDetailService.getString(R.string.batch_report_envent_failCount, response.failedCount);
                            } else {
                                succMsg = orderDetailService.getString(R.string.report_eventb_succ);
                            }
                            mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, succMsg,
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if (pictures.length > 0) {
                                                // Photos are saved only if at least one order
                                                // succeeded. With 10 order ids and failedCount 10,
                                                // the screen just exits. With failedCount 3, the
                                                // pictures go to savePictures with the
                                                // background-upload label, and the screen does not
                                                // exit from this branch.
                                                if (response.failedCount >= ((DriverEvent) event).orderIds.length) {
                                                    mView.onSuccessExists();
                                                } else {
                                                    //上传图片
                                                    LogUtil.info2("BatchReportEventPresenter", "开始上传在途事件图片（批量）");
                                                    mRxManage.add(savePictures(pictures, orderDetailService.getString(R.string.bg_upload_pic)));
                                                }
                                            } else {
                                                mView.onSuccessExists();
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.exception("BatchReportEventPresenter", e);
                        mView.hideStatusDialog();
                        if (e instanceof ResponseException) {
                            // This code shows the batch-reporting-disabled text as a toast instead
                            // of an error dialog.
                            if (((ResponseException) e).getType() == StatusCodeType.E_200136) {
                                mView.showToastMessage(orderDetailService.getString(R.string.disable_batch_report_envent));
                            } else {
                                BaseException err = new BaseException(context);
                                err.setException((Exception) e);
                                err.setAction(orderDetailService.getString(R.string.report));
                                // Any other response error is wrapped with the report action
                                // label, and it is shown as a toast only when that yields a
                                // non-empty message.
                                if (!StringUtils.isEmpty(err.getMessage())) {
                                    mView.showToastMessage(err.getMessage());
                                }
                            }

                        } else {
                            // Failures that are not response errors show the server timeout text
                            // in an error dialog.
                            mView.showStatusDialog(StatusDialog.StatusType.ERROR, orderDetailService.getString(R.string.server_error_timeout), null);
                        }
                    }
                }));
    }

    private Picture[] buildPictures(String relationId) {
        int orderCount = orders.size();
        // This is the ceiling of orderCount / 50. For example, 120 orders give 2 + 1 = 3 groups,
        // 100 orders give exactly 2, and 0 orders give 0, so no pictures are built.
        int subGroupsCount = (orderCount % 50) > 0 ? ((orderCount / 50) + 1) : (orderCount / 50);
        List<Picture> picList = new ArrayList<>();
        // One record is built per photo path per group. For example, 2 photos and 120 orders yield
        // 6 records, each photo covering orders 0–49, 50–99 and 100–119.
        for (int i = 0; i < getPicPaths().size(); i++) {
            String path = getPicPaths().get(i);
            for (int j = 0; j < subGroupsCount; j++) {
                List<OrderDetails> subOrders;
                // The last group ends at orderCount so a partial group is kept. Earlier groups are
                // always exactly 50 orders.
                if (j == subGroupsCount - 1) {
                    subOrders = this.orders.subList(50 * j, orderCount);
                } else {
                    subOrders = this.orders.subList(50 * j, 50 * j + 50);
                }
                Picture picture = createPicture(subOrders, path, relationId);
                if (picture != null) {
                    picList.add(picture);
                }
            }
        }
        LogUtil.info2("BatchReportEventPresenter", "批量上报事件");
        return picList.toArray(new Picture[picList.size()]);
    }

    private Picture createPicture(List<OrderDetails> subOrders, String path, String relationId) {
        // An empty group or a missing photo file returns null, and buildPictures drops it, so a
        // deleted photo adds no records.
        if (subOrders.size() == 0) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        BDLocation location = localHelper.getBDLocation();
        // Ids are joined with "@" and the trailing separator is removed. For example, ids a, b, c
        // become "a@b@c".
        StringBuilder orderIds = new StringBuilder();
        for (int i = 0; i < subOrders.size(); i++) {
            orderIds.append(subOrders.get(i).id);
            orderIds.append("@");
        }
        if (orderIds.length() > 0) {
            orderIds.deleteCharAt(orderIds.length() - 1);
        }

        Picture picture = new Picture();
        picture.orderIds = orderIds.toString();
        picture.orderNum = orderDetailService.getString(R.string.bath_report);
        //设置图片经纬度为当前bd经纬度信息
        if ((location != null) && (location.getLatitude() > 0) && (location.getLongitude() > 0)) {
            picture.latitude = location.getLatitude();
            picture.longitude = location.getLongitude();
        }

        picture.filepath = path;
        picture.creatDate = new Date();
        picture.type = PictureType.BATCH_EVENT;
        // The size is read from the file at the moment the record is created.
        picture.size = file.length();
        picture.uploadByHandshake = false;
        picture.relationId = relationId;
        return picture;
    }

    /**
     * This returns the presenter's own list rather than a copy, and selectReason reads the orders
     * through it.
     */
    public List<OrderDetails> getOrders() {
        return orders;
    }
}
