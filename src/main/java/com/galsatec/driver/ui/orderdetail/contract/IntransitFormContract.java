package com.galsatec.driver.ui.orderdetail.contract;

import android.widget.LinearLayout;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface IntransitFormContract {
    interface IntransitFormView extends BaseView {
        void setOptions(String[] options);

        void setSelectedIndex(int selectedIndex);

        void setFormLabel(String formLabel);

        void setFormEnabled(boolean enabled);

        void setSubmitVisible(boolean visible);

        void setFormValue(String value);

        void clearForm();

        void addFormRow(LinearLayout row);

        void resetForm();

        void showTimeSelector();

        void setDepartTime(String departTimeStr);

        void setArrivalTime(String ArrivalTimeStr);

        void setPlateNumber(String plateNumber);

        void setTabIndex(int index);

        void setRemarkVisible(boolean visible);

        void setDefaultChecked(boolean checked);

        void setPickupEnabled(boolean enabled);

        void showSummary();

        void setDriverName(String driverName);

        void setDriverPhone(String driverPhone);

        void setVehicleType(String vehicleTypeName);

        void setContainerNo(String containerNo);

        void setSealNo(String sealNo);

        void setWeight(String weight);

        void setVolume(String volume);

        void setPackageCount(String packageCount);

        void setReceiverName(String receiverName);

        void setReceiverPhone(String receiverPhone);

        void setReceiverAddress(String receiverAddress);

        void setRemark(String remark);

        void setSignatureUrl(String signatureUrl);

        void setStatusText(String statusText);

        void setTrackingCode(String trackingCode);

        void showSuccessDialog();

        void dismissDialog();
    }

    interface IntransitFormModel extends BaseModel {
    }

    abstract class IntransitFormBasePresenter extends BasePresenter<IntransitFormView> {
    }
}
