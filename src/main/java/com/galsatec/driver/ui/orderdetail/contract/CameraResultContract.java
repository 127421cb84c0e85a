package com.galsatec.driver.ui.orderdetail.contract;

import android.content.Intent;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface CameraResultContract {
    interface CameraResultView extends BaseView {
        void openCaptureDialog();

        void resetCapture();

        void handleCaptureIntent(Intent intent);
    }

    interface CameraResultModel extends BaseModel {
    }

    abstract class CameraResultBasePresenter extends BasePresenter<CameraResultView> {
    }
}
