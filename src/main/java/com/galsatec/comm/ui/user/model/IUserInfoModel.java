/*
 * Supplies localized strings to the identity-info screen by passing both lookups to the injected
 * Android Resources. In the varargs form, Resources formats the string with the given arguments.
 */
package com.galsatec.comm.ui.user.model;

import android.content.res.Resources;

import com.galsatec.comm.ui.user.contract.IUserInfoContract;

import javax.inject.Inject;

public class IUserInfoModel implements IUserInfoContract.Model {
    private Resources mResources;

    @Inject
    public IUserInfoModel(Resources resources) {
        this.mResources = resources;
    }

    @Override
    public String getString(int resId) {
        return mResources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return mResources.getString(resId, formatArgs);
    }
}
