/*
 * Declares what a home screen presenter can push to its view: counts, icon items, tab titles with
 * their fragments, refresh state, a no-trucks notice, error text and advertisements. The model and
 * presenter add nothing beyond their base types.
 */
package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.bean.homeconfig.AdvertisementSide;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;

import java.util.List;

public interface HomeContract {
    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View2> {

    }

    interface View2 extends BaseView {
        public void showCounts(int unreadCount, int changeCount);
        public void showIconItems(List<IconItemDetail> items);
        /**
         * HomeModel's getTabTitles and getTabFragments each build four entries in matching order,
         * which suits this call pairing titles with fragments by position.
         */
        public void setTabs(List<String> titles, List<androidx.fragment.app.Fragment> fragments);
        public void setRefreshing(boolean refreshing);
        public void showNoTrucks();
        void showError5(String msg);
        void showAdvertisements(List<AdvertisementSide> items);
    }

}
