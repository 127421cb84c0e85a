/*
 * Base model that answers string resource lookups from the injected Resources, shared by the
 * handshake, invitation and truck models.
 */
package com.galsatec.driver.ui.handshake.model;

import android.content.res.Resources;

import com.galsatec.driver.ui.handshake.contract.HsPhotoContract;

import javax.inject.Inject;

public class StringResourceModel implements HsPhotoContract.HsPhotoModel {

  protected Resources resources;

  @Inject
  public StringResourceModel(Resources resources) {
    this.resources = resources;
  }

  @Override
  public String getString(int resId) {
    return resources.getString(resId);
  }

  @Override
  public String getString(int resId, Object... formatArgs) {
    // The format arguments fill the resource's format specifiers in the manner of String.format,
    // and a missing id throws Resources.NotFoundException.
    return resources.getString(resId, formatArgs);
  }
}
