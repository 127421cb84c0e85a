/*
 * Defines the screen for reporting a discrepancy with remark and pictures. The view exposes remark
 * text and validity and picture counts, limits, progress and verification results, plus enable
 * flags for camera, album, delete and confirm. The model saves pictures locally and uploads file
 * paths to obtain FileInfo results. It then updates the milestone, or reports an in-transit event,
 * returning OrderDetails or ExceptionDetails.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.bean.PicVerify;
import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

import java.util.List;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import rx.Observable;

public interface DiscrepancyContract {
    interface DiscrepancyView extends BaseView {
        String getRemarkText();

        void showPicVerifyResults(List<PicVerify> picVerifyResults);

        void setRemark(String remark);

        void setPicUrls(List<String> picUrls);

        void setPicEnabled(boolean enabled) ;

        void clearPics();

        void showNoPicTip();

        void setRemarkEnabled(boolean enabled);

        /**
         * Two flags: the button state and whether to remind the user.
         */
        void setButtonsState(boolean state, boolean remind);

        void showEmptyView();

        void hideEmptyView();

        void setCameraEnabled(boolean enable);

        void setAlbumEnabled(boolean enable);

        void setConfirmEnabled(boolean enabled);

        /**
         * Caps how many pictures may be attached.
         */
        void setMaxPicCount(int count);

        boolean isPicVerified();
        
        void setPicCount(int picCount);

        void setDeleteEnabled(boolean enabled);

        void setUploadVisible(boolean visible);

        void showPicker();

        boolean isRemarkValid();

        /**
         * Reports upload progress as an int.
         */
        void setPicProgress(int progress);

        void showSubmitSuccess();

        void showCamera();

        void showErrorMessage(String message);
        void showDiscrepancyDetail(OrderLineDiscrepancyDetail discrepancyDetail);
    }

    interface DiscrepancyModel extends BaseModel {
        Observable<OrderDetails> updateMilestone(String orderId, ReportDiscrepancyRequest request);
        /**
         * Varargs, so one call can save any number of pictures and emit a single Boolean.
         */
        Observable<Boolean> savePictures(Picture... pictures);
        /**
         * Takes local paths and emits the matching FileInfo list after upload.
         */
        Observable<List<FileInfo>> uploadFiles(List<String> filePaths);
        Observable<ExceptionDetails> reportInTransitReason(String orderId, DriverEvent event);
    }

    abstract class DiscrepancyBasePresenter extends BasePresenter<DiscrepancyView> {

    }
}
