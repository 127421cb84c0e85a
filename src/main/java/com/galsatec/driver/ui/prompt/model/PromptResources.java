/*
 * Model for the prompt screen that reads strings from the injected Android Resources; both
 * getString overloads delegate directly, the second substituting formatArgs into the resource's
 * format string.
 */
package com.galsatec.driver.ui.prompt.model;

import android.content.res.Resources;

import com.galsatec.driver.ui.prompt.contract.PromptContract;

import javax.inject.Inject;

public class PromptResources implements PromptContract.PromptModel {

    private Resources resources;

    @Inject
    public PromptResources(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getString(int id) {
        return resources.getString(id);
    }

    @Override
    public String getString(int id, Object... formatArgs){
        return resources.getString(id , formatArgs);
    }
}
