/*
 * Resolves localized strings for the timeline contract's model by delegating to the injected
 * Android Resources, with or without format arguments.
 */
package com.galsatec.comm.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.comm.ui.orderdetail.contract.IBaseTimeLineContract;

import javax.inject.Inject;

/**
 * @描述 订单进度修改通用页面model
 */
public class BaseTimeLineModel implements IBaseTimeLineContract.Model {

    private Resources mResources;

    @Inject
    public BaseTimeLineModel(Resources mResource) {
        this.mResources = mResource;
    }

    @Override
    public String getString(int resId) {
        return mResources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... args) {
        // The varargs are passed through as format arguments, so the resource's placeholders are
        // filled in order.
        return mResources.getString(resId, args);
    }
}
