/*
 * Binds the web-view screen's webView field after the base binder fills the inherited views,
 * failing when the id is missing; unbind clears the base fields first and then the webView
 * reference.
 */
package com.galsatec.driver.ui.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity$$ViewBinder;

public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.webView = null;
  }
}
