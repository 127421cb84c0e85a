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

    LinearLayout getConfirmLayout();

    void showCountdown(String text, int fontSize, int horizontalScaleSize);

    void hideKeyboard();

    void dismissDialog();

    void showHint(String hint);
  }

  abstract class SingleHandshakePresenter extends BasePresenter<SingleHandshakeView> {
  }
}
