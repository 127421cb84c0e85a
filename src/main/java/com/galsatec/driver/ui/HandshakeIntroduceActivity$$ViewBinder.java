/*
 * Binds HandshakeIntroduceActivity's invite text view after the base activity's bindings and
 * clears it on unbind. findRequiredView fails at bind time if the layout lacks
 * invite_handshake_desc.
 */
package com.galsatec.driver.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galsatec.driver.R;

public class HandshakeIntroduceActivity$$ViewBinder<T extends HandshakeIntroduceActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.invite_handshake_desc, "field 'txtView'");
    target.txtView = finder.castView(view, R.id.invite_handshake_desc, "field 'txtView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.txtView = null;
  }
}
