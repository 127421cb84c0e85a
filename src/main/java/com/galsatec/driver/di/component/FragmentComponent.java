/*
 * Declares one inject overload per fragment type. The implementation fills each fragment's
 * presenter fields from a FragmentModule and from values exposed by an AppComponent, which must
 * both be supplied before building.
 */
package com.galsatec.driver.di.component;

import com.galsatec.comm.di.module.FragmentModule;
import com.galsatec.comm.di.scope.PerFragment;
import com.galsatec.driver.ui.me.fragment.MeFragment;
import com.galsatec.driver.ui.orderdetail.fragment.CargoInfoFragment;
import com.galsatec.driver.ui.orderdetail.fragment.ChatFragment;
import com.galsatec.driver.ui.orderdetail.fragment.DetailFragment;
import com.galsatec.driver.ui.orderdetail.fragment.TimeLineFragment;
import com.galsatec.driver.ui.orderlist.fragment.DoneFragment;
import com.galsatec.driver.ui.orderlist.fragment.EPodFragment;
import com.galsatec.driver.ui.orderlist.fragment.InTransitFragment;
import com.galsatec.driver.ui.orderlist.fragment.OrderTabFragment;
import com.galsatec.driver.ui.orderlist.fragment.PendingFragment;
import com.galsatec.driver.ui.settings.fragment.SettingsFragment;

import dagger.Component;

/**
 * The AppComponent is a dependency, not a subcomponent, so only values it exposes through getters
 * can be supplied to these fragments.
 */
@PerFragment
@Component(modules = FragmentModule.class, dependencies = AppComponent.class)
public interface FragmentComponent {

  /**
   * Overloads are resolved by the argument's compile-time type. A fragment held only as a plain
   * Fragment matches none of them and fails to compile.
   */
  void inject(MeFragment meFragment);

  void inject(CargoInfoFragment cargoInfoFragment);

  void inject(ChatFragment chatFragment);

  void inject(DetailFragment detailFragment);

  void inject(SettingsFragment settingsFragment);

  void inject(OrderTabFragment orderTabFragment);

  void inject(TimeLineFragment timeLineFragment);

  void inject(DoneFragment doneFragment);

  void inject(EPodFragment ePodFragment);

  void inject(InTransitFragment inTransitFragment);

  void inject(PendingFragment pendingFragment);
}
