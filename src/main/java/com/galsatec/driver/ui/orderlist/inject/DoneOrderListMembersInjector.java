/*
 * Fills the fields of an already built DoneOrderListPresenter. injectFields sets the five shared
 * tab-list fields through TabOrderListMembersInjector's static setters and then sets the
 * PendingModel through injectDoneOrderModel. DoneOrderListPresenterFactory calls these same
 * setters in the same order, so a presenter from the factory and one injected here get the same
 * fields.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;
import com.galsatec.driver.ui.orderlist.model.PendingModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoneOrderListMembersInjector implements MembersInjector<DoneOrderListPresenter> {
  private Provider<Context> contextProvider;
  private Provider<androidx.fragment.app.Fragment> fragmentProvider;
  private Provider<SHelper> dataHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<BaseOrderModel> orderQueryProvider;
  private Provider<PendingModel> doneOrderModelProvider;

  public DoneOrderListMembersInjector(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentProvider, Provider<SHelper> dataHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseOrderModel> orderQueryProvider, Provider<PendingModel> doneOrderModelProvider) {
    this.contextProvider = contextProvider;
    this.fragmentProvider = fragmentProvider;
    this.dataHelperProvider = dataHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.orderQueryProvider = orderQueryProvider;
    this.doneOrderModelProvider = doneOrderModelProvider;
  }

  @Override
  public void injectMembers(DoneOrderListPresenter instance) {
    injectFields(instance);
  }

  public void injectFields(DoneOrderListPresenter instance) {
    // Shared fields come first, through the generic setters, before the one field specific to this
    // presenter.
    TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
    TabOrderListMembersInjector.injectFragment(instance, fragmentProvider.get());
    TabOrderListMembersInjector.injectDataHelper(instance, dataHelperProvider.get());
    TabOrderListMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    TabOrderListMembersInjector.injectOrderQuery(instance, orderQueryProvider.get());
    // Each provider is asked once for each injection, and calling injectFields again overwrites
    // every field.
    injectDoneOrderModel(instance, doneOrderModelProvider.get());
  }

  /**
   * Public and static so DoneOrderListPresenterFactory can reuse it; the PendingModel goes into
   * doneOrderModel unchecked, so a null is stored as it is.
   */
  public static void injectDoneOrderModel(DoneOrderListPresenter doneOrderListPresenter, PendingModel doneOrderModel) {
    doneOrderListPresenter.doneOrderModel = doneOrderModel;
  }
}
