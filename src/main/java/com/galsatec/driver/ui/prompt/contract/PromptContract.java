/*
 * Groups the prompt screen's three roles: an abstract presenter tied through BasePresenter to
 * PromptView, an empty model type, and a view that can be told to dismiss the prompt.
 */
package com.galsatec.driver.ui.prompt.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface PromptContract {

    abstract class PromptPresenter extends BasePresenter<PromptView> {
    }

    interface PromptModel extends BaseModel {
    }
    interface PromptView extends BaseView {
        /**
         * 退出引导
         */
        void dismissPrompt();
    }
}
