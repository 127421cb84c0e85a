/*
 * Adapts Android Resources to the contract's Model interface, so presenters can fetch plain and
 * formatted strings by resource ID without holding Resources themselves.
 */
package com.galsatec.comm.ui.uploadpic.model;

import android.content.res.Resources;

import com.galsatec.comm.ui.uploadpic.contract.IPicCommentContract;

import javax.inject.Inject;

public class IPicCommentModel implements IPicCommentContract.Model {
  private Resources mResources;

  @Inject public IPicCommentModel(Resources resources) {
    mResources = resources;
  }

  @Override public String getString(int resId) {
    return mResources.getString(resId);
  }

  /**
   * The format arguments go straight to Resources.getString.
   */
  @Override public String getString(int resId, Object... formatArgs) {
    return mResources.getString(resId, formatArgs);
  }
}
