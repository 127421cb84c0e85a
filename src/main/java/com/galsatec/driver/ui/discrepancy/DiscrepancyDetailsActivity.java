/*
 * Shows the order lines of a cargo discrepancy along with damage, loss and rejection summaries.
 * DiscrepancyPresenter supplies the order lines and drives the screen through DiscrepancyView,
 * toggling and filling the three summary boxes and asking for list refreshes. init builds the
 * adapter from the presenter's order lines and setupView attaches it to the list. Both therefore
 * depend on injection and initView having run, and setupView depends on init having run.
 */
package com.galsatec.driver.ui.discrepancy;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.CargoDiscrepancyAdapter;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.discrepancy.contract.DiscrepancyContract;
import com.galsatec.driver.ui.discrepancy.presenter.DiscrepancyPresenter;

import javax.inject.Inject;

public class DiscrepancyDetailsActivity extends BaseMvpActivity<DiscrepancyPresenter> implements DiscrepancyContract.DiscrepancyView {

    /**
     * Damage, loss and reject each pair a container box, whose visibility the presenter sets, with
     * a text view the presenter fills.
     */
    View contentView;
    RecyclerView orderLineList;
    View exBoxView;
    LinearLayout damageBox;
    TextView damageText;
    LinearLayout lossBox;
    TextView lossText;
    LinearLayout rejectBox;
    TextView rejectedText;
    @Inject
    DiscrepancyPresenter presenter;
    /**
     * Created in init, not at field declaration, because the presenter is injected later.
     */
    CargoDiscrepancyAdapter adapter;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_discrepancy;
    }

    @Override
    public void initView() {
        contentView = findViewById(R.id.content);
        orderLineList = (RecyclerView) findViewById(R.id.rv_orderline);
        exBoxView = findViewById(R.id.ex_box);
        damageBox = (LinearLayout) findViewById(R.id.damagebox);
        damageText = (TextView) findViewById(R.id.tv_damage);
        lossBox = (LinearLayout) findViewById(R.id.lossbox);
        lossText = (TextView) findViewById(R.id.tv_loss);
        rejectBox = (LinearLayout) findViewById(R.id.rejectbox);
        rejectedText = (TextView) findViewById(R.id.tv_rejected);
    }

    @Override
    public void init() {
        // The base init runs first and the adapter is built after it.
        super.init();

        adapter = new CargoDiscrepancyAdapter(presenter.getOrderLines());
        // The adapter is put in pick mode with checked mode off.
        adapter.setPickMode(true);
        adapter.setCheckedMode(false);
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_close);
        // GONE hides the box and removes it from the layout; VdsAgent is told of each visibility
        // change made here.
        exBoxView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(exBoxView, View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(OrientationHelper.VERTICAL);
        orderLineList.setLayoutManager(llm);
        // False because the list's extent can change with its contents.
        orderLineList.setHasFixedSize(false);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.d_0_5)
                .showLastDivider()
                .build();
        orderLineList.addItemDecoration(divider);
        // If init has not run yet, adapter is null and the list gets no rows.
        orderLineList.setAdapter(adapter);


    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public void showTitle(String title) {
        // Sets the standard activity title through super.setTitle.
        super.setTitle(title);
    }

    @Override
    public boolean openedGps() {
        return false;
    }

    /**
     * All BaseView callbacks from showMessage through hideStatusDialog do nothing on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String msg, DialogInterface.OnDismissListener listener) {

    }

    @Override
    public void hideStatusDialog() {

    }

    @Override
    public void refreshList() {
        // Redraws all rows; the presenter calls this after it changes the order lines.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDamageBoxVisibility(int visibility) {
        damageBox.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(damageBox, visibility);
    }

    @Override
    public void setLossBoxVisibility(int visibility) {
        lossBox.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(lossBox, visibility);
    }

    @Override
    public void setRejectBoxVisibility(int visibility) {
        rejectBox.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(rejectBox, visibility);
    }

    @Override
    public void showDamageText(String text) {
        // The presenter formats the text; the view only displays it.
        damageText.setText(text);
    }

    @Override
    public void showLossText(String text) {
        lossText.setText(text);
    }

    @Override
    public void showRejectedText(String text) {
        rejectedText.setText(text);
    }
}
