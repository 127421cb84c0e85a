/*
 * Binds the photo-upload screen's toolbar, title text, content area, submit button and btn_hs
 * button to fields on the activity, failing when any of these ids is missing from the layout.
 * Unlike the other binders it has no base binder to call, so it fills and clears every field
 * itself, and unbind nulls all five.
 */
package com.galsatec.driver.ui.uploadpic;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.driver.R;

public class BaseUploadPicActivity$$ViewBinder<T extends BaseUploadPicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.titleView = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        // The content view is stored as a plain View with no cast, so any view type works under
        // that id.
        target.contentView = view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.submitButton = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.btn_hs, "field 'btnHs'");
        target.hsButton = finder.castView(view, R.id.btn_hs, "field 'btnHs'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.titleView = null;
        target.contentView = null;
        target.submitButton = null;
        target.hsButton = null;
    }
}
