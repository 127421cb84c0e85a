/*
 * Creates TabOrderListPresenter2 instances wired with all five dependencies. get() delegates to
 * create(), which passes the stored providers to the static newInstance. newInstance builds the
 * presenter with its no-argument constructor and assigns each field through the
 * TabOrderListMembersInjector2 setters.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.NearbyModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabOrderListPresenterFactory implements Factory<TabOrderListPresenter2> {
    private Provider<Context> context;

    private Provider<Activity> activity;

    private Provider<NearbyModel> tabRepository;

    private Provider<SHelper> sHelper;

    private Provider<IntentUtils> intentUtils;

    public TabOrderListPresenterFactory(Provider<Context> context, Provider<Activity> activity, Provider<NearbyModel> tabRepository, Provider<SHelper> sHelper, Provider<IntentUtils> intentUtils) {
        this.context = context;
        this.activity = activity;
        this.tabRepository = tabRepository;
        this.sHelper = sHelper;
        this.intentUtils = intentUtils;
    }

    @Override
    public TabOrderListPresenter2 get() {
        return create();
    }

    public TabOrderListPresenter2 create() {
        return newInstance(context, activity, tabRepository, sHelper, intentUtils);
    }

    /**
     * Reads each provider once, in the same order as TabOrderListMembersInjector2.injectFields.
     * Every call returns a distinct presenter holding the values fetched on that call; if a
     * provider throws, no presenter is returned.
     */
    public static TabOrderListPresenter2 newInstance(Provider<Context> context, Provider<Activity> activity, Provider<NearbyModel> tabRepository, Provider<SHelper> sHelper, Provider<IntentUtils> intentUtils) {
        TabOrderListPresenter2 instance = new TabOrderListPresenter2();
        TabOrderListMembersInjector2.setContext(instance, context.get());
        TabOrderListMembersInjector2.setActivity(instance, activity.get());
        TabOrderListMembersInjector2.setTabRepository(instance, tabRepository.get());
        TabOrderListMembersInjector2.setSHelper(instance, sHelper.get());
        TabOrderListMembersInjector2.setIntentUtils(instance, intentUtils.get());
        return instance;
    }

    /**
     * Skips every setter, leaving all five fields at their defaults until something such as
     * TabOrderListMembersInjector2.injectMembers fills them.
     */
    public static TabOrderListPresenter2 createEmpty() {
        return new TabOrderListPresenter2();
    }
}
