/*
 * Supplies strings to presenters from the injected Resources. The varargs overload formats the
 * resource with the given arguments, as Resources.getString does.
 */
package com.galsatec.driver.ui.discrepancy.model;

import android.content.res.Resources;

import com.galsatec.comm.ui.base.BaseModel;

import javax.inject.Inject;

public class DiscrepancyModel implements BaseModel {
    private Resources resources;

    @Inject
    public DiscrepancyModel(Resources resources) {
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
