/*
 * Injects the five dependencies of an already constructed OrderDetailTimelinePresenter.
 * injectMembers forwards to injectFields, which reads each Provider once. It assigns the three
 * base-class fields through BaseTimeLinePresenter_MembersInjector before model and sHelper through
 * this class's own static setters. OrderDetailTimelinePresenter_Factory.newInstance calls those
 * same setters in the same order.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.content.Context;

import com.galsatec.comm.ui.orderdetail.model.BaseTimeLineModel;
import com.galsatec.comm.ui.orderdetail.presenter.BaseTimeLinePresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderdetail.model.TimeLineInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailTimelinePresenter_MembersInjector implements MembersInjector <OrderDetailTimelinePresenter> {
    private Provider<Context>                  contextProvider;
    private Provider<androidx.fragment.app.Fragment> fragmentProvider;
    private Provider<BaseTimeLineModel> baseModelProvider;
    private Provider<TimeLineInteractor>       modelProvider;
    private Provider<SHelper>                  sHelperProvider;

    public OrderDetailTimelinePresenter_MembersInjector(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentProvider, Provider<BaseTimeLineModel> baseModelProvider, Provider<TimeLineInteractor> modelProvider, Provider<SHelper> sHelperProvider) {
        this.contextProvider = contextProvider;
        this.fragmentProvider = fragmentProvider;
        this.baseModelProvider = baseModelProvider;
        this.modelProvider = modelProvider;
        this.sHelperProvider = sHelperProvider;
    }

    @Override
    public void injectMembers(OrderDetailTimelinePresenter instance) {
        // The instance is changed in place; calling this again replaces every field with fresh
        // Provider results.
        injectFields(instance);
    }

    public void injectFields(OrderDetailTimelinePresenter instance) {
        BaseTimeLinePresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        BaseTimeLinePresenter_MembersInjector.injectMFragment(instance, fragmentProvider.get());
        // The base model is a BaseTimeLineModel, kept separate from the TimeLineInteractor set on
        // the next line, so the presenter ends up holding two model references.
        BaseTimeLinePresenter_MembersInjector.injectMModel(instance, baseModelProvider.get());
        OrderDetailTimelinePresenter_MembersInjector.injectModel(instance, modelProvider.get());
        OrderDetailTimelinePresenter_MembersInjector.injectSHelper(instance, sHelperProvider.get());
    }

    /**
     * These setters are static so the factory can set the fields without constructing this
     * injector.
     */
    public static void injectModel(OrderDetailTimelinePresenter instance, TimeLineInteractor model) {
        instance.model = model;
    }

    /**
     * Direct field assignment requires the presenter's sHelper field to be accessible from this
     * package.
     */
    public static void injectSHelper(OrderDetailTimelinePresenter instance, SHelper sHelper) {
        instance.sHelper = sHelper;
    }
}
