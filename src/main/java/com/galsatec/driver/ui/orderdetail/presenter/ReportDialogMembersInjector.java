/*
 * Fills the two field-injected dependencies of an existing CargoInfoPresenter. injectMembers
 * delegates to inject, which takes one value from each stored provider and assigns it through the
 * static setters, the same ones ReportDialogFactory.newInstance calls.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderdetail.model.OrderUpdateInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportDialogMembersInjector implements MembersInjector<CargoInfoPresenter> {
    private Provider<OrderUpdateInteractor> presenterProvider;

    private Provider<SHelper> sHelperProvider;

    public ReportDialogMembersInjector(Provider<OrderUpdateInteractor> presenterProvider, Provider<SHelper> sHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.sHelperProvider = sHelperProvider;
    }

    @Override
    public void injectMembers(CargoInfoPresenter instance) {
        inject(instance);
    }

    /**
     * Context and fragment are not touched here; the presenter gets them only through its
     * constructor.
     */
    public void inject(CargoInfoPresenter instance) {
        ReportDialogMembersInjector.setOrderDetailService(instance, presenterProvider.get());
        ReportDialogMembersInjector.setSHelper(instance, sHelperProvider.get());
    }

    public static void setOrderDetailService(
            CargoInfoPresenter instance, OrderUpdateInteractor orderDetailService) {
        // The interactor lands in a field named orderDetailService; this direct assignment needs
        // that field to be visible within this package.
        instance.orderDetailService = orderDetailService;
    }

    public static void setSHelper(CargoInfoPresenter instance, SHelper sHelper) {
        instance.sHelper = sHelper;
    }
}
