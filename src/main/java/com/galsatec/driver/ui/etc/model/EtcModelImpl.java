/*
 * Base model for the device and order screens: it resolves Android string resources and holds the
 * RxEtcDetails data source. Subclasses reach that source through the protected details field to
 * build their own observables.
 */
package com.galsatec.driver.ui.etc.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxEtcDetails;
import com.galsatec.driver.ui.etc.contract.EtcContract;

import javax.inject.Inject;

public class EtcModelImpl implements EtcContract.EtcModel {

    private Resources resources;
    protected RxEtcDetails details;

    @Inject
    public EtcModelImpl(Resources resources, RxEtcDetails details) {
        this.resources = resources;
        this.details = details;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }
}
