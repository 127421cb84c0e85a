/*
 * Order details screen built as tabs in a ViewPager, with OrderDetailsPresenter deciding which
 * tabs exist. The presenter supplies titles and fragments through showPhotoList, adds tabs through
 * clearPhotos, and sets the title through addPhoto. It reads and moves the current tab with
 * getPhotoCount and setPhotoCount. Page changes are reported back through onTabSelected. Back
 * presses, including the toolbar up arrow, ask for confirmation when the presenter reports unsaved
 * changes and then leave the exit to presenter.onBack.
 */
package com.galsatec.driver.ui.orderdetail;

import android.content.DialogInterface;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.galsatec.comm.bean.AutoOperation;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.TabPagerAdapter;
import com.galsatec.driver.geo.ConnectionUtils;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.orderdetail.contract.PhotoListContract;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailsPresenter;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * 订单详情：详情 / 货物 / 时间轴 (/ 聊天) 标签页
 */
public class OrderDetailsActivity extends BaseMvpActivity<OrderDetailsPresenter> implements PhotoListContract.PhotoListView {

    /**
     * Injected in initInjector; every tab change and back press goes through it.
     */
    @Inject OrderDetailsPresenter presenter;

    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;

    @Override public int getLayoutResId() {
        return R.layout.activity_order_details;
    }

    @Override public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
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
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                // Each swipe or tab tap reports the new index to the presenter.
                presenter.onTabSelected(position);
            }
        });
    }

    /**
     * 打开详情后自动执行的操作(如定位到时间轴节点)
     */
    public AutoOperation getAutoOperation() {
        Serializable operation = getIntent().getSerializableExtra("EXTRA_AUTO_OPERATION");
        // Returns null when the extra is missing or holds another type.
        return operation instanceof AutoOperation ? (AutoOperation) operation : null;
    }

    /**
     * 显示标签页
     */
    @Override public void showPhotoList(List<String> titles, List<Fragment> fragments, int startIndex) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        // The limit equals the tab count, so every tab fragment stays alive: with 4 fragments,
        // swiping never recreates one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        // The start tab is selected last, once tabs and pages exist.
        viewPager.setCurrentItem(startIndex);
    }

    /**
     * 标签页有增加(聊天)
     */
    @Override public void clearPhotos() {
        // Requires showPhotoList to have created pagerAdapter first; the limit then follows the
        // new count, e.g. 3 tabs becoming 4.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    /**
     * 标题显示运单号
     */
    @Override public void addPhoto(String orderNumber) {
        setTitleText(orderNumber);
    }

    /**
     * 当前标签页
     */
    @Override public int getPhotoCount() {
        // Returns the current tab index, not a count.
        return viewPager.getCurrentItem();
    }

    /**
     * 切换到某个标签页
     */
    @Override public void setPhotoCount(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow takes the same path as the hardware back, including the unsaved-changes
        // prompt.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        // With unsaved changes, presenter.onBack runs only after confirming, and cancel keeps the
        // screen; super.onBackPressed is never called, so the presenter handles leaving.
        if (presenter.hasUnsavedChanges()) {
            MaterialDialogUtils.createBaseBuilder(this)
                    .content(R.string.unsaved_changes_tip)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            presenter.onBack();
                        }
                    })
                    .show();
        } else {
            presenter.onBack();
        }
    }

    @Override public void showLoading(String message) {
        // initProgressDialog prepares the progressDialog field before it is shown.
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override public void hideLoading() {
        // progressDialog is null until showLoading has run once.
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
        // Reuses the base activity's status dialog, resetting type, message and listener on each
        // call.
        getStatusDialog().setStuteType(statusType)
                .setMsgInfo(message)
                .setDismissListener(listener)
                .show();
    }

    @Override public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override public boolean openedGps() {
        // Reports whether GPS is enabled, as checked by ConnectionUtils.
        return ConnectionUtils.checkGpsEnabled(this);
    }
}
