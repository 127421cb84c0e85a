/*
 * Hosts the main screen: a four-tab bottom bar whose selection shows one of four fragments stacked
 * in one container and hides the rest. An injected MainPresenter drives it through the
 * MainContractView methods. initPresenter wires the presenter, and setupTabs builds the tab
 * controller, the fragment list and the fragment transactions. After that, the tab listener
 * forwards every selection to the presenter. The saved-state bundle is captured before the base
 * onCreate runs and is exposed through getSavedState, and the selected tab index is written into
 * it on save.
 */
package com.galsatec.driver.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottombar.Controller;
import com.galsatec.comm.view.bottombar.PagerBottomTabLayout;
import com.galsatec.comm.view.bottombar.TabItemBuilder;
import com.galsatec.comm.view.bottombar.listener.OnTabItemSelectListener;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.event.UpdateRedPacketEvent;
import com.galsatec.driver.service.location.LocationReporter;
import com.galsatec.driver.ui.BaseMvpActivity;
import com.galsatec.driver.ui.fragments.TenderListFragment;
import com.galsatec.driver.ui.main.contract.MainContract;
import com.galsatec.driver.ui.main.presenter.MainPresenter;
import com.galsatec.driver.ui.me.fragment.MeFragment;
import com.galsatec.driver.ui.orderlist.fragment.OrderTabFragment;
import com.galsatec.driver.ui.settings.fragment.SettingsFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.MainContractView {

    /**
     * Null until setupTabs runs; onSaveInstanceState checks tabController for that reason.
     */
    PagerBottomTabLayout tabLayout;
    @Inject
    MainPresenter presenter;
    Controller tabController;
    int primaryColor;
    /**
     * Index order matches the tab order (orders, tenders, me, settings), and the select listener
     * relies on that to map a tab index to its fragment.
     */
    List<Fragment> fragments;

    /**
     * Key under which onSaveInstanceState stores the selected tab index; the bundle reaches the
     * presenter through getSavedState.
     */
    private static final String EXTRA_TAB_IDX = "EXTRA_TAB_IDX";
    Bundle savedState;

    /**
     * A null context makes this a silent no-op. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * MainActivity in the task forward and clears the activities above it, instead of stacking a
     * second copy.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_EXIT", true);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initInjector() {
        getComponent().inject(this);
    }

    @Override
    public void initView() {
        tabLayout = (PagerBottomTabLayout) findViewById(R.id.tab);
    }

    @Override
    public void init() {
        super.init();
        primaryColor = AppCompat.getColor(R.color.primary, this);
    }

    @Override
    public void setupView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so that getSavedState already returns the bundle (null on a
        // fresh start) for anything reached from the base class's onCreate.
        setSavedState(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity returns from the stopped state, so the presenter can
        // re-check on every return.
        presenter.exitIfForceUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public void setupTabs(List<String> tabTiles, int selectedIndex) {
        // tabTiles must hold at least four titles, read by index 0 to 3; a shorter list throws
        // IndexOutOfBoundsException here.
        tabController = tabLayout.builder()
                .setDefaultColor(Color.WHITE)
                .addTabItem(createTabItem(R.drawable.tab_order_white, R.drawable.tab_order_yellow, tabTiles.get(0)))
                .addTabItem(createTabItem(R.drawable.tab_tender_white, R.drawable.tab_tender_yellow, tabTiles.get(1)))
                .addTabItem(createTabItem(R.drawable.tab_profile_white, R.drawable.tab_profile_yellow, tabTiles.get(2)))
                .addTabItem(createTabItem(R.drawable.tab_settings_white, R.drawable.tab_settings_yellow, tabTiles.get(3)))
                .build();
        tabController.addTabItemClickListener(tabSelectListener);

        // New fragment instances are created on every call, so any instances the FragmentManager
        // restored must be removed first.
        fragments = new ArrayList<>();
        fragments.add(new OrderTabFragment());
        fragments.add(new TenderListFragment());
        fragments.add(new MeFragment());
        fragments.add(new SettingsFragment());

        final FragmentManager fm = getSupportFragmentManager();

        // After a process or configuration restore, the FragmentManager re-adds the old fragments
        // under these tags. Without removing them, the new instances would be added on top of them
        // in the same container.
        if (getSavedState() != null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            final Fragment ft0 = fm.findFragmentByTag("OrderTabFragment");
            final Fragment ft1 = fm.findFragmentByTag("TendersFragment");
            final Fragment ft2 = fm.findFragmentByTag("MeFragment");
            final Fragment ft3 = fm.findFragmentByTag("SettingsFragment");

            // Drop the fragments restored from the saved state before adding new ones
            if (ft0 != null) ft.remove(ft0);
            if (ft1 != null) ft.remove(ft1);
            if (ft2 != null) ft.remove(ft2);
            if (ft3 != null) ft.remove(ft3);
            // The removal is committed as its own transaction before the add transaction below, so
            // the tags are freed in that order.
            ft.commit();
        }

        // All four fragments go into the same frameLayout container, so they overlap until the
        // select listener hides every one but the chosen one.
        FragmentTransaction ft = fm.beginTransaction();

        Fragment orderFragment = fragments.get(0);
        // ft.add is evaluated as an argument, so the fragment is added to the transaction before
        // the wrapping call receives the result; the tag strings must match the lookups above.
        VdsAgent.onFragmentTransactionAdd(ft, R.id.frameLayout, orderFragment, "OrderTabFragment",
                ft.add(R.id.frameLayout, orderFragment, "OrderTabFragment"));
        Fragment tendersFragment = fragments.get(1);
        VdsAgent.onFragmentTransactionAdd(ft, R.id.frameLayout, tendersFragment, "TendersFragment",
                ft.add(R.id.frameLayout, tendersFragment, "TendersFragment"));
        Fragment meFragment = fragments.get(2);
        VdsAgent.onFragmentTransactionAdd(ft, R.id.frameLayout, meFragment, "MeFragment",
                ft.add(R.id.frameLayout, meFragment, "MeFragment"));
        Fragment settingsFragment = fragments.get(3);
        VdsAgent.onFragmentTransactionAdd(ft, R.id.frameLayout, settingsFragment, "SettingsFragment",
                ft.add(R.id.frameLayout, settingsFragment, "SettingsFragment"));

        ft.commit();

        // Hands the initial index to the controller; showing the matching fragment is left to the
        // select listener.
        selectTab(selectedIndex);
    }

    /**
     * Reads primaryColor as the selected colour, so init must have set it before setupTabs runs;
     * otherwise the int default 0 is used.
     */
    private TabItemBuilder createTabItem(int defaultIcon, int selectedIcon, String text) {
        return new TabItemBuilder(this).create()
                .setDefaultIcon(defaultIcon)
                .setSelectedIcon(selectedIcon)
                .setText(text)
                .setSelectedColor(primaryColor)
                .setSupportScale(true)
                .build();
    }

    OnTabItemSelectListener tabSelectListener = new OnTabItemSelectListener() {
        @Override
        public void onSelected(int index, Object tag) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // One transaction shows the selected fragment and hides all others, so at most one
            // fragment is visible after the commit.
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    Fragment fragment = fragments.get(i);
                    VdsAgent.onFragmentShow(ft, fragment, ft.show(fragment));
                    // onTabClicked is called only for the matching index, so it fires once per
                    // selection, before the commit.
                    presenter.onTabClicked(index);
                    // Selecting the settings tab also posts an UpdateRedPacketEvent on the default
                    // EventBus, each time it is selected.
                    if (fragments.get(i) instanceof SettingsFragment) {
                        EventBus.getDefault().post(new UpdateRedPacketEvent());
                    }
                } else {
                    ft.hide(fragments.get(i));
                }
            }
            // commitAllowingStateLoss lets a selection that arrives after onSaveInstanceState go
            // through instead of throwing.
            ft.commitAllowingStateLoss();
            presenter.onPageSelected(index);
        }

        @Override
        public void onRepeatClick(int index, Object tag) {
        }
    };

    /**
     * Valid only after setupTabs has created tabController.
     */
    public void selectTab(int index) {
        tabController.setSelect(index);
    }

    @Override
    public void setDisplayOval(int tabIndex, boolean display) {
        tabController.setDisplayOval(tabIndex, display);
    }

    @Override
    public void showLoading(String message) {
        // initProgressDialog runs before each show, so the message is applied every time.
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // The dialog may never have been created if showLoading was not called, hence the null
        // check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public boolean openedGps() {
        // GPS is reported as open exactly when the base class reports driver mode.
        return isDriverMode();
    }

    @Override
    public void onBackPressed() {
        // While location reporting can run, back shows an explanation dialog instead of leaving
        // the screen, so the activity is not closed by back in that state.
        if (LocationReporter.getInstance(this).canReportLocation()) {
            MaterialDialogUtils.createBaseBuilder(getActivity())
                    .content(R.string.lbs_service_details)
                    .positiveText(R.string.confirm)
                    .canceledOnTouchOutside(true)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType statusType, String message, DialogInterface.OnDismissListener dismissListener) {
        // The status dialog is reused from the base class; type, message and dismiss listener are
        // reset on each call.
        getStatusDialog().setStuteType(statusType)
                .setMsgInfo(message)
                .setDismissListener(dismissListener)
                .show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    public void setTrackingEnabled(boolean enabled) {
        // The enabled flag is forwarded unchanged to the presenter's update check.
        presenter.checkForUpdate(enabled);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when the tabs were never built, so no index is stored in that case.
        if (tabController != null) {
            outState.putInt(EXTRA_TAB_IDX, tabController.getSelected());
        }
    }

    @Override
    public Bundle getSavedState() {
        return savedState;
    }

    public void setSavedState(Bundle savedState) {
        this.savedState = savedState;
    }

    @Override
    public void showMessageDialog(String message) {
        // Not cancelable: the user can only close it with the confirm button, whose callback does
        // nothing else.
        MaterialDialogUtils.createBaseBuilder(this)
                .content(message)
                .positiveText(R.string.confirm)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // do nothing.
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1689 leads to installUpdate; other results are left to
        // the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 1689) {
            presenter.installUpdate();
        }
    }
}
