/*
 * Groups the web page screen's view interface, an empty model interface and an abstract presenter
 * base. The presenter base is typed to the view, so presenters call loadUrl and setPageTitle on
 * mView.
 */
package com.galsatec.driver.ui.webview.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 网页页面的Contract
 */

public interface WebViewContract {
    interface WebViewView extends BaseView {
        /**加载网页*/
        void loadUrl(String url);

        /**设置页面标题*/
        void setPageTitle(String title);
    }

    interface WebModel extends BaseModel {

    }

    abstract class WebViewPresenterBase extends BasePresenter<WebViewView> {

    }

}
