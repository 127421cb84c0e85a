/*
 * Resolves Android string resources for the real-name screen, with or without format arguments;
 * RealNameAuthPresenter uses it for its validation messages.
 */
package com.galsatec.driver.ui.settings.model;

import android.content.res.Resources;

import com.galsatec.driver.ui.settings.contract.RealNameContract;

import javax.inject.Inject;

/**
 * 实名认证页面的model，通过它获取资源字符串
 */

public class RealNameModelImpl implements RealNameContract.RealNameModel {
    private Resources resources;

    @Inject
    public RealNameModelImpl(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getString(int id) {
        return resources.getString(id);
    }

    @Override
    public String getString(int id, Object... params) {
        // Throws Resources.NotFoundException for an unknown id, just like the one-argument form.
        return resources.getString(id, params);
    }
}
