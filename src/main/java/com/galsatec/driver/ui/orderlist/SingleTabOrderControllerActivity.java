/*
 * Hosts one order list fragment with sort, filter and refresh buttons. The sort and filter choices
 * are built from the presenter's check items, and every choice goes back to the presenter. The
 * presenter then swaps the fragment, title and messages through the View2 calls. A sort pick
 * applies at once, while filter toggles are collected until the confirm button.
 */
package com.galsatec.driver.ui.orderlist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.galsatec.comm.adapter.TextCheckAdapter;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.ConnectionUtils;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.orderlist.contract.TabContract;
import com.galsatec.driver.ui.orderlist.fragment.AbTabOrderListFragment;
import com.galsatec.driver.ui.orderlist.inject.TabOrderListPresenter2;

import java.util.List;

import javax.inject.Inject;

/**
 * 单个订单列表页（tabtype = pickup / intransit / epod / done），带排序、筛选
 */
public class SingleTabOrderControllerActivity extends BaseMvpActivity<TabOrderListPresenter2> implements TabContract.View2 {

    /**
     * Injected before initPresenter runs, which hands it to the base class and registers this
     * activity as its view.
     */
    @Inject TabOrderListPresenter2 presenter;
    @Inject SHelper sHelper;

    Button sortButton;
    Button filterButton;
    Button refreshButton;

    @Override public int getLayoutResId() {
        return R.layout.activity_single_tab_order;
    }

    @Override public void initView() {
        sortButton = (Button) findViewById(R.id.btn_sort);
        filterButton = (Button) findViewById(R.id.btn_filter);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
    }

    @Override public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    /**
     * All three handlers use presenter and the bound buttons, so this must follow initView and
     * initPresenter.
     */
    @Override public void setupView() {
        setDisplayHomeAsUpEnabled(true);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showSortDialog();
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showFilterDialog();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.refreshList();
            }
        });
    }

    /**
     * Turns the sort items into dialog labels and finds the preselected one; -1 tells AlertDialog
     * that nothing is selected. For items A (unchecked), B (checked) and C (unchecked), checked
     * becomes 1; if several items are checked, the last one wins.
     */
    private void showSortDialog() {
        List<TextCheckAdapter.CheckItem> items = presenter.getSortItems();
        String[] names = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).content;
            if (items.get(i).isChecked) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.sort)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        presenter.selectSort(which);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * syncFilterChecks is called before the items are read, so any changes it makes to their check
     * states are what the dialog starts with.
     */
    private void showFilterDialog() {
        presenter.syncFilterChecks();
        final List<TextCheckAdapter.CheckItem> items = presenter.getFilterItems();
        String[] names = new String[items.size()];
        boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).content;
            checked[i] = items.get(i).isChecked;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.filter)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        items.get(which).isChecked = isChecked;
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        presenter.applyFilters();
                    }
                })
                .show();
    }

    /**
     * Replaces whatever fragment sits in the container; commit is asynchronous, so the new
     * fragment is attached after this method returns.
     */
    @Override public void showTabFragment(AbTabOrderListFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit();
    }

    @Override public void showTitle(String title) {
        setTitleText(title);
    }

    @Override public void showSubtitle(String str) {
    }

    /**
     * Skips null or empty messages, so no blank toast appears.
     */
    @Override public void showMessage3(String msg) {
        if (msg != null && msg.length() > 0) {
            showToastMessage(msg);
        }
    }

    @Override public void showLoading(String message) {
        initProgressDialog(message);
        progressDialog.show();
    }

    /**
     * Guarded because the progress dialog exists only after showLoading has built it.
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

    /**
     * Configures the shared status dialog in one chain; the listener is called when the dialog is
     * dismissed.
     */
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

    @Override public boolean openedGps() {
        return ConnectionUtils.checkGpsEnabled(this);
    }
}
