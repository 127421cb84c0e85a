/*
 * Runs the chat screen of an order's detail view, where the user chats with either the shipper or
 * the consignee. The fragment is a passive view: it binds its widgets, then forwards tab changes,
 * send taps and per-message location requests to the injected presenter. The presenter calls back
 * through the contract methods to switch role tabs, unread dots, the alert text, the input state
 * and the message list. Each visibility change is applied to the widget and then repeated to
 * VdsAgent with the same value.
 */
package com.galsatec.driver.ui.orderdetail.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.ChatAdapter;
import com.galsatec.driver.bean.ChatMessage;
import com.galsatec.driver.bean.IModified;
import com.galsatec.driver.ui.base.BaseMvpFragment;
import com.galsatec.driver.ui.orderdetail.contract.ChatContract;
import com.galsatec.driver.ui.orderdetail.presenter.ChatPresenter;

import javax.inject.Inject;

/**
 * Implements both the chat contract's view side and IModified, so the host can ask whether the
 * chat still holds something to send.
 */
public class ChatFragment extends BaseMvpFragment implements IModified, ChatContract.View {

    TextView alertText;
    View shipperNewIcon;
    View consigneeNewIcon;
    View fromTitleView;
    View toTitleView;
    PullToRefreshListView orderList;
    RadioButton shipperTitle;
    RadioButton consigneeTitle;
    EditText editInput;
    Button sendButton;

    /**
     * Injected in initInjector, which also registers it as the base fragment's presenter and gives
     * it this view.
     */
    @Inject ChatPresenter presenter;

    /**
     * Built in init rather than initView, because it needs both a context and the presenter's
     * message list.
     */
    ChatAdapter adapter;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void initView(View view) {
        alertText = (TextView) view.findViewById(R.id.tv_alert);
        shipperNewIcon = view.findViewById(R.id.shipper_new_icon);
        consigneeNewIcon = view.findViewById(R.id.consignee_new_icon);
        fromTitleView = view.findViewById(R.id.fromTitleView);
        toTitleView = view.findViewById(R.id.toTitleView);
        orderList = (PullToRefreshListView) view.findViewById(R.id.order_list);
        shipperTitle = (RadioButton) view.findViewById(R.id.shipper_title);
        consigneeTitle = (RadioButton) view.findViewById(R.id.consignee_title);
        editInput = (EditText) view.findViewById(R.id.edit_input);
        sendButton = (Button) view.findViewById(R.id.btn_send);
    }

    @Override
    public void initInjector() {
        // Injection must come first: until it runs, presenter is null, and the two lines after it
        // would pass null or throw.
        getFragmentComponent().inject(this);
        mIPresenter = presenter;
        presenter.setView(this);
    }

    @Override
    public void setupView(View view) {
        sendButton.setEnabled(true);
        // Unread dots start INVISIBLE here, so they keep their layout space, while the setters
        // below use GONE to collapse them.
        shipperNewIcon.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(shipperNewIcon, View.INVISIBLE);
        consigneeNewIcon.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(consigneeNewIcon, View.INVISIBLE);
        shipperTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // A RadioButton also reports being unchecked, so only the checked event reaches
                // the presenter; otherwise each switch would trigger two role selections.
                if (isChecked) presenter.selectShipperRole();
            }
        });
        consigneeTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) presenter.selectConsigneeRole();
            }
        });
        orderList.setPullToRefreshOverScrollEnabled(false);
        editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Jumps to the last row whenever focus changes in either direction. With 5
                // messages the selection is position 4. The count check prevents setSelection(-1)
                // on an empty list.
                if (adapter.getCount() > 0 && orderList != null)
                    orderList.getRefreshableView().setSelection(adapter.getCount() - 1);
            }
        });
        editInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Repeats the scroll on tap, because tapping a field that already has focus fires
                // no focus change.
                if (adapter.getCount() > 0 && orderList != null)
                    orderList.getRefreshableView().setSelection(adapter.getCount() - 1);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes no text. The presenter reads the text through getInputText.
                presenter.sendTextMessage();
            }
        });
        // setupView dereferences adapter here, so it relies on init having created the adapter
        // before this point.
        adapter.setListener(new ChatAdapter.OnLocationRequestListener() {
            @Override
            public void onRequestLocation(ChatMessage message) {
                // Passes the row's message to the presenter so it can send the current location in
                // reply to it.
                presenter.sendCurrentLocation(message);
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // Uses the presenter's message list directly. refreshMessages later passes no data and
        // only notifies this adapter.
        adapter = new ChatAdapter(getContext(), presenter.getMessages());
        orderList.setAdapter(adapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public void showLoading(String message) {
        // Creates the dialog with the message before showing it, so progressDialog is not null
        // when show is called.
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.hide();
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void onExit() {
        getActivity().finish();
    }

    @Override
    public boolean openedGps() {
        return super.isNetworkConnected();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType statusType, String message, DialogInterface.OnDismissListener onDismissListener) {
        // Sets the status type, text and dismiss callback on the shared status dialog before
        // showing it.
        getStatusDialog().setStuteType(statusType).setMsgInfo(message).setDismissListener(onDismissListener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override public void showToastMessage(String message) {
        ToastUtils.show(getContext(), message);
    }


    /**
     * Shows both role tabs and hides the alert text. The two single-role variants below hide one
     * tab instead.
     */
    @Override
    public void showBothRoles() {
        fromTitleView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(fromTitleView, View.VISIBLE);
        toTitleView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(toTitleView, View.VISIBLE);
        alertText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(alertText, View.GONE);
    }

    @Override
    public void showShipperOnly() {
        fromTitleView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(fromTitleView, View.VISIBLE);
        toTitleView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(toTitleView, View.GONE);
        alertText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(alertText, View.GONE);
    }

    @Override
    public void showConsigneeOnly() {
        fromTitleView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(fromTitleView, View.GONE);
        toTitleView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(toTitleView, View.VISIBLE);
        alertText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(alertText, View.GONE);
    }

    /**
     * Only reveals the alert text and leaves the role tabs as they were.
     */
    @Override public void hideChatRoles() {
        alertText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(alertText, View.VISIBLE);
    }

    @Override public void showShipperChat() {
        // setChecked notifies the listener only when the state actually changes. If the shipper
        // tab was not already checked, this therefore calls presenter.selectShipperRole.
        shipperTitle.setChecked(true);
        consigneeTitle.setChecked(false);
        // Re-enables the input and send button when a role is chosen.
        setInputEnabled(true);
        setSendEnabled(true);
    }

    @Override public void showConsigneeChat() {
        shipperTitle.setChecked(false);
        consigneeTitle.setChecked(true);
        setInputEnabled(true);
        setSendEnabled(true);
    }

    @Override public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    @Override public void setShipperUnread(boolean refreshing) {
        // The parameter is used as plain visibility: true shows the dot and false collapses it.
        shipperNewIcon.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(shipperNewIcon, refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConsigneeUnread(boolean visible) {
        consigneeNewIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(consigneeNewIcon, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getInputText() {
        // Trimmed, so "  hi " becomes "hi" and input that is only whitespace becomes empty.
        return editInput.getText().toString().trim();
    }

    public void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    public void setInputEnabled(boolean enabled) {
        editInput.setEnabled(enabled);
    }

    @Override
    public void clearInput() {
        // Empties the field but leaves its enabled state and focus unchanged.
        editInput.setText("");
    }

    @Override
    public boolean isModified() {
        // Reports the presenter's send-enabled state as the fragment's modified flag, so the
        // host's check depends on the presenter.
        return presenter.isSendEnabled();
    }

}
