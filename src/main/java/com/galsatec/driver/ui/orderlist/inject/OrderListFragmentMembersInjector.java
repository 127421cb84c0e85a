/*
 * Injects dependencies into an EpodOrderListPresenter that already exists; this class never
 * constructs one. Five dependencies pass through TabOrderListMembersInjector's inject methods, in
 * the same way as for the in-transit presenter. The sixth, an InTransitModel, is stored by
 * injectAdapter in the presenter's epodOrderModel field.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;
import com.galsatec.driver.ui.orderlist.model.InTransitModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderListFragmentMembersInjector implements MembersInjector<EpodOrderListPresenter> {
  private Provider<Context> contextProvider;

  private Provider<androidx.fragment.app.Fragment> fragmentActivityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BaseOrderModel> orderListPresenterProvider;

  /**
   * Supplies the InTransitModel that injectAdapter stores as epodOrderModel.
   */
  private Provider<InTransitModel> orderListAdapterProvider;

  public OrderListFragmentMembersInjector(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentActivityProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseOrderModel> orderListPresenterProvider, Provider<InTransitModel> orderListAdapterProvider) {
    this.contextProvider = contextProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.orderListPresenterProvider = orderListPresenterProvider;
    this.orderListAdapterProvider = orderListAdapterProvider;
  }

  /**
   * Dagger's entry point for a presenter that is already built; it forwards to injectFields.
   */
  @Override
  public void injectMembers(EpodOrderListPresenter instance) {
    injectFields(instance);
  }

  /**
   * Queries each provider once per call, in constructor order. The shared members go first and the
   * InTransitModel last.
   */
  public void injectFields(EpodOrderListPresenter instance) {
    TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
    TabOrderListMembersInjector.injectFragment(instance, fragmentActivityProvider.get());
    TabOrderListMembersInjector.injectDataHelper(instance, sHelperProvider.get());
    TabOrderListMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    TabOrderListMembersInjector.injectOrderQuery(instance, orderListPresenterProvider.get());
    injectAdapter(instance, orderListAdapterProvider.get());
  }


  /**
   * Writes the field directly, which requires EpodOrderListPresenter to be in this package. A null
   * presenter throws NullPointerException, while a null model is stored as is.
   */
  public static void injectAdapter(EpodOrderListPresenter instance, InTransitModel adapter) {
    instance.epodOrderModel = adapter;
  }
}
