/*
 * Handles reporting an in-transit event for one order, on top of the shared report-event base
 * presenter. init reads the order from the intent, setupView titles the screen with the order
 * number or ERP code, and startLogic loads reasons when the order allows them. Picking a reason
 * may open the camera or a photo chooser; checkGps then builds the event and sends it, linking any
 * pictures to it through one relation id. After the server returns a result, a success dialog is
 * shown, and once it is dismissed the pictures are uploaded or the screen finishes.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.content.DialogInterface;
import android.view.View;

import com.galsatec.comm.bean.ExceptionDetails;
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
import com.galsatec.driver.data.exception.BaseException;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderdetail.model.ExceptionReportInteractor;
import com.galsatec.driver.ui.orderdetail.contract.ReportEventDetailContract;

import javax.inject.Inject;

import rx.Subscriber;

//问题上报
public class ReportEventPresenter extends ReportEventDetailContract.ReportEventDetailBasePresenter<ReportEventDetailContract.ReportEventDetailView> {
    @Inject
    ExceptionReportInteractor model2;

    private OrderDetails orderDetails;

    @Inject
    public ReportEventPresenter() {
    }

    @Override
    public void init() {
        // The base init runs first, then the order is read from the intent extras; setupView,
        // startLogic and the reporting steps all use it.
        super.init();
        orderDetails = (OrderDetails) intentUtils.getParcelableExtra("EXTRA_ORDER");
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    @Override
    protected void onStateChange(int state) {
    }

    @Override
    public void setupView() {
        super.setupView();

        String orderNo = orderDetails.num;

        String nodeErpCode = orderDetails.erp;
        // The ERP code replaces the order number only when the ERP setting is on and the order has
        // a non-empty code; e.g. number A1 with code E9 shows E9, and with an empty code it shows
        // A1.
        boolean isOpenNodeCode = settingManager.getSetting().isErp() && !StringUtils.isEmpty(nodeErpCode);
        if(isOpenNodeCode) {
            orderNo = nodeErpCode;
        }
        mView.setHeaderTitle(orderNo);
        mView.setEditCommentVisibility(View.VISIBLE);
    }

    @Override
    public void startLogic() {
        super.startLogic();

        // Reasons are loaded only for orders that allow in-transit reports.
        if (orderDetails.isCanReportInTransitReason()) {
            loadInTransitReasons(orderDetails.id);
        }
    }

    @Override
    public void checkGps() {
        //获取选中的在途原因
        InTransitReason reason = validateReason(orderDetails);

        //选中了原因时上报在途事件
        if (orderDetails != null && reason != null) {
            // Both checks must pass before an event is built and sent; otherwise the call does
            // nothing.
            DriverEvent driverEvent = buildEvent(reason, orderDetails);
            reportTransitEvent(driverEvent);
        }
    }

    @Override
    public void selectReason(int position) {
        // position indexes the inherited reasons list and must be within it.
        selectedReasonIndex = position;

        refreshSubmitState();

        // A reason that needs an online photo opens capture right away: the chooser when the order
        // allows the album, otherwise the camera directly.
        if (reasons.get(selectedReasonIndex).isOnlinePhoto()) {
            if(orderDetails.isShowPhotoAlbum()) {
                showPhotoChooser(true);
            } else {
                openCamera();
            }
        }
    }

    private void showPhotoChooser(boolean addRemove) {
        XBottomSheetUtil.choosePictureBottomSheet(context, addRemove, new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int which) {
                // The sheet is dismissed before acting; choice 0 opens the camera, 1 opens the
                // album, and any other index does nothing.
                dialog.dismiss();
                if (which == 0) {
                    openCamera();
                } else if (which == 1) {
                    openAlbum();
                }
            }
        });
    }

    private void reportTransitEvent(DriverEvent driverEvent) {
        // One relation id per report, derived from the device token, is shared by the pictures and
        // the event.
        String relationId = CargoInfoFormatter.createRelationId(localHelper.getDeviceToken());

        //如果添加了照片
        final Picture[] pictures = buildPictures(relationId, orderDetails, PictureType.TRANSITEVENT);

        // 有图片时把relation id赋给事件
        if (pictures.length > 0) {
            LogUtil.info2("ReportEventPresenter", "报告在途事件, Relation Id: " + relationId);
            driverEvent.relationId = relationId;
        }

        mRxManage.add(model2.reportInTransitReason(orderDetails.id, driverEvent)
                .subscribe(new Subscriber<ExceptionDetails>() {

                    @Override
                    public void onStart() {
                        // The loading dialog stays open until an error or a non-null result
                        // replaces it; onCompleted does not close it.
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, model2.getString(R.string.reporting), null);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.exception("ReportEventPresenter", e);
                        mView.hideStatusDialog();

                        // The error is wrapped with the report action text and shown as a toast
                        // only when the wrapped message is non-empty.
                        BaseException actionException = new BaseException(context);
                        actionException.setException((Exception) e);
                        actionException.setAction(model2.getString(R.string.report));
                        if (!StringUtils.isEmpty(actionException.getMessage())) {
                            mView.showToastMessage(actionException.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ExceptionDetails exceptionDetails) {
                        handleReportResult(exceptionDetails);
                    }

                    public void handleReportResult(ExceptionDetails exceptionDetails) {

                        if (exceptionDetails != null) {
                            mView.hideStatusDialog();
                            // The loading dialog is swapped for a success dialog, and the
                            // follow-up step waits until that dialog is dismissed.
                            mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, model2.getString(R.string.report_eventb_succ), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // 有图片时上传图片，否则直接结束
                                    if (pictures.length > 0) {
                                        LogUtil.info2("ReportEventPresenter", "上传在途时间图片");
                                        // The upload runs as its own subscription in mRxManage,
                                        // started only after the report has succeeded.
                                        mRxManage.add(savePictures(pictures, model2.getString(R.string.bg_upload_pic)));
                                    } else {
                                        mView.onSuccessExists();
                                    }
                                }
                            });
                        }
                    }
                }));
    }
}
