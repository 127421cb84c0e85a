/*
 * Groups the account info screen's view, model and presenter types; the view only receives state
 * through setters (title resource, display name, loading flag, account text), while the model and
 * presenter add nothing to their base types.
 */
package com.galsatec.driver.ui.settings.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 账户信息页面的Contract
 */

public interface AccountInfoContract {
    interface AccountInfoView extends BaseView {
        /**设置标题*/
        void setTitleRes(int titleRes);

        /**设置名称*/
        void setDisplayName(String name);

        /**设置加载状态*/
        void setLoading(boolean isLoading);

        /**设置账户信息*/
        void setAccountInfo(String text);
    }

    interface AccountInfoModel extends BaseModel {

    }

    abstract class AccountInfoPresenter extends BasePresenter<AccountInfoView> {

    }

}
