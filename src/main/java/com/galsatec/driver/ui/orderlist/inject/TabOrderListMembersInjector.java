/*
 * Fills the five fields that every TabOrderListPresenter has, whatever its view type V. Dagger
 * calls injectMembers, which hands off to injectFields. That method takes one object from each
 * provider and passes it to a static setter that writes the matching field. The public static
 * setters are the shared building blocks: DoneOrderListMembersInjector and both the Done and Epod
 * presenter factories call them for these five fields before they set their own.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.contract.ListContract;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Generic in V so the one injector serves presenters for any ListContract.View2 view; the setters
 * are generic methods for the same reason, since static members cannot use the class's V.
 */
public final class TabOrderListMembersInjector<V extends ListContract.View2> implements MembersInjector<TabOrderListPresenter<V>> {
  private Provider<Context> contextProvider;
  private Provider<androidx.fragment.app.Fragment> fragmentProvider;
  private Provider<SHelper> dataHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<BaseOrderModel> orderQueryProvider;

  /**
   * Keeps the providers unresolved until injectFields runs.
   */
  public TabOrderListMembersInjector(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentProvider, Provider<SHelper> dataHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseOrderModel> orderQueryProvider) {
    this.contextProvider = contextProvider;
    this.fragmentProvider = fragmentProvider;
    this.dataHelperProvider = dataHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.orderQueryProvider = orderQueryProvider;
  }

  @Override
  public void injectMembers(TabOrderListPresenter<V> instance) {
    injectFields(instance);
  }

  /**
   * Each provider's get() is called once for each injection; the setters never read one another's
   * fields, so their order does not matter.
   */
  public void injectFields(TabOrderListPresenter<V> instance) {
    injectContext(instance, contextProvider.get());
    injectFragment(instance, fragmentProvider.get());
    injectDataHelper(instance, dataHelperProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
    injectOrderQuery(instance, orderQueryProvider.get());
  }

  /**
   * Writes directly into the presenter's field with no null check, replacing any value already
   * there.
   */
  public static <V extends ListContract.View2> void injectContext(TabOrderListPresenter<V> tabOrderListPresenter, Context context) {
    tabOrderListPresenter.context = context;
  }

  public static <V extends ListContract.View2> void injectFragment(TabOrderListPresenter<V> tabOrderListPresenter, androidx.fragment.app.Fragment fragment) {
    tabOrderListPresenter.fragment = fragment;
  }

  public static <V extends ListContract.View2> void injectDataHelper(TabOrderListPresenter<V> tabOrderListPresenter,
      SHelper dataHelper) {
    tabOrderListPresenter.dataHelper = dataHelper;
  }

  public static <V extends ListContract.View2> void injectIntentUtils(TabOrderListPresenter<V> tabOrderListPresenter,
      IntentUtils intentUtils) {
    tabOrderListPresenter.intentUtils = intentUtils;
  }

  /**
   * The BaseOrderModel is stored in the orderQuery field that every tab-list presenter has.
   */
  public static <V extends ListContract.View2> void injectOrderQuery(TabOrderListPresenter<V> tabOrderListPresenter,
      BaseOrderModel orderQuery) {
    tabOrderListPresenter.orderQuery = orderQuery;
  }
}
