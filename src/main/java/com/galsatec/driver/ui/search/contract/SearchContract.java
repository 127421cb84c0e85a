/*
 * Groups the view, model and abstract presenter types of the order search screen. The view
 * declares the hooks a presenter uses to read the keyword, toggle loading and append mode, and
 * redraw the list.
 */
package com.galsatec.driver.ui.search.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface SearchContract {

    interface SearchView extends BaseView {

        /**
         * 显示空数据视图。
         */
        void showEmptyView();

        void setKeyword(String keyword);

        void requestOrders(boolean showProgress);

        String getKeyword();

        void setLoading(boolean isLoading);

        void refreshAdapter();

        void setAppendMode(boolean appendMode);
    }

    interface SearchModel extends BaseModel {

    }

    abstract class SearchBasePresenter extends BasePresenter<SearchView> {

    }
}
