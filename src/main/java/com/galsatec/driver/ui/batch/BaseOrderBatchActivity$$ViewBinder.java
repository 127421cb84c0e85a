/*
 * Binds the order batch screen's list view after the MVP base binder has bound the toolbar and
 * title, and clears it on unbind.
 */
package com.galsatec.driver.ui.batch;

import android.view.View;

import butterknife.ButterKnife;

import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity$$ViewBinder;

public class BaseOrderBatchActivity$$ViewBinder<T extends BaseOrderBatchActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    // Binding fails if recycler_view is missing from the layout.
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mRecyclerView = null;
  }
}
