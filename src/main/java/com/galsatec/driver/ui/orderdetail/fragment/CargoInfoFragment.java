/*
 * Runs the cargo tab of an order detail screen as the passive view for CargoInfoPresenter.
 * initInjector injects the presenter and binds this fragment to it. Every click, switch toggle,
 * comment edit and activity result is forwarded to the presenter, which calls back through the
 * DiscrepancyView methods to reshape the layout. The layout states (hidden, pickup report,
 * delivery report, SKU editing, exception marking) share one set of views, and each state method
 * resets visibilities, button listeners, the comment and the photo strip itself. The adapter is
 * built in init from the presenter's detail list, so injection must come first, and setupView
 * relies on that adapter already existing.
 */
package com.galsatec.driver.ui.orderdetail.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.bean.PicVerify;
import com.galsatec.comm.ui.orderdetail.EditCargoExDialog;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.CircleImageView;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.CargoDiscrepancyAdapter;
import com.galsatec.driver.location.GalleryItemFactory;
import com.galsatec.driver.bean.IModified;
import com.galsatec.driver.bean.cargo.SkuItem;
import com.galsatec.driver.ui.base.BaseMvpFragment;
import com.galsatec.driver.ui.orderdetail.contract.DiscrepancyContract;
import com.galsatec.driver.ui.orderdetail.presenter.CargoInfoPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 货物
 */
public class CargoInfoFragment extends BaseMvpFragment implements EditCargoExDialog.UpdateCaller,
        IModified, DiscrepancyContract.DiscrepancyView {

    /**
     * Editor for one cargo line's discrepancy quantities. It is created in setupView with this
     * fragment as its UpdateCaller, so edits come back through update(), and showDiscrepancyDetail
     * fills it.
     */
    private EditCargoExDialog cargoExDialog;

    /**
     * View references looked up once in initView from fragment_cargoinfo. Each visibility change
     * made below is mirrored to VdsAgent, so the analytics SDK sees the same state as the screen.
     */
    View contentView;
    View reportView;
    EditText commentEdit;
    FlexboxLayout galleryLayout;
    View cameraLayout;
    TextView labelText;
    CircleImageView addPicButton;
    TextView cargoInfoText;
    View exBoxView;
    View markExBoxView;
    View cdBoxView;
    SwitchCompat damageSwitch;
    View rejectBoxView;
    SwitchCompat rejectionSwitch;
    View skuBoxView;
    RecyclerView recyclerView;
    ImageWithTextButton submitButton;
    ImageWithTextButton handshakeButton;

    /**
     * Injected in initInjector; it must be set before init builds the adapter from its detail
     * list.
     */
    @Inject CargoInfoPresenter presenter;
    /**
     * Shows the presenter's detail list; the state methods switch its discrepancy mode, and
     * setAlbumEnabled switches its checked mode.
     */
    CargoDiscrepancyAdapter adapter;

    /**
     * The listeners are kept as fields so the same two buttons can be rebound when the screen
     * moves between pickup and delivery states. Each one reports the click to VdsAgent before
     * delegating to the presenter.
     */
    View.OnClickListener submitPickupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            presenter.reportPickupDiscrepancy();
        }
    };

    View.OnClickListener handshakePickupListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            VdsAgent.onClick(this, view);
            presenter.handshakePickup();
        }
    };

    View.OnClickListener handshakeDeliveryListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            VdsAgent.onClick(this, view);
            presenter.handshakeDelivery();
        }
    };

    View.OnClickListener submitDeliveryListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            VdsAgent.onClick(this, view);
            presenter.reportDeliveryDiscrepancy();
        }
    };

    View.OnClickListener addPicListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            VdsAgent.onClick(this, view);
            presenter.onAddPhotoClick();
        }
    };

    /**
     * Shared by the damage and rejection switches, but only attached while setCameraEnabled is the
     * active state. Toggling either switch then makes the presenter re-evaluate the buttons.
     */
    CompoundButton.OnCheckedChangeListener damageChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            VdsAgent.onCheckedChanged(this, compoundButton, b);
            presenter.refreshButtons();
        }
    };

    /**
     * Bound to the SKU box only by setDeleteEnabled and removed again by setCameraEnabled.
     */
    View.OnClickListener skuAddListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            VdsAgent.onClick(this, view);
            showSkuOptions();
        }
    };

    /**
     * Takes no arguments because the fragment gets all its data from the injected presenter.
     */
    public static CargoInfoFragment newInstance() {
        CargoInfoFragment fragment = new CargoInfoFragment();
        return fragment;
    }

    /**
     * Registers the presenter as the base class's mIPresenter and binds this view to it. init
     * depends on this having run.
     */
    @Override
    public void initInjector() {
        getFragmentComponent().inject(this);
        mIPresenter = presenter;

        presenter.setView(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cargoinfo;
    }

    @Override
    public void initView(View rootView) {
        contentView = rootView.findViewById(R.id.content);
        reportView = rootView.findViewById(R.id.report_view);
        commentEdit = (EditText) rootView.findViewById(R.id.edt_comment);
        galleryLayout = (FlexboxLayout) rootView.findViewById(R.id.fl_gallery);
        cameraLayout = rootView.findViewById(R.id.ll_camera);
        labelText = (TextView) rootView.findViewById(R.id.tv_label);
        addPicButton = (CircleImageView) rootView.findViewById(R.id.civ_add);
        cargoInfoText = (TextView) rootView.findViewById(R.id.tv_cargo_info);
        exBoxView = rootView.findViewById(R.id.exBox);
        markExBoxView = rootView.findViewById(R.id.markExBox);
        cdBoxView = rootView.findViewById(R.id.cdBox);
        damageSwitch = (SwitchCompat) rootView.findViewById(R.id.sc_damage);
        rejectBoxView = rootView.findViewById(R.id.rejectBox);
        rejectionSwitch = (SwitchCompat) rootView.findViewById(R.id.sc_rejection);
        skuBoxView = rootView.findViewById(R.id.skuBox);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        submitButton = (ImageWithTextButton) rootView.findViewById(R.id.btn_submit);
        handshakeButton = (ImageWithTextButton) rootView.findViewById(R.id.btn_ex_hs);
    }

    @Override
    public void init() {
        super.init();
        // Starts outside discrepancy mode; the pickup states and setDeleteEnabled turn it on
        // later.
        adapter = new CargoDiscrepancyAdapter(presenter.getDetailList());
        adapter.setDiscrepancyMode(false);
    }

    /**
     * Wires listeners and the list, then calls hideEmptyView so the screen starts with every
     * report box, switch and button hidden until the presenter picks a state.
     */
    @Override
    public void setupView(View rootView) {

        // Both the round add button and the camera placeholder start the same add-photo flow.
        addPicButton.setOnClickListener(addPicListener);
        cameraLayout.setOnClickListener(addPicListener);

        // Any change to the comment, including the clear in resetComment, makes the presenter
        // re-evaluate which buttons are enabled.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.refreshButtons();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list may grow or shrink as SKU items are added or removed.
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        // Draws half-dp dividers, including one after the last row; the adapter decides row by row
        // whether a divider shows.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration
                .Builder(getContext())
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.d_0_5)
                .showLastDivider()
                .visibilityProvider(adapter)
                .marginResId(R.dimen.activity_horizontal_margin, R.dimen.d_0_5)
                .build();

        recyclerView.addItemDecoration(itemDecoration);

        adapter.setListener(new CargoDiscrepancyAdapter.OnCargoClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean checkEvent) {
                // The row position and the checkEvent flag go to the presenter unchanged.
                presenter.onCargoItemClick(position, checkEvent);
            }
        });
        hideEmptyView();

        // Created once per view setup and reused for every showDiscrepancyDetail call.
        cargoExDialog = new EditCargoExDialog(getContext(), AppType.KAKA, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * RESULT_OK is routed by request code: 0 and 1 append picked photos, 3 replaces the whole set,
     * 102 and 106 pass reject-reason data, and 107 switches to the milestone tab. Other results
     * are routed by the result code alone, whatever the request code: 4 adds an SKU, 3 updates the
     * selected one, and 2 removes it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0 || requestCode == 1) {
                ArrayList pics = data.getParcelableArrayListExtra("EXTRA_SELECT_PICS");
                presenter.addPictures(pics);

            } else if (requestCode == 102) {
                presenter.onDeliveryRejectReasonResult(data);

            } else if (requestCode == 106) {
                presenter.onHandshakeRejectReasonResult(data);

            } else if (requestCode == 3) {
                // Trims the gallery back to the add button before the replacement set is handed
                // over, so old thumbnails do not sit beside the new ones.
                showPicker();
                ArrayList pics = data.getParcelableArrayListExtra("EXTRA_SELECT_PICS");
                presenter.replacePictures(pics);

            } else if (requestCode == 107) {
                presenter.gotoMilestoneTab();
            }

        } else if (resultCode == 4){
            SkuItem sku = data.getParcelableExtra("EXTRA_SKU_ITEM");
            presenter.addSkuItem(sku);

        } else if (resultCode == 3) {
            SkuItem selected = data.getParcelableExtra("EXTRA_SKU_ITEM");
            presenter.updateSkuItem(selected);

        } else if (resultCode == 2) {
            presenter.removeSkuItem();
        }
    }

    /**
     * Appends one thumbnail per URL after whatever children the gallery already holds. Each
     * thumbnail keeps its list index, so for [a, b], tapping b previews index 1.
     */
    @Override
    public void setPicUrls(List<String> urls) {

        int index = 0;
        for (String url : urls) {

            View view = GalleryItemFactory.createGalleryItem(getContext(), urls.get(index), galleryLayout);
            view.setOnClickListener(new PicClickListener(index));
            galleryLayout.addView(view);
            index++;
        }
    }

    /**
     * Rebuilds the strip. showPicker first trims it to the add button; then each result gets a
     * plain thumbnail if isOk, or a circled one if not, tagged with its list index for preview. A
     * null or empty list leaves only the add button.
     */
    @Override
    public void showPicVerifyResults(List<PicVerify> verifyList) {

        showPicker();

        if (verifyList != null && !verifyList.isEmpty()) {

            for (int i = 0; i < verifyList.size(); i++) {
                View view;
                PicVerify pic = verifyList.get(i);

                if (pic.isOk()) {
                    view = GalleryItemFactory.createGalleryItem(getContext(), pic.getPath(), galleryLayout);
                } else {
                    view = GalleryItemFactory.createCircleGalleryItem(getContext(), pic.getPath(), galleryLayout);
                }

                view.setOnClickListener(new PicClickListener(i));

                galleryLayout.addView(view);
            }
        }
    }

    /**
     * EditCargoExDialog callback; the four edited quantities go straight to the presenter.
     */
    @Override
    public void update(BigDecimal damaged, BigDecimal shortage, BigDecimal misdelivery, BigDecimal refused) {
        presenter.updateCurrentQuantities(damaged, shortage, misdelivery, refused);
    }

    @Override
    public void setConfirmEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    /**
     * Only enables or disables the handshake button; its visibility stays as the state methods
     * left it.
     */
    @Override
    public void setUploadVisible(boolean visible) {
        handshakeButton.setEnabled(visible);
    }

    @Override
    public void setRemark(String comment) {
        cargoInfoText.setText(comment);
    }

    /**
     * Only refreshes every adapter row; the gallery views are not touched.
     */
    @Override
    public void clearPics() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws just the row at position.
     */
    @Override
    public void setPicCount(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * initProgressDialog runs first so that progressDialog exists for hideLoading to dismiss.
     */
    @Override
    public void showLoading(String msg) {
        initProgressDialog(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onExit() {
        getActivity().finish();
    }

    @Override
    public boolean openedGps() {
        return isNetworkConnected();
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(getContext(), message);
    }


    /**
     * State after a pickup report is sent: the submit button is hidden and the handshake button is
     * shown for pickup but disabled. The list enters discrepancy mode, and the comment and photos
     * are reset.
     */
    @Override
    public void showSubmitSuccess() {
        reportView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportView, View.VISIBLE);
        galleryLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(galleryLayout, View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cameraLayout, View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(submitButton, View.GONE);
        handshakeButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(handshakeButton, View.VISIBLE);
        handshakeButton.setText(R.string.handshake_pickup);
        handshakeButton.setOnClickListener(handshakePickupListener);

        setUploadVisible(false);
        adapter.setDiscrepancyMode(true);
        clearPics();
        resetComment();
    }

    /**
     * Pickup state: submit is shown for pickup but disabled until the presenter enables it.
     * Handshake is shown for pickup only when enableHandshake is true, and it also starts
     * disabled.
     */
    @Override
    public void setButtonsState(boolean enableHandshake, boolean showSubmit) {
        reportView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportView, View.VISIBLE);
        galleryLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(galleryLayout, View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cameraLayout, View.VISIBLE);
        submitButton.setOnClickListener(submitPickupListener);
        submitButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(submitButton, View.VISIBLE);
        submitButton.setText(getString(R.string.submit_pickup));

        if (enableHandshake) {
            handshakeButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(handshakeButton, View.VISIBLE);
            handshakeButton.setText(R.string.handshake_pickup);
            handshakeButton.setOnClickListener(handshakePickupListener);
        } else {
            handshakeButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(handshakeButton, View.GONE);
        }

        setConfirmEnabled(false);
        setUploadVisible(false);
        adapter.setDiscrepancyMode(true);
        clearPics();
        resetComment();
    }


    /**
     * Delivery state: the same layout as setButtonsState, but with delivery listeners and labels,
     * and handshake appears only when outForDelivery. Unlike the pickup state, it leaves the
     * adapter's mode and rows as they are.
     */
    @Override
    public void setPicEnabled(boolean outForDelivery) {

        reportView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportView, View.VISIBLE);
        galleryLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(galleryLayout, View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cameraLayout, View.VISIBLE);
        submitButton.setOnClickListener(submitDeliveryListener);
        submitButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(submitButton, View.VISIBLE);
        submitButton.setText(R.string.submit_delivery);

        if (outForDelivery) {
            handshakeButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(handshakeButton, View.VISIBLE);
            handshakeButton.setText(R.string.handshake_delivery);
            handshakeButton.setOnClickListener(handshakeDeliveryListener);
        } else {
            handshakeButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(handshakeButton, View.GONE);
        }

        setConfirmEnabled(false);
        setUploadVisible(false);

        resetComment();
    }

    /**
     * Delivery handshake only: submit is hidden, and handshake is shown with the delivery listener
     * but disabled.
     */
    @Override
    public void showEmptyView() {
        reportView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportView, View.VISIBLE);
        galleryLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(galleryLayout, View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cameraLayout, View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(submitButton, View.GONE);
        handshakeButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(handshakeButton, View.VISIBLE);
        handshakeButton.setText(R.string.handshake_delivery);
        handshakeButton.setOnClickListener(handshakeDeliveryListener);
        setUploadVisible(false);

        resetComment();
    }
    public void setSkuSelectable(boolean selectable) {
        adapter.setDiscrepancyMode(selectable);
    }

    /**
     * The argument is a View visibility constant, applied to the exception box.
     */
    @Override
    public void setMaxPicCount(int visibility) {
        exBoxView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(exBoxView, visibility);
    }

    public void setMarkExBoxVisibility(int visibility) {
        markExBoxView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(markExBoxView, visibility);
    }

    /**
     * The argument is a View visibility constant, applied to the SKU box.
     */
    @Override
    public void setPicProgress(int visibility) {
        skuBoxView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(skuBoxView, visibility);
    }

    public void setRejectBoxVisibility(int visibility) {
        rejectBoxView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(rejectBoxView, visibility);
    }

    public void setCdBoxVisibility(int visibility) {
        cdBoxView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(cdBoxView, visibility);
    }

    /**
     * SKU-editing mode: rows become selectable, the SKU box is shown and opens the add sheet, and
     * the mark-exception box is hidden.
     */
    @Override
    public void setDeleteEnabled(boolean enable) {
        setSkuSelectable(true);
        setPicProgress(View.VISIBLE);

        setMarkExBoxVisibility(View.GONE);
        skuBoxView.setOnClickListener(skuAddListener);

        // The listeners are detached first, so the setChecked(false) calls below do not reach the
        // presenter.
        damageSwitch.setOnCheckedChangeListener(null);
        rejectionSwitch.setOnCheckedChangeListener(null);

        damageSwitch.setChecked(false);
        rejectionSwitch.setChecked(false);
    }

    /**
     * Mark-exception mode: rows are not selectable and the SKU box is hidden with its click
     * removed. The damage box is shown, and the rejection box only when outForDelivery.
     */
    @Override
    public void setCameraEnabled(boolean outForDelivery) {

        setSkuSelectable(false);
        setMarkExBoxVisibility(View.VISIBLE);
        setRejectBoxVisibility(outForDelivery ? View.VISIBLE : View.GONE);
        setCdBoxVisibility(View.VISIBLE);
        setPicProgress(View.GONE);

        // The switches are cleared before the listener is attached, so the reset fires no refresh;
        // from then on, toggling either switch calls refreshButtons.
        damageSwitch.setChecked(false);
        rejectionSwitch.setChecked(false);
        damageSwitch.setOnCheckedChangeListener(damageChangeListener);
        rejectionSwitch.setOnCheckedChangeListener(damageChangeListener);

        skuBoxView.setOnClickListener(null);
    }

    /**
     * Answers with the damage switch's checked state.
     */
    @Override
    public boolean isPicVerified() {
        return damageSwitch.isChecked();
    }

    /**
     * Answers with the rejection switch's checked state.
     */
    @Override
    public boolean isRemarkValid() {
        return rejectionSwitch.isChecked();
    }

    @Override
    public void setAlbumEnabled(boolean visible) {
        // Calls into the adapter only when the checked mode actually changes.
        if(adapter.getCheckedMode()!=visible) {
            adapter.setCheckedMode(visible);
        }
    }

    @Override
    public void showDiscrepancyDetail(OrderLineDiscrepancyDetail detail) {
        cargoExDialog.update(detail);
    }

    /**
     * Shown inline in the label text rather than as a toast.
     */
    @Override
    public void showErrorMessage(String message) {
        labelText.setText(message);
    }

    /**
     * Resting state used at setup. It hides every report box, both buttons and the exception box,
     * turns off discrepancy mode, and resets the comment and photos. The switches are cleared
     * while any listener from setCameraEnabled is still attached, so that reset can call
     * refreshButtons before the listeners are removed.
     */
    @Override
    public void hideEmptyView() {
        reportView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(reportView, View.GONE);
        skuBoxView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(skuBoxView, View.GONE);
        cdBoxView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cdBoxView, View.GONE);
        rejectBoxView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rejectBoxView, View.GONE);

        damageSwitch.setChecked(false);
        rejectionSwitch.setChecked(false);
        damageSwitch.setOnCheckedChangeListener(null);
        rejectionSwitch.setOnCheckedChangeListener(null);

        submitButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(submitButton, View.GONE);
        handshakeButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(handshakeButton, View.GONE);
        setSkuSelectable(false);
        setMaxPicCount(View.GONE);
        clearPics();
        resetComment();
    }

    /**
     * setText fires the TextWatcher added in setupView, so this also triggers
     * presenter.refreshButtons; the photo strip is then trimmed back to the add button.
     */
    public void resetComment() {
        commentEdit.setText("");
        showPicker();
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Trims the gallery back to the add button. With exactly one child it returns early, taking
     * that child to be the add button. Otherwise it finds the child with id civ_add, removes
     * everything and re-adds only that child; for example, three thumbnails plus the add button,
     * four children, become one. If no child has that id, the gallery ends up empty.
     */
    @Override
    public void showPicker() {

        if (galleryLayout.getChildCount() == 1) {
            return;
        }

        // keep only the "add picture" child
        View addView = null;
        for (int i = 0; i < galleryLayout.getChildCount(); i++) {
            View child = galleryLayout.getChildAt(i);
            if (child.getId() == R.id.civ_add){
                addView = child;
                break;
            }
        }

        galleryLayout.removeAllViews();

        if (addView != null) {
            galleryLayout.addView(addView);
        }
    }

    @Override
    public String getRemarkText() {
        // Trimmed so a comment of only whitespace reads as empty.
        return commentEdit.getText().toString().trim();
    }

    /**
     * Remembers the index a thumbnail had when it was added, and asks the presenter to preview
     * that index when tapped.
     */
    class PicClickListener implements View.OnClickListener {

        int position;

        public PicClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            presenter.openPicturePreview(position);
        }
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Option order matters: onSkuOptionSelected maps index 0 to manual entry and 1 to copying from
     * existing order lines.
     */
    public void showSkuOptions() {
        java.util.List<String> options = new ArrayList<>();
        options.add(getString(R.string.add_manually));
        options.add(getString(R.string.copy_from_existing_order_lines));
        XBottomSheetUtil.showBottomSheet(getContext(), options, this::onSkuOptionSelected);
    }

    private void onSkuOptionSelected(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            presenter.openEditableSku();
        } else if (which == 1) {
            presenter.showCargoPicker();
        }
    }

    /**
     * Opens the photo-source sheet, passing the pickup flag to it; position 0 takes a photo and 1
     * opens the picture list.
     */
    @Override
    public void setRemarkEnabled(boolean pickup) {
        XBottomSheetUtil.choosePictureBottomSheet(getContext(), pickup, new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int position) {
                dialog.dismiss();
                if (position == 0) {
                    presenter.openTakePhoto();
                } else if (position == 1) {
                    presenter.openPictureList();
                }
            }
        });
    }

    /**
     * Shows the camera placeholder instead of the gallery. Each view is changed only if its
     * visibility differs, so VdsAgent hears only real changes.
     */
    @Override
    public void showCamera() {
        if (galleryLayout.getVisibility() != View.GONE) {
            galleryLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(galleryLayout, View.GONE);
        }
        if (cameraLayout.getVisibility() != View.VISIBLE) {
            cameraLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cameraLayout, View.VISIBLE);
        }
    }

    /**
     * The reverse of showCamera: the gallery is shown and the camera placeholder hidden, with the
     * same change-only checks.
     */
    @Override
    public void showNoPicTip() {
        if (cameraLayout.getVisibility() != View.GONE) {
            cameraLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cameraLayout, View.GONE);
        }
        if (galleryLayout.getVisibility() != View.VISIBLE) {
            galleryLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(galleryLayout, View.VISIBLE);
        }
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType stutName,String msg,android.content.DialogInterface.OnDismissListener listener){
        // Chains the status type, message and dismiss listener onto the base class's shared status
        // dialog.
        getStatusDialog().setStuteType(stutName).setMsgInfo(msg).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override
    public void getBundle(Bundle savedInstanceState) {
    }


    /**
     * Answers IModified from the presenter's unsaved-data check.
     */
    @Override
    public boolean isModified() {
        return presenter.hasUnsavedData();
    }
}
