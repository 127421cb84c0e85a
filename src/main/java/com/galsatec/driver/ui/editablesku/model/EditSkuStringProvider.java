/*
 * Resolves string resources for the SKU presenters by passing each call to the injected Android
 * Resources; EditSkuPresenterImpl uses it for the text of its warning toast.
 */
package com.galsatec.driver.ui.editablesku.model;

import android.content.res.Resources;

import com.galsatec.driver.ui.editablesku.contract.EditSkuContract;

import javax.inject.Inject;

public class EditSkuStringProvider implements EditSkuContract.EditSkuModel {

    private Resources resources;

    @Inject
    public EditSkuStringProvider(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }
    /**
     * formatArgs fill the format specifiers of the resource string, as in String.format.
     */
    @Override
    public String getString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }
}
