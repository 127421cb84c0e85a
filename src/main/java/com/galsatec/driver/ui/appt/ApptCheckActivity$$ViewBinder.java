/*
 * Binds ApptCheckActivity's list and check button on top of the toolbar and title bound by the MVP
 * base binder.
 */
package com.galsatec.driver.ui.appt;

import android.view.View;

import butterknife.ButterKnife;

import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity$$ViewBinder;

public class ApptCheckActivity$$ViewBinder<T extends ApptCheckActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Parent fields are bound first; findRequiredView fails if recycler_view or btn_check is
    // absent from the layout.
    super.bind(finder, target, source);
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.itbCheck = finder.castView((View) finder.findRequiredView(source, R.id.btn_check, "field 'itbCheck'"), R.id.btn_check, "field 'itbCheck'");
  }

  @Override
  public void unbind(T target) {
    // Clears the base fields first, then these two, so no view stays referenced after unbind.
    super.unbind(target);
    target.mRecyclerView = null;
    target.itbCheck = null;
  }
}
