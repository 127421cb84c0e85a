/*
 * Minimal model that resolves string resources, with and without format arguments, through the
 * injected Resources. It has no order data source.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.galsatec.driver.ui.orderlist.contract.EPodContract;

import javax.inject.Inject;

public class EPodModel implements EPodContract.Model {
    private Resources resources;

    @Inject
    public EPodModel(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... args) {
        return resources.getString(resId, args);
    }
}
