/*
 * Model, view and presenter types for a dispatch handshake screen, where the view can show an
 * order number and reload its order list.
 */
package com.galsatec.driver.ui.handshake.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface DispatchContract {
  interface DispatchModel extends BaseModel {
  }

  interface DispatchView extends BaseView {
    void showOrderNo(String orderNo);

    void refreshOrderList();
  }

  abstract class DispatchPresenter extends BasePresenter<DispatchView> {
  }
}
