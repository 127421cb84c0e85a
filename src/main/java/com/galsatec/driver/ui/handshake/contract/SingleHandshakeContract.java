/*
 * Contract for a single handshake screen. The view fills a LinearLayout with cargo rows, shows a
 * cargo total with counts of damaged and lost items, shows either a delivery or a pickup button,
 * and sets contact text, comments and messages.
 */
package com.galsatec.driver.ui.handshake.contract;

import android.widget.LinearLayout;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface SingleHandshakeContract {
  interface SingleHandshakeModel extends BaseModel {
  }

  interface SingleHandshakeView extends BaseView {
    void showMessage(String errMsg);

    LinearLayout getCargoContainer();

    void showCargoTotal(String cargo, int damaged, int lost);

    void showDeliveryButton();

    void showPickupButton();

    void setContactMessage(String message);

    void setComments(String comments);
  }

  abstract class SingleHandshakePresenter extends BasePresenter<SingleHandshakeView> {
  }
}
