/*
 * Presents the home menu. init copies the icon items passed in the launching intent under the
 * EXTRA_HOME_MENU key into homeMenuItems, and startLogic then asks the view to show them. The view
 * reads the items back through getHomeMenuItems. All five collaborators are field-injected, so
 * init has to run after injection because it reads intentUtils.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.contract.EPodContract;
import com.galsatec.driver.ui.orderlist.model.EPodModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeMenuPresenter extends EPodContract.Presenter {
    @Inject
    @ContextLife("Activity")
    Context context;
    @Inject
    Activity activity;
    @Inject
    EPodModel model;
    @Inject
    SHelper sHelper;
    @Inject
    IntentUtils intentUtils;
    /**
     * Starts empty, and a missing or empty extra leaves it empty, so the view may receive an empty
     * list.
     */
    List<IconItemDetail> homeMenuItems = new ArrayList<>();

    @Inject
    public HomeMenuPresenter() {

    }

    @Override
    public void init() {
        List<IconItemDetail> homeMenu = intentUtils.getParcelableArrayListExtra("EXTRA_HOME_MENU");
        if (homeMenu != null && homeMenu.size() > 0) {
            homeMenuItems.addAll(homeMenu);
        }
    }

    @Override
    public void startLogic() {
        mView.showMenuItems();
    }

    public List<IconItemDetail> getHomeMenuItems() {
        return homeMenuItems;
    }
}
