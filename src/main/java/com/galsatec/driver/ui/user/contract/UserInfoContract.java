/*
 * Groups the driver app's user-info model, view and presenter types, each an empty specialisation
 * of the shared IUserInfoContract and IUserInfoPresenter types.
 */
package com.galsatec.driver.ui.user.contract;

import com.galsatec.comm.ui.user.contract.IUserInfoContract;
import com.galsatec.comm.ui.user.presenter.IUserInfoPresenter;

public interface UserInfoContract {
    interface UserInfoModel extends IUserInfoContract.Model {
    }

    interface UserInfoView extends IUserInfoContract.View {
    }

    abstract class UserInfoPresenter<V extends UserInfoContract.UserInfoView> extends IUserInfoPresenter<V> {
    }
}
