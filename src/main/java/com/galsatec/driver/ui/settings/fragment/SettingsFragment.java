/*
 * Settings tab screen built on the MVP base fragment. initInjector gets the injected
 * SettingsPresenter and links it both ways, initView looks up the text and progress views, and
 * setupView routes clicks from the listed rows to onClick. Most clicks go to the presenter, which
 * starts settings screens, uploads logs or asks for logout; one row starts its screen directly.
 * The presenter reports back through the SettingsView setters and the loading, message and
 * status-dialog methods.
 */
package com.galsatec.driver.ui.settings.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpFragment;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.redpacket.RedPacketListActivity;
import com.galsatec.driver.ui.settings.AuthenticationActivity;
import com.galsatec.driver.ui.settings.GroupingActivity;
import com.galsatec.driver.ui.settings.MessageNotificationsActivity;
import com.galsatec.driver.ui.settings.OrderCustomListActivity;
import com.galsatec.driver.ui.settings.contract.SettingsContract;
import com.galsatec.driver.ui.settings.injection.SettingsPresenter;
import com.galsatec.driver.ui.truck.TrucksActivity;
import com.galsatec.driver.ui.webview.ContactActivity;
import com.galsatec.driver.ui.webview.HelpActivity;

import javax.inject.Inject;

/**
 * 设置tab
 */
public class SettingsFragment extends BaseMvpFragment<SettingsPresenter> implements View.OnClickListener, SettingsContract.SettingsView {

    /**
     * View references filled by initView; they are null before it, so the SettingsView setters
     * depend on the view having been built.
     */
    TextView titleText;
    TextView nameText;
    TextView accountText;
    ProgressBar loadingView;
    TextView eSignStatusText;
    TextView redPacketCountText;

    /**
     * Field-injected by the fragment component inside initInjector; package-visible so
     * SettingsFragmentMembersInjector can assign it.
     */
    @Inject
    SettingsPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initInjector() {
        // Injection has to come first: presenter is null until this call, and the next two lines
        // read it.
        getFragmentComponent().inject(this);
        // Exposes the same presenter instance through the base-class field mIPresenter.
        mIPresenter = presenter;
        // Registers this fragment as the presenter's SettingsView, so its mView calls land here.
        presenter.setView(this);
    }

    @Override
    public void initView(View view) {
        titleText = (TextView) view.findViewById(R.id.tv_title);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        accountText = (TextView) view.findViewById(R.id.tv_account);
        loadingView = (ProgressBar) view.findViewById(R.id.pb_loading);
        eSignStatusText = (TextView) view.findViewById(R.id.tv_esign_status);
        redPacketCountText = (TextView) view.findViewById(R.id.tv_red_packet_count);
    }

    @Override
    public void setupView(View view) {
        // Every clickable row shares this fragment as its listener. Each id must exist in the
        // layout, because a null from findViewById would throw on setOnClickListener. A new row
        // needs its id here and a case in onClick.
        int[] items = {R.id.ll_esign, R.id.ll_red_packet, R.id.tv_real_name, R.id.tv_trucks, R.id.tv_message_notifications,
                R.id.tv_order_custom_list, R.id.tv_grouping, R.id.tv_upload_log, R.id.tv_check_update,
                R.id.tv_help, R.id.tv_contact, R.id.btn_logout};
        for (int id : items) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is passed to VdsAgent before the row-specific handling.
        VdsAgent.onClick(this, v);
        // Ids without a case fall through with no action.
        switch (v.getId()) {
            case R.id.ll_esign:
                presenter.openIdentity();
                break;
            case R.id.ll_red_packet:
                // Starts the red-packet list directly with a null second argument, without going
                // through the presenter.
                RedPacketListActivity.start(getActivity(), null);
                break;
            case R.id.tv_real_name:
                presenter.open(AuthenticationActivity.class);
                break;
            case R.id.tv_trucks:
                presenter.open(TrucksActivity.class);
                break;
            case R.id.tv_message_notifications:
                presenter.open(MessageNotificationsActivity.class);
                break;
            case R.id.tv_order_custom_list:
                presenter.open(OrderCustomListActivity.class);
                break;
            case R.id.tv_grouping:
                presenter.open(GroupingActivity.class);
                break;
            case R.id.tv_upload_log:
                presenter.uploadLog();
                break;
            case R.id.tv_check_update:
                ((MainActivity) getActivity()).setTrackingEnabled(true);
                break;
            case R.id.tv_help:
                presenter.open(HelpActivity.class);
                break;
            case R.id.tv_contact:
                presenter.open(ContactActivity.class);
                break;
            case R.id.btn_logout:
                // Logout first asks for confirmation instead of calling the presenter straight
                // away.
                confirmLogout();
                break;
        }
    }

    private void confirmLogout() {
        // No handler is attached to the negative button, so only the positive button reaches
        // presenter.logout.
        MaterialDialogUtils.createBaseBuilder(getContext())
                .content(R.string.settings_logout_confirm)
                .positiveText(R.string.settings_logout)
                .negativeText(R.string.settings_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        presenter.logout();
                    }
                })
                .show();
    }

    @Override
    public void setTitleRes(int titleRes) {
        // setText(int) treats titleRes as a string resource id, not as text to display.
        titleText.setText(titleRes);
    }

    @Override
    public void setDisplayName(String name) {
        nameText.setText(name);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAccountInfo(String text) {
        accountText.setText(text);
    }

    @Override
    public void setESignStatus(String status) {
        eSignStatusText.setText(status);
    }

    @Override
    public void setRedPacketCount(int count) {
        // String.valueOf is required because setText(int) would look the number up as a resource
        // id; a count of 3 must become the text "3".
        redPacketCountText.setText(String.valueOf(count));
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        // Both message methods show the same toast.
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showLoading(String msg) {
        // initProgressDialog prepares progressDialog with msg, so it has to run before show.
        initProgressDialog(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Covers hideLoading arriving before any showLoading created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onExit() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public boolean openedGps() {
        return isNetworkConnected();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType stutetype, String msg,
            DialogInterface.OnDismissListener dismissListener) {
        // Configures the base-class status dialog with the type, message and dismiss listener,
        // then shows it.
        getStatusDialog().setStuteType(stutetype)
                .setMsgInfo(msg)
                .setDismissListener(dismissListener)
                .show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }
}
