/*
 * Base for presenters bound to ApptCheckView. Each subclass decides what happens when the check
 * button is clicked.
 */
package com.galsatec.driver.ui.appt.presenter;

import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.driver.ui.appt.contract.ApptCheckContract;

/**
 * ApptCheckActivity的Presenter基类：点击签到/签退按钮
 */
public abstract class ApptCheckPresenter extends BasePresenter<ApptCheckContract.ApptCheckView> {

    public abstract void onCheckClick();
}
