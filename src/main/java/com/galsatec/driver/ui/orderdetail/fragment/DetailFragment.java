/*
 * Order detail screen for the driver, acting as a passive MVP view. initView binds the widgets,
 * initInjector wires the fragment to an injected OrderDetailPresenter, and from then on the
 * fragment only renders what the presenter pushes through the IntransitFormView setters. Every
 * click listener first reports the click to the GrowingIO VdsAgent and then forwards it to a
 * presenter method, so decisions about calls, navigation, handshakes and reports stay in the
 * presenter. Phone numbers travel in view tags: a setter stores the number as the tag and attaches
 * a listener that reads it back on click. Four mode setters switch the bottom bar between pickup
 * and delivery by rewriting the same three buttons.
 */
package com.galsatec.driver.ui.orderdetail.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.comm.view.utils.SelectableTextHelper;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.IModified;
import com.galsatec.driver.ui.base.BaseMvpFragment;
import com.galsatec.driver.ui.orderdetail.contract.IntransitFormContract;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailPresenter;
import com.galsatec.driver.widget.TextArrowItem;

import javax.inject.Inject;

public class DetailFragment extends BaseMvpFragment implements IModified, IntransitFormContract.IntransitFormView {

    /**
     * Reads the number that setHotline, setPickupMobile or setDeliveryMobile stored as the clicked
     * view's tag; the tag must be a String or the cast throws, and a null or empty tag ends the
     * click without reaching the presenter.
     */
    public View.OnClickListener mobileTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String phone = (String) v.getTag();
            if (StringUtils.isEmpty(phone)) {
                return;
            }
            presenter.showContactNumbers(phone);
        }
    };
    /**
     * Same tag contract as mobileTagListener, fed by setPickupPhone and setDeliveryPhone, but the
     * number goes to showPlainText instead of showContactNumbers.
     */
    public View.OnClickListener phoneTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String phone = (String) v.getTag();
            if (StringUtils.isEmpty(phone)) {
                return;
            }
            presenter.showPlainText(phone);
        }
    };
    /**
     * Only setPickupAddress attaches this listener, so the pickup address text becomes clickable
     * only once the presenter has filled it.
     */
    public View.OnClickListener fromAddressListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            presenter.navigateToPickup();
        }
    };
    /**
     * Delivery counterpart of fromAddressListener, attached only by setDeliveryAddress.
     */
    public View.OnClickListener toAddressListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            presenter.navigateToDelivery();
        }
    };
    /**
     * Widget references bound by initView from R.layout.fragment_orderdetail; they stay null until
     * initView runs, and every setter below dereferences them without a check, except those that
     * use customContainer.
     */
    TextArrowItem bindEtcItem;
    TextArrowItem orderNoItem;
    TextArrowItem orderErpItem;
    TextView fromSlaView;
    TextView fromCompanyView;
    TextView fromAddressView;
    TextView fromContactView;
    View fromMobileIcon;
    View fromPhoneIcon;
    TextView toSlaView;
    TextView toCompanyView;
    TextView toAddressView;
    TextView toContactView;
    View fromSmsIcon;
    View toSmsIcon;
    View toMobileIcon;
    View toPhoneIcon;
    TextArrowItem clientItem;
    TextArrowItem phoneItem;
    TextArrowItem transItem;
    TextArrowItem remarkItem;
    ViewGroup customContainer;
    View bottomView;
    ImageWithTextButton handshakeButton;
    ImageWithTextButton submitButton;
    LinearLayout reportButton;
    TextView reportText;
    /**
     * Dagger fills this through getFragmentComponent().inject in initInjector; every listener and
     * isModified dereference it, so injection must happen before any of them runs.
     */
    @Inject
    OrderDetailPresenter presenter;
    /**
     * bindEtcListener and orderEtcListener compete for the same bindEtcItem row: showEtcBinding
     * installs the first and showTempControls the second, and whichever runs last wins because
     * setOnClickListener replaces the earlier listener.
     */
    View.OnClickListener bindEtcListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            presenter.openEtcBinding();
        }
    };
    View.OnClickListener orderEtcListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            presenter.openVisibleEtc();
        }
    };
    /**
     * These private button listeners are installed only by the bottom bar mode setters; the pickup
     * and delivery pairs map the same two buttons to different presenter actions.
     */
    private View.OnClickListener handshakeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            presenter.handshakePickup();
        }
    };
    private View.OnClickListener handshakeDeliveryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            presenter.handshakeDelivery();
        }
    };
    private View.OnClickListener confirmPickupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            presenter.onePressPickup();
        }
    };
    private View.OnClickListener confirmDeliveryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            presenter.onePressDelivery();
        }
    };
    private View.OnClickListener reportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            presenter.reportEvent();
        }
    };

    public static DetailFragment newInstance() {
        DetailFragment fragment = new DetailFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_orderdetail;
    }

    /**
     * The null check skips the GrowingIO ignore call when no activity is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            GrowingIO.getInstance().ignoreFragment(getActivity(), this);
        }
    }

    /**
     * Makes the order number, the ERP value and both address texts selectable through
     * SelectableTextHelper; the four views must already be bound by initView at this point, or the
     * builders receive null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new SelectableTextHelper.Builder(orderNoItem.getTvValue())
                .setPosition(5)
                .builder();
        new SelectableTextHelper.Builder(orderErpItem.getTvValue())
                .setPosition(5)
                .builder();
        new SelectableTextHelper.Builder(fromAddressView)
                .setPosition(1)
                .builder();
        new SelectableTextHelper.Builder(toAddressView)
                .setPosition(1)
                .builder();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void setupView(View view) {

    }

    /**
     * The order of steps matters: inject fills presenter, mIPresenter then exposes it to the base
     * class, and setView gives the presenter this fragment as its view. Calling setView before
     * inject would dereference null.
     */
    @Override
    public void initInjector() {
        getFragmentComponent().inject(this);
        mIPresenter = presenter;
        presenter.setView(this);
    }

    /**
     * Binds every widget field from the inflated layout; an id missing from the layout leaves its
     * field null, and only the customContainer methods tolerate that.
     */
    @Override
    public void initView(View view) {
        bindEtcItem = view.findViewById(R.id.ta_bind_etc);
        orderNoItem = view.findViewById(R.id.ta_order_no);
        orderErpItem = view.findViewById(R.id.ta_order_erp);
        fromSlaView = view.findViewById(R.id.tv_from_sla);
        fromCompanyView = view.findViewById(R.id.tv_from_company);
        fromAddressView = view.findViewById(R.id.tv_from_address);
        fromContactView = view.findViewById(R.id.tv_from_contact);
        fromMobileIcon = view.findViewById(R.id.iv_from_mobile);
        fromPhoneIcon = view.findViewById(R.id.iv_from_phone);
        toSlaView = view.findViewById(R.id.tv_to_sla);
        toCompanyView = view.findViewById(R.id.tv_to_company);
        toAddressView = view.findViewById(R.id.tv_to_address);
        toContactView = view.findViewById(R.id.tv_to_contact);
        fromSmsIcon = view.findViewById(R.id.iv_from_sms);
        toSmsIcon = view.findViewById(R.id.iv_to_sms);
        toMobileIcon = view.findViewById(R.id.iv_to_mobile);
        toPhoneIcon = view.findViewById(R.id.iv_to_phone);
        clientItem = view.findViewById(R.id.ta_order_client);
        phoneItem = view.findViewById(R.id.ta_order_phone);
        transItem = view.findViewById(R.id.ta_order_trans);
        remarkItem = view.findViewById(R.id.ta_order_remark);
        customContainer = view.findViewById(R.id.ln_custom);
        bottomView = view.findViewById(R.id.v_bottom);
        handshakeButton = view.findViewById(R.id.btn_handshake);
        submitButton = view.findViewById(R.id.btn_submit);
        reportButton = view.findViewById(R.id.btn_report);
        reportText = view.findViewById(R.id.txt_report);
    }

    @Override
    public void init() {
        presenter.doNothing();
        super.init();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtils.show(getContext(), errorMessage);
    }

    /**
     * initProgressDialog runs before show so that progressDialog exists and carries msg;
     * hideLoading checks for null so it can be called even when showLoading never ran.
     */
    @Override
    public void showLoading(String msg) {
        initProgressDialog(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * getActivity() is not checked for null, so this must be called while the fragment is
     * attached.
     */
    @Override
    public void onExit() {
        getActivity().finish();
    }

    @Override
    public boolean openedGps() {
        return isNetworkConnected();
    }

    @Override
    public void setCompany(String client) {
        clientItem.setValue(client);
    }

    /**
     * A non-null number turns the hotline value into a link: it is tagged, colored with
     * R.color.link and routed to mobileTagListener, while null only removes the listener. An empty
     * string still takes the non-null branch, and mobileTagListener then ignores taps on it.
     */
    @Override
    public void setHotline(String phone) {
        phoneItem.setValue(phone);
        if (phone != null) {
            phoneItem.getValueTextView().setTag(phone);
            phoneItem.getValueTextView().setTextColor(AppCompat.getColor(R.color.link, getActivity()));
            phoneItem.getValueTextView().setOnClickListener(mobileTagListener);
        } else {
            phoneItem.getValueTextView().setOnClickListener(null);
        }
    }

    @Override
    public void setTypeText(String trans) {
        transItem.setValue(trans);
    }

    @Override
    public void setPickupTime(String from_sla) {
        fromSlaView.setText(from_sla);
    }

    @Override
    public void setPickupCompany(String from_company) {
        fromCompanyView.setText(from_company);
    }

    /**
     * Sets the text and attaches the shared fromAddressListener on every call; attaching the same
     * instance again has no further effect.
     */
    @Override
    public void setPickupAddress(String from_address) {
        fromAddressView.setText(from_address);
        fromAddressView.setOnClickListener(fromAddressListener);
    }

    @Override
    public void setPickupContact(String from_contact) {
        fromContactView.setText(from_contact);
    }

    /**
     * Shows the pickup mobile icon only for a non-empty value, and that value becomes the tag that
     * mobileTagListener reads. A null or empty value hides the icon with GONE and drops its
     * listener; for example, "" hides the icon and any number shows it.
     */
    @Override
    public void setPickupMobile(String truck_type) {
        if (!StringUtils.isEmpty(truck_type)) {
            fromMobileIcon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(fromMobileIcon, View.VISIBLE);
            fromMobileIcon.setTag(truck_type);
            fromMobileIcon.setOnClickListener(mobileTagListener);
        } else {
            fromMobileIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fromMobileIcon, View.GONE);
            fromMobileIcon.setOnClickListener(null);
        }
    }

    /**
     * Same pattern as setPickupMobile, but the tag feeds phoneTagListener and so reaches
     * showPlainText.
     */
    @Override
    public void setPickupPhone(String container_no) {
        if (!StringUtils.isEmpty(container_no)) {
            fromPhoneIcon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(fromPhoneIcon, View.VISIBLE);
            fromPhoneIcon.setTag(container_no);
            fromPhoneIcon.setOnClickListener(phoneTagListener);
        } else {
            fromPhoneIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fromPhoneIcon, View.GONE);
            fromPhoneIcon.setOnClickListener(null);
        }
    }

    @Override
    public void setDeliveryTime(String to_sla) {
        toSlaView.setText(to_sla);
    }

    @Override
    public void setDeliveryCompany(String to_company) {
        toCompanyView.setText(to_company);
    }

    @Override
    public void setDeliveryAddress(String to_address) {
        toAddressView.setText(to_address);
        toAddressView.setOnClickListener(toAddressListener);
    }

    @Override
    public void setDeliveryContact(String contact) {
        toContactView.setText(contact);
    }

    /**
     * Delivery counterpart of setPickupMobile; it sets the tag before making the icon visible, the
     * reverse of the pickup order, with the same end state.
     */
    @Override
    public void setDeliveryMobile(String shipper_phone) {
        if (!StringUtils.isEmpty(shipper_phone)) {
            toMobileIcon.setTag(shipper_phone);
            toMobileIcon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(toMobileIcon, View.VISIBLE);
            toMobileIcon.setOnClickListener(mobileTagListener);
        } else {
            toMobileIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(toMobileIcon, View.GONE);
            toMobileIcon.setOnClickListener(null);
        }
    }

    /**
     * Delivery counterpart of setPickupPhone, which routes the stored number through
     * phoneTagListener.
     */
    @Override
    public void setDeliveryPhone(String shipper_mobile) {
        if (!StringUtils.isEmpty(shipper_mobile)) {
            toPhoneIcon.setTag(shipper_mobile);
            toPhoneIcon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(toPhoneIcon, View.VISIBLE);
            toPhoneIcon.setOnClickListener(phoneTagListener);
        } else {
            toPhoneIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(toPhoneIcon, View.GONE);
            toPhoneIcon.setOnClickListener(null);
        }
    }

    /**
     * A new listener that calls presenter.callShipper is attached on every call, even when enabled
     * is false; the icon is GONE in that case, so it cannot be tapped until a later call with true
     * shows it.
     */
    @Override
    public void setPickupSmsVisible(boolean enabled) {
        fromSmsIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(fromSmsIcon, enabled ? View.VISIBLE : View.GONE);
        fromSmsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.callShipper();
            }
        });
    }

    /**
     * Delivery mirror of setPickupSmsVisible; its listener calls presenter.callConsignee.
     */
    @Override
    public void setDeliverySmsVisible(boolean visible) {
        toSmsIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(toSmsIcon, visible ? View.VISIBLE : View.GONE);
        toSmsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.callConsignee();
            }
        });
    }

    /**
     * The order number row's value view is the text made selectable in onViewCreated, so whatever
     * is written here becomes selectable text.
     */
    @Override
    public void setOrderNum(String receiver_address) {
        orderNoItem.setValue(receiver_address);
    }

    @Override
    public void setErp(String remark) {
        orderErpItem.setValue(remark);
    }

    @Override
    public void setRemarks(String signatureUrl) {
        remarkItem.setValue(signatureUrl);
    }

    /**
     * index goes straight to setVisibility, so callers must pass View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    @Override
    public void setEtcVisibility(int index) {
        bindEtcItem.setVisibility(index);
        VdsAgent.onSetViewVisibility(bindEtcItem, index);
    }

    @Override
    public void setEtcText(String content) {
        bindEtcItem.setValue(content);
    }

    /**
     * Each of the four bottom bar setters first shows bottomView and then rewrites all three
     * buttons. The compulsory modes hide submitButton and leave only handshake and report, while
     * the HsEnabled modes always show the confirm button and make handshake optional.
     */
    @Override
    public void showCompulsoryPickupHs() {
        bottomView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bottomView, View.VISIBLE);
        reportButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportButton, View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(submitButton, View.GONE);
        handshakeButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(handshakeButton, View.VISIBLE);
        handshakeButton.setText(R.string.handshake_pickup);
        handshakeButton.setOnClickListener(handshakeListener);
        reportButton.setOnClickListener(reportListener);
    }

    /**
     * enabled decides only the handshake button; submit and report appear either way. For example,
     * false shows report plus a confirm pickup submit, and it hides the handshake button and
     * clears its listener.
     */
    @Override
    public void setPickupHsEnabled(boolean enabled) {
        bottomView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bottomView, View.VISIBLE);
        reportButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportButton, View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(submitButton, View.VISIBLE);
        submitButton.setText(R.string.confirm_pickup);
        submitButton.setOnClickListener(confirmPickupListener);
        reportButton.setOnClickListener(reportListener);
        if (enabled) {
            handshakeButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(handshakeButton, View.VISIBLE);
            handshakeButton.setText(R.string.handshake_pickup);
            handshakeButton.setOnClickListener(handshakeListener);
        } else {
            handshakeButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(handshakeButton, View.GONE);
            handshakeButton.setOnClickListener(null);
        }
    }

    /**
     * Delivery version of showCompulsoryPickupHs; the handshake button now gets the delivery text
     * and handshakeDeliveryListener, which replaces any pickup listener set earlier.
     */
    @Override
    public void showCompulsoryDeliveryHs() {
        bottomView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bottomView, View.VISIBLE);
        reportButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportButton, View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(submitButton, View.GONE);
        handshakeButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(handshakeButton, View.VISIBLE);
        handshakeButton.setText(R.string.handshake_delivery);
        handshakeButton.setOnClickListener(handshakeDeliveryListener);
        reportButton.setOnClickListener(reportListener);
    }

    /**
     * Delivery version of setPickupHsEnabled; visible plays the same role there as enabled does in
     * the pickup method, showing or hiding the handshake button.
     */
    @Override
    public void setDeliveryHsEnabled(boolean visible) {
        bottomView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bottomView, View.VISIBLE);
        reportButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportButton, View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(submitButton, View.VISIBLE);
        submitButton.setText(R.string.confirm_delivery);
        submitButton.setOnClickListener(confirmDeliveryListener);
        reportButton.setOnClickListener(reportListener);
        if (visible) {
            handshakeButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(handshakeButton, View.VISIBLE);
            handshakeButton.setText(R.string.handshake_delivery);
            handshakeButton.setOnClickListener(handshakeDeliveryListener);
        } else {
            handshakeButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(handshakeButton, View.GONE);
            handshakeButton.setOnClickListener(null);
        }
    }

    /**
     * Hides only the container, so the buttons keep their last listeners and visibility; each mode
     * setter makes bottomView visible again as its first step.
     */
    @Override
    public void hideMilestoneButtons() {
        bottomView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomView, View.GONE);
    }

    /**
     * Chains the type, message and dismiss listener onto the base class's status dialog and then
     * shows it; listener is passed on exactly as given.
     */
    @Override
    public void showStatusDialog(StatusDialog.StatusType stutyType, String msg,
                                 DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(stutyType).setMsgInfo(msg)
                .setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    /**
     * Lists options in a bottom sheet; the tapped index picks the string passed to showNumber, and
     * the sheet is dismissed after that. For example, with two options a tap on the second row
     * opens the number dialog for options[1].
     */
    @Override
    public void showContactChoices(final String[] options) {
        XBottomSheetUtil.callPhoneBottomSheet(getContext(), options, (dialog, which) -> {
            showNumber(options[which]);
            dialog.dismiss();
        });
    }

    @Override
    public void showEtcBinding() {
        bindEtcItem.setOnClickListener(bindEtcListener);
    }

    @Override
    public void showTempControls() {
        bindEtcItem.setOnClickListener(orderEtcListener);
    }

    /**
     * Toggles only the warning icon inside bindEtcItem: true shows it and false hides it.
     */
    @Override
    public void setTempHidden(boolean enabled) {
        bindEtcItem.getIvWarningView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * customContainer is the only widget guarded against null, so the three custom field methods
     * do nothing when the layout lacks R.id.ln_custom.
     */
    @Override
    public void setCustomFieldsVisible(int index) {
        if (customContainer != null) {
            customContainer.setVisibility(index);
            VdsAgent.onSetViewVisibility(customContainer, index);
        }
    }

    /**
     * Must run before fields are added again, otherwise addCustomField appends after the fields
     * already present.
     */
    @Override
    public void clearCustomFields() {
        if (customContainer != null) {
            customContainer.removeAllViews();
        }
    }

    /**
     * layout must not already have a parent, because ViewGroup.addView throws
     * IllegalStateException for a child that is attached elsewhere.
     */
    @Override
    public void addCustomField(LinearLayout layout) {
        if (customContainer != null) {
            customContainer.addView(layout);
        }
    }

    /**
     * Confirmation dialog for one number: the negative button has no handler of its own, and the
     * positive button goes through callPhone to presenter.callPhone with the same value.
     */
    @Override
    public void showNumber(String value) {
        MaterialDialogUtils.createBaseBuilder(getContext())
                .content(value)
                .theme(Theme.LIGHT)
                .negativeText(R.string.cancel)
                .positiveText(R.string.call)
                .onPositive((dialog, which) -> callPhone(value, dialog, which))
                .build()
                .show();
    }

    /**
     * Acts only on RESULT_OK, after super has seen every result: request 110 refreshes the order,
     * 101 is ignored, and any other code calls exitOrReturnToMilestone. For example, OK with 110
     * reaches refreshOrder and stops, OK with 205 reaches exitOrReturnToMilestone, and
     * RESULT_CANCELED with 110 does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110) {
                presenter.refreshOrder();
                return;
            } else if (requestCode == 101) {
                return;
            }
            presenter.exitOrReturnToMilestone();
        }
    }

    /**
     * Matches the MaterialDialog positive callback signature; it ignores dialog and which and
     * forwards only value.
     */
    private void callPhone(final String value, MaterialDialog dialog, DialogAction which) {
        presenter.callPhone(value);
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(getContext(), message);
    }

    /**
     * Modification is taken from presenter.isEditable, so the screen counts as modified exactly
     * when the presenter reports it as editable.
     */
    @Override
    public boolean isModified() {
        return presenter.isEditable();
    }
}
