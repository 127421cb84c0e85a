package com.galsatec.driver.ui.uploadpic;

import android.support.v7.widget.Toolbar;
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
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.btn_hs, "field 'btnHs'");
        target.btnHs = finder.castView(view, R.id.btn_hs, "field 'btnHs'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvTitle = null;
        target.content = null;
        target.btnSubmit = null;
        target.btnHs = null;
    }
}
