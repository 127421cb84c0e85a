/*
 * Binds the toolbar and title view shared by MVP screens; subclass binders call this first, and
 * findRequiredView fails if either id is missing from the layout.
 */
package com.galsatec.driver.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.galsatec.driver.R;

public class BaseMvpActivity$$ViewBinder<T extends BaseMvpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleView'"), R.id.tv_title, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    // Subclass binders call this before clearing their own fields.
    target.toolbar = null;
    target.titleView = null;
  }
}
