/*
 * Declares a presenter base that fixes BaseDockApptPresenter's view type to an ApptView;
 * CheckInPresenter extends it.
 */
package com.galsatec.driver.ui.appt.contract;

import com.galsatec.driver.ui.appt.presenter.BaseDockApptPresenter;

/**
 * 预约相关的Presenter接口
 *
 */
public interface ApptPresenterContract {

    public static abstract class ApptPresenter<V extends ApptContract.ApptView> extends BaseDockApptPresenter<V> {

    }
}
