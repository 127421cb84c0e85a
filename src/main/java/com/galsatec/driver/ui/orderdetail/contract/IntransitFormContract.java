/*
 * Fills the in-transit order form, which shows pickup and delivery time, company, address,
 * contact, mobile and phone. It also covers order number, ERP, remarks, ETC, temperature controls,
 * SMS options and custom fields. The model's only call updates a milestone and emits the refreshed
 * OrderDetails.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import android.widget.LinearLayout;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.driver.bean.OrderDetails;
import rx.Observable;

public interface IntransitFormContract {
    interface IntransitFormView extends BaseView {
        /**
         * Offers a choice among the given phone numbers.
         */
        void showContactChoices(String[] phones);

        /**
         * Takes an Android View visibility constant, not a boolean.
         */
        void setCustomFieldsVisible(int visibility);

        void setHotline(String hotline);

        void setPickupSmsVisible(boolean visible);

        void setDeliverySmsVisible(boolean visible);

        void setCompany(String company);

        void showCompulsoryPickupHs();

        /**
         * The presenter supplies an already built row, and clearCustomFields removes the rows
         * again.
         */
        void addCustomField(LinearLayout fieldView);

        void showTempControls();

        void showEtcBinding();

        void setPickupTime(String pickupTime);

        void setTypeText(String typeText);

        void setPickupCompany(String company);

        void setEtcVisibility(int visibility);

        void setDeliveryHsEnabled(boolean enabled);

        void setPickupHsEnabled(boolean enabled);

        void setTempHidden(boolean hidden);

        void clearCustomFields();

        void setPickupAddress(String address);

        void setPickupContact(String contact);

        void setPickupMobile(String mobile);

        void setPickupPhone(String phone);

        void setDeliveryTime(String deliveryTime);

        void setDeliveryCompany(String company);

        void setDeliveryAddress(String address);

        void setDeliveryContact(String contact);

        void setDeliveryMobile(String mobile);

        void setDeliveryPhone(String phone);

        void setOrderNum(String orderNum);

        void setErp(String erp);

        void setRemarks(String remarks);

        void setEtcText(String text);

        void showNumber(String number);

        void showCompulsoryDeliveryHs();

        void hideMilestoneButtons();
    }

    interface IntransitFormModel extends BaseModel {
        Observable<OrderDetails> updateMilestone(String orderId, ReportDiscrepancyRequest request);
    }

    abstract class IntransitFormBasePresenter extends BasePresenter<IntransitFormView> {
    }
}
