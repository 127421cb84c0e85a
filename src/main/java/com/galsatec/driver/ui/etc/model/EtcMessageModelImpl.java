/*
 * Serves only string lookups from Android Resources for the message screen and makes no data
 * calls. The formatted variant substitutes formatArgs into the placeholders of the resource
 * string.
 */
package com.galsatec.driver.ui.etc.model;

import android.content.res.Resources;

import com.galsatec.driver.ui.etc.contract.EtcMessageContract;

import javax.inject.Inject;

public class EtcMessageModelImpl implements EtcMessageContract.EtcMessageModel {
    private Resources resources;

    @Inject
    public EtcMessageModelImpl(Resources resources) {
        this.resources = resources;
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
