/*
 * Declares the view, model and presenter for the ID card check screen; the view hands out its name
 * and ID number TextView widgets rather than strings, and can clear both fields at once.
 */
package com.galsatec.driver.ui.settings.contract;

import android.widget.TextView;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 身份证验证页面的Contract
 */

public interface IdCardContract {
    interface IdCardView extends BaseView {
        /**获取用户名view*/
        TextView getNameView();

        /**获取身份证号view*/
        TextView getIdNumberView();

        /**重置用户名与身份证号*/
        void resetFields();
    }

    interface IdCardModel extends BaseModel {

    }

    abstract class IdCardPresenter extends BasePresenter<IdCardView> {

    }

}
