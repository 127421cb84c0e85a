/*
 * Fills the five dependency fields of an existing TabOrderListPresenter2 from held providers.
 * injectMembers delegates to injectFields, which reads each provider once and writes the value
 * through one static setter per field. The setters are public and static so
 * TabOrderListPresenterFactory.newInstance can reuse them. Both places set the fields in the same
 * order (context, activity, tab model, helper, intent utilities), and a new field has to be added
 * to both.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.NearbyModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabOrderListMembersInjector2 implements MembersInjector<TabOrderListPresenter2> {
    private Provider<Context> context;

    /**
     * Unlike the pending-order injector, which supplies a Fragment, this presenter receives an
     * Activity.
     */
    private Provider<Activity> activity;

    private Provider<NearbyModel> tabRepository;

    private Provider<SHelper> sHelper;

    private Provider<IntentUtils> intentUtils;

    public TabOrderListMembersInjector2(Provider<Context> context, Provider<Activity> activity, Provider<NearbyModel> tabRepository, Provider<SHelper> sHelper, Provider<IntentUtils> intentUtils) {
        this.context = context;
        this.activity = activity;
        this.tabRepository = tabRepository;
        this.sHelper = sHelper;
        this.intentUtils = intentUtils;
    }

    @Override
    public void injectMembers(TabOrderListPresenter2 instance) {
        injectFields(instance);
    }

    /**
     * A provider that throws stops the sequence, leaving the fields after it unset.
     */
    public void injectFields(TabOrderListPresenter2 instance) {
        setContext(instance, context.get());
        setActivity(instance, activity.get());
        setTabRepository(instance, tabRepository.get());
        setSHelper(instance, sHelper.get());
        setIntentUtils(instance, intentUtils.get());
    }

    /**
     * Each setter assigns the presenter's field directly, so that field has to be visible from
     * this package; a null argument is stored as is.
     */
    public static void setContext(TabOrderListPresenter2 instance, Context context) {
        instance.context = context;
    }

    public static void setActivity(TabOrderListPresenter2 instance, Activity activity) {
        instance.activity = activity;
    }

    public static void setTabRepository(TabOrderListPresenter2 instance, NearbyModel tabRepository) {
        instance.tabRepository = tabRepository;
    }

    public static void setSHelper(TabOrderListPresenter2 instance, SHelper sHelper) {
        instance.sHelper = sHelper;
    }

    public static void setIntentUtils(TabOrderListPresenter2 instance, IntentUtils intentUtils) {
        instance.intentUtils = intentUtils;
    }
}
