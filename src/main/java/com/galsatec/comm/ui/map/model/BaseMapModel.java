/*
 * Wraps the injected Android Resources so presenters can read strings through the model. Both
 * getString variants delegate to Resources.getString, and the second formats with the given
 * arguments.
 */
package com.galsatec.comm.ui.map.model;

import android.content.res.Resources;

import com.galsatec.comm.ui.map.contract.IBaseMapContract;

import javax.inject.Inject;

public class BaseMapModel implements IBaseMapContract.Model {
    private Resources mResources;

    @Inject
    public BaseMapModel(Resources resources) {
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
