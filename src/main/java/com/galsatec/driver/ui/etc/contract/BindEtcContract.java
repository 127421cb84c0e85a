/*
 * Declares the view, model and presenter types for choosing orders for one device. They extend the
 * order-list contract and presenter base, and the view adds only a result Intent and a
 * device-number label.
 */
package com.galsatec.driver.ui.etc.contract;

import android.content.Intent;

import com.galsatec.driver.ui.orderlist.contract.OrderListContract;
import com.galsatec.driver.ui.orderlist.inject.BaseOrderListPresenter;

public interface BindEtcContract {
    public interface BindEtcView extends OrderListContract.View2 {
        void finishWithResult(Intent intent);

        void showDeviceNumber(String deviceNumber);
    }

    public interface BindEtcModel extends OrderListContract.Model {
    }

    public static abstract class BindEtcPresenter<V extends BindEtcView> extends BaseOrderListPresenter<V> {
    }
}
