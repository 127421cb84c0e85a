/*
 * Resolves string resources for web page presenters through the injected Resources. The varargs
 * overload passes params to Resources.getString for format substitution; for example, a "%s page"
 * string with "Help" gives "Help page".
 */
package com.galsatec.driver.ui.webview.model;

import android.content.res.Resources;

import com.galsatec.driver.ui.webview.contract.WebViewContract;

import javax.inject.Inject;

/**
 * 网页页面的model，通过它获取资源字符串
 */

public class WebViewModel implements WebViewContract.WebModel {
    private Resources resources;

    @Inject
    public WebViewModel(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getString(int id) {
        return resources.getString(id);
    }

    @Override
    public String getString(int id, Object... params) {
        return resources.getString(id, params);
    }
}
