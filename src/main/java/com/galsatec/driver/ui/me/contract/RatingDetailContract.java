/*
 * Defines the rating detail roles. The view shows the personal statistic and takes paging
 * callbacks for refresh end, load-more end, no more data and list changes. The abstract presenter
 * is typed to that view.
 */
package com.galsatec.driver.ui.me.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.bean.me.PersonalStatistic;

public interface RatingDetailContract {

  interface Model extends BaseModel {

  }

  interface View2 extends BaseView {

    void showStatistic(PersonalStatistic personalStatistic);

    void stopRefreshing();

    void stopLoadingMore();

    void setNoMoreData();

    void notifyDataChanged();
  }

  abstract class Presenter extends BasePresenter<View2> {

  }
}
