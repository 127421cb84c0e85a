/*
 * Narrows the shared contract for an order screen, whose presenter gets device filtering and list
 * refresh from BaseEtcPresenter.
 */
package com.galsatec.driver.ui.etc.contract;

import com.galsatec.driver.ui.etc.presenter.BaseEtcPresenter;

public interface EtcOrderContract {
    public interface EtcOrderView extends EtcContract.EtcView {
    }

    public interface EtcOrderModel extends EtcContract.EtcModel {
    }

    public static abstract class EtcOrderPresenter<V extends EtcOrderView> extends BaseEtcPresenter<V> {
    }
}
