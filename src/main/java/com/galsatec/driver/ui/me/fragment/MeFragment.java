/*
 * Shows the driver's personal statistics screen and starts the truck invite flow, acting as the
 * view side of an MVP pair with MePresenter. initInjector injects the presenter and binds it both
 * as the base class presenter and as this fragment's view target. initView has to run before
 * setupView and before any presenter callback, because those use the widget fields it fills. Taps
 * on the QR image call presenter.loadTrucks, and taps on the rating row call
 * presenter.openStatistic. showTrucks and showNoTrucks are the View2 callbacks that present trucks
 * or their absence, and showStatistic fills names, counts, the rating and two punctuality rings
 * from one PersonalStatistic.
 */
package com.galsatec.driver.ui.me.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.CircleImageView;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.me.PersonalStatistic;
import com.galsatec.driver.ui.base.BaseMvpFragment;
import com.galsatec.driver.ui.handshake.InviteTruckActivity;
import com.galsatec.driver.ui.me.contract.MeContract;
import com.galsatec.driver.ui.me.presenter.MePresenter;
import com.galsatec.driver.widget.TextBarView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MeFragment extends BaseMvpFragment<MePresenter> implements View.OnClickListener, MeContract.View2 {

    Toolbar toolbar;
    TextView titleText;

    CircleImageView headImage;
    TextView nameText;
    TextView phoneText;
    SimpleRatingBar ratingBar;
    TextView starValueText;
    CircleProgressBar pickupProgress;
    CircleProgressBar deliveryProgress;
    
    TextBarView receivedOrderBar;
    TextBarView pickBar;
    TextBarView deliveryBar;
    TextBarView handshakeBar;
    TextBarView epodBar;
    ImageView qrImage;
    LinearLayout ratingLayout;

    /**
     * Set during initInjector; the same instance is also stored in mIPresenter, so the base class
     * and this fragment share one presenter.
     */
    @Inject
    MePresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initInjector() {
        getFragmentComponent().inject(this);
        mIPresenter = presenter;
        // Registers this fragment as the presenter's view so that callbacks such as showStatistic
        // and showTrucks reach it.
        presenter.setView(this);
    }

    @Override
    public void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        headImage = (CircleImageView) view.findViewById(R.id.civ_head_img);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        phoneText = (TextView) view.findViewById(R.id.tv_phone_num);
        ratingBar = (SimpleRatingBar) view.findViewById(R.id.srb_star);
        starValueText = (TextView) view.findViewById(R.id.tv_star_value);
        pickupProgress = (CircleProgressBar) view.findViewById(R.id.cpb_pickup);
        deliveryProgress = (CircleProgressBar) view.findViewById(R.id.cpb_delivery);
        receivedOrderBar = (TextBarView) view.findViewById(R.id.tbv_received_order);
        pickBar = (TextBarView) view.findViewById(R.id.tbv_pick);
        deliveryBar = (TextBarView) view.findViewById(R.id.tbv_delivery);
        handshakeBar = (TextBarView) view.findViewById(R.id.tbv_handshake);
        epodBar = (TextBarView) view.findViewById(R.id.tbv_epod);
        qrImage = (ImageView) view.findViewById(R.id.iv_qr);
        ratingLayout = (LinearLayout) view.findViewById(R.id.ll_rating);
    }

    @Override
    public void setupView(View view) {
        titleText.setText(getString(R.string.tab_me));
        qrImage.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two views given this listener in setupView reach here; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.iv_qr:
                presenter.loadTrucks();
                break;
            case R.id.ll_rating:
                presenter.openStatistic();
                break;
        }
    }

    @Override
    public void showStatistic(PersonalStatistic statistic) {
        nameText.setText(statistic.name);
        phoneText.setText(statistic.mobile);
        receivedOrderBar.setContent(String.valueOf(statistic.totalOrders));
        pickBar.setContent(String.valueOf(statistic.ordersOfPickup));
        deliveryBar.setContent(String.valueOf(statistic.ordersOfDeliveried));
        handshakeBar.setContent(String.valueOf(statistic.totalHandshakes));
        epodBar.setContent(String.valueOf(statistic.totalEpods));

        // The stars and the label both show the rating rounded to one decimal through roundRating.
        ratingBar.setRating(roundRating(statistic.averageRating));
        starValueText.setText(String.valueOf(roundRating(statistic.averageRating)));
        // Punctuality values are fractions scaled to whole percent and truncated by the int cast,
        // so 0.875 shows as 87.
        pickupProgress.setProgress((int)(statistic.percentargeOfPunctualPickup * 100));
        deliveryProgress.setProgress((int)(statistic.percentargeOfPunctualDelivery * 100));
    }

    @Override
    public void showTrucks(final androidx.collection.LongSparseArray<String> options) {
        // A single option opens the invite screen directly; several are offered in a bottom sheet
        if (options.size() == 1) {
            // With exactly one entry the sheet is skipped; its value and the decimal string of its
            // key are passed straight to InviteTruckActivity.start.
            Long key =  options.keyAt(0);
            String value = options.valueAt(0);
            InviteTruckActivity.start(getContext(), value, String.valueOf(key));
            return;
        }

        // Rows are added in the array's index order, which in a LongSparseArray is ascending key
        // order, so row i in the click handler maps back to keyAt(i) and valueAt(i).
        List<String> items = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            items.add(options.valueAt(i));
        }

        XBottomSheetUtil.showBottomSheet(getContext(), items, new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int i) {
                Long key =  options.keyAt(i);
                String value = options.valueAt(i);

                InviteTruckActivity.start(getContext(), value, String.valueOf(key));
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showNoTrucks() {
        new MaterialDialog.Builder(getContext())
                .theme(Theme.LIGHT)
                .content(R.string.please_bind_truck_first)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Math.round returns a long that is cast to float before dividing by 10, so the fraction is
     * kept: 4.26 becomes 42.6, rounds to 43, then 4.3, whereas long division would give 4.
     */
    private float roundRating(double rating) {
        return (float)Math.round(rating * 10) / 10;
    }
    
    @Override
    public void showMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public void showLoading(String msg) {
        // initProgressDialog is called first so that progressDialog exists and carries msg before
        // show.
        initProgressDialog(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading being called before any showLoading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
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
    public void showStatusDialog(StatusDialog.StatusType stutetype, String msg,
            DialogInterface.OnDismissListener dismissListener) {
        // Sets type, message and dismiss listener on the dialog from getStatusDialog in one chain,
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
