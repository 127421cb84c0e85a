/*
 * Pairs a welcome view that adds nothing to BaseView with a presenter base typed to it; no model
 * interface is declared.
 */
package com.galsatec.driver.ui.login.contract;

import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface WelcomeContract {
  interface WelcomeView extends BaseView {
  }

  abstract class WelcomePresenterBase extends BasePresenter<WelcomeView> {
  }
}
