/*
 * Fills BaseActivity's toolbar field from the inflated layout when the activity is bound, and
 * clears it again on unbind so the view is no longer referenced.
 */
package com.galsatec.driver.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galsatec.driver.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
  }
}
