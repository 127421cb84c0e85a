/*
 * Binds SettingItemView's title, content, root layout and arrow from the inflated
 * view_setting_item children, failing if any id is missing, and nulls all four on unbind.
 * SettingItemView triggers it through ButterKnife.bind(this) during initLayout.
 */
package com.galsatec.driver.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.galsatec.driver.R;

public class SettingItemView$$ViewBinder<T extends SettingItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    // rightArrow is declared as a plain View, so the found view is assigned without castView.
    target.rightArrow = view;
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.llRoot = null;
    target.rightArrow = null;
  }
}
