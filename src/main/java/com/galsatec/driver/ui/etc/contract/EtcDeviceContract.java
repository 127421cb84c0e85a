/*
 * Narrows the shared contract for a device screen, whose presenter gets device filtering and list
 * refresh from BaseEtcPresenter.
 */
package com.galsatec.driver.ui.etc.contract;

import com.galsatec.driver.ui.etc.presenter.BaseEtcPresenter;

public interface EtcDeviceContract {
    public interface EtcDeviceView extends EtcContract.EtcView {
    }

    public interface EtcDeviceModel extends EtcContract.EtcModel {
    }

    public static abstract class EtcDevicePresenter<V extends EtcDeviceView> extends BaseEtcPresenter<V> {
    }
}
