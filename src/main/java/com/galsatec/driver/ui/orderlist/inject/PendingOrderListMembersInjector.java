/*
 * Fills the dependency fields of an already constructed PendingOrderListPresenter from six
 * providers. injectMembers delegates to injectFields. injectFields reads one value from each
 * provider, hands five of them to the static helpers on TabOrderListMembersInjector, and stores
 * the pickup model through setPickupRepository. PendingOrderListPresenterFactory calls the same
 * helpers in the same order, so both places have to change together.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;
import com.galsatec.driver.ui.orderlist.model.PickupModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingOrderListMembersInjector implements MembersInjector<PendingOrderListPresenter> {
  private Provider<Context> context;

  /**
   * Despite its name, this provider yields a Fragment, which injectFields passes to
   * injectFragment.
   */
  private Provider<androidx.fragment.app.Fragment> activity;

  private Provider<SHelper> sHelper;

  private Provider<IntentUtils> intentUtils;

  private Provider<BaseOrderModel> orderListRepository;

  private Provider<PickupModel> pickupRepository;

  public PendingOrderListMembersInjector(Provider<Context> context, Provider<androidx.fragment.app.Fragment> activity, Provider<SHelper> sHelper, Provider<IntentUtils> intentUtils, Provider<BaseOrderModel> orderListRepository, Provider<PickupModel> pickupRepository) {
    this.context = context;
    this.activity = activity;
    this.sHelper = sHelper;
    this.intentUtils = intentUtils;
    this.orderListRepository = orderListRepository;
    this.pickupRepository = pickupRepository;
  }

  @Override
  public void injectMembers(PendingOrderListPresenter instance) {
    injectFields(instance);
  }

  /**
   * Calls get() on each provider exactly once per call, in a fixed order that ends with the pickup
   * model. If a provider throws, the fields before it are already set and the later ones stay
   * untouched.
   */
  public void injectFields(PendingOrderListPresenter instance) {
    TabOrderListMembersInjector.injectContext(instance, context.get());
    TabOrderListMembersInjector.injectFragment(instance, activity.get());
    TabOrderListMembersInjector.injectDataHelper(instance, sHelper.get());
    TabOrderListMembersInjector.injectIntentUtils(instance, intentUtils.get());
    TabOrderListMembersInjector.injectOrderQuery(instance, orderListRepository.get());
    setPickupRepository(instance, pickupRepository.get());
  }

  /**
   * Public and static so PendingOrderListPresenterFactory.newInstance can reuse it. It assigns the
   * field directly, so the field has to be visible from this package, and a null argument is
   * stored as is.
   */
  public static void setPickupRepository(PendingOrderListPresenter instance, PickupModel pickupRepository) {
    instance.pickupRepository = pickupRepository;
  }
}
