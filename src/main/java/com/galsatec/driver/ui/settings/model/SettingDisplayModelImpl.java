/*
 * Resolves Android string resources for the setting display screen, plainly or with format
 * arguments; it holds no other data and makes no other calls.
 */
package com.galsatec.driver.ui.settings.model;

import android.content.res.Resources;

import com.galsatec.driver.ui.settings.contract.SettingDisplayContract;

import javax.inject.Inject;

/**
 * 配置显示model
 */

public class SettingDisplayModelImpl implements SettingDisplayContract.SettingDisplayModel {
    private Resources resources;

    @Inject
    public SettingDisplayModelImpl(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getString(int id) {
        return resources.getString(id);
    }

    @Override
    public String getString(int id, Object... params) {
        // The params fill the string's format placeholders in order, as with String.format.
        return resources.getString(id, params);
    }
}
