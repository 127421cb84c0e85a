/*
 * Fills the dependencies of an InTransitOrderListPresenter that is already constructed. Five
 * values go through TabOrderListMembersInjector's inject methods, and the DoneModel goes through
 * this class's own static setter. InTransitOrderListPresenterFactory calls that same setter, so
 * injecting a bare instance and building one through the factory set the same members.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;
import com.galsatec.driver.ui.orderlist.model.DoneModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InTransitOrderListPresenterMembersInjector implements MembersInjector<InTransitOrderListPresenter> {
  private Provider<Context> contextProvider;

  private Provider<androidx.fragment.app.Fragment> fragmentActivityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BaseOrderModel> orderListPresenterProvider;

  private Provider<DoneModel> orderActionsProvider;

  public InTransitOrderListPresenterMembersInjector(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentActivityProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseOrderModel> orderListPresenterProvider, Provider<DoneModel> orderActionsProvider) {
    this.contextProvider = contextProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.orderListPresenterProvider = orderListPresenterProvider;
    this.orderActionsProvider = orderActionsProvider;
  }

  /**
   * Dagger calls this for an existing instance; it only forwards to injectFields.
   */
  @Override
  public void injectMembers(InTransitOrderListPresenter instance) {
    injectFields(instance);
  }

  /**
   * Reads each provider once per call, in the order the constructor took them. Repeated injection
   * therefore stores whatever each provider returns at that time.
   */
  public void injectFields(InTransitOrderListPresenter instance) {
    TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
    TabOrderListMembersInjector.injectFragment(instance, fragmentActivityProvider.get());
    TabOrderListMembersInjector.injectDataHelper(instance, sHelperProvider.get());
    TabOrderListMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    TabOrderListMembersInjector.injectOrderQuery(instance, orderListPresenterProvider.get());
    setOrderActions(instance, orderActionsProvider.get());
  }

  /**
   * Assigns the field directly, relying on InTransitOrderListPresenter being in this package. A
   * null instance throws NullPointerException, while a null DoneModel is stored as given.
   */
  public static void setOrderActions(InTransitOrderListPresenter instance,
      DoneModel orderActions) {
    instance.orderActions = orderActions;
  }
}
