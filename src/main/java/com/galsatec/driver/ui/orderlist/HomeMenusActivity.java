/*
 * Shows every home menu entry at once. start packs the given items into the launching intent,
 * setupView tells the menu view to expand all, and showMenuItems hands it the presenter's item
 * list and redraws. The other methods report loading, toasts and status dialogs for the presenter.
 */
package com.galsatec.driver.ui.orderlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;
import com.galsatec.driver.geo.ConnectionUtils;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.orderlist.contract.EPodContract;
import com.galsatec.driver.ui.orderlist.header.HomeMenuView;
import com.galsatec.driver.ui.orderlist.inject.HomeMenuPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 首页全部功能菜单（"更多"）
 */
public class HomeMenusActivity extends BaseMvpActivity<HomeMenuPresenter> implements EPodContract.View2 {

    @Inject HomeMenuPresenter presenter;

    HomeMenuView menuView;

    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only that
     * type, and a null list throws here. Whoever reads the extra has to use the same key string.
     */
    public static void start(Context context, List<IconItemDetail> items) {
        Intent intent = new Intent(context, HomeMenusActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_HOME_MENU", new ArrayList<>(items));
        context.startActivity(intent);
    }

    @Override public int getLayoutResId() {
        return R.layout.activity_home_menus;
    }

    @Override public void initView() {
        menuView = (HomeMenuView) findViewById(R.id.home_menu_view);
    }

    @Override public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override public void setupView() {
        setDisplayHomeAsUpEnabled(true);
        setTitleRes2(R.string.all_functions);
        // Expand-all is set here, before showMenuItems supplies any items.
        menuView.setExpandAll(true);
    }

    /**
     * The items are set first so that refreshItems works on the new list.
     */
    @Override public void showMenuItems() {
        menuView.setIconItemDetails(presenter.getHomeMenuItems());
        menuView.refreshItems();
    }

    @Override public void showLoading(String message) {
        initProgressDialog(message);
        progressDialog.show();
    }

    /**
     * Guarded because no progress dialog exists until showLoading has run.
     */
    @Override public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override public void showToastMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override public void onExit() {
        finish();
    }

    @Override public void showStatusDialog(StatusDialog.StatusType statusType, String message,
                                           DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(statusType)
                .setMsgInfo(message)
                .setDismissListener(listener)
                .show();
    }

    @Override public void hideStatusDialog() {
        dimissStatusDialog();
    }

    /**
     * Reports whether GPS is on, as checked by ConnectionUtils for this context.
     */
    @Override public boolean openedGps() {
        return ConnectionUtils.checkGpsEnabled(this);
    }
}
