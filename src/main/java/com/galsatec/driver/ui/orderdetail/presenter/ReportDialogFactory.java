/*
 * Builds CargoInfoPresenter objects from four providers. The context and fragment go through the
 * presenter's constructor. Only the OrderUpdateInteractor and SHelper are set afterward, through
 * the static setters of ReportDialogMembersInjector. get() and create() both delegate to
 * newInstance and return a new presenter each time, while createWithContext builds one from plain
 * values and sets no fields.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderdetail.model.OrderUpdateInteractor;

import javax.inject.Provider;

public final class ReportDialogFactory implements dagger.internal.Factory<CargoInfoPresenter> {
    private Provider<Context> contextProvider;

    /**
     * Yields an androidx Fragment, which becomes the presenter's second constructor argument.
     */
    private Provider<androidx.fragment.app.Fragment>
            fragmentActivityProvider;

    /**
     * Supplies the OrderUpdateInteractor that is assigned to the presenter's orderDetailService
     * field.
     */
    private Provider<OrderUpdateInteractor> presenterProvider;

    private Provider<SHelper> sHelperProvider;

    public ReportDialogFactory(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentActivityProvider, Provider<OrderUpdateInteractor> presenterProvider, Provider<SHelper> sHelperProvider) {
        this.contextProvider = contextProvider;
        this.fragmentActivityProvider = fragmentActivityProvider;
        this.presenterProvider = presenterProvider;
        this.sHelperProvider = sHelperProvider;
    }

    @Override
    public CargoInfoPresenter get() {
        return newInstance(
                contextProvider,
                fragmentActivityProvider,
                presenterProvider,
                sHelperProvider);
    }

    public CargoInfoPresenter create() {
        return newInstance(
                contextProvider,
                fragmentActivityProvider,
                presenterProvider,
                sHelperProvider);
    }

    public static CargoInfoPresenter newInstance(
            Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentActivityProvider, Provider<OrderUpdateInteractor> presenterProvider, Provider<SHelper> sHelperProvider) {
        // Both constructor arguments are resolved first; the two setters run only once the
        // presenter exists.
        CargoInfoPresenter result = new CargoInfoPresenter(contextProvider.get(), fragmentActivityProvider.get());
        ReportDialogMembersInjector.setOrderDetailService(result, presenterProvider.get());
        ReportDialogMembersInjector.setSHelper(result, sHelperProvider.get());
        return result;
    }

    /**
     * Leaves orderDetailService and sHelper unset; ReportDialogMembersInjector.inject or its
     * static setters can fill them afterward.
     */
    public static CargoInfoPresenter createWithContext(
            Context context, androidx.fragment.app.Fragment fragmentActivity) {
        return new CargoInfoPresenter(context, fragmentActivity);
    }
}
