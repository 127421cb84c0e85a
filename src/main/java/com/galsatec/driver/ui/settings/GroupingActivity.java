/*
 * Shows the presenter's checkable text items in a RecyclerView with divider lines. A tap reports
 * the item's position to GroupingPresenter. The presenter then calls refreshView, which redraws
 * every row. The adapter is built on the list returned by getItems, so changes the presenter makes
 * to that list appear after the redraw. Loading, status dialogs and tips shown in the title are
 * drawn here when the presenter asks for them.
 */
package com.galsatec.driver.ui.settings;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.adapter.TextCheckAdapter;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.settings.contract.SimpleSettingContract;
import com.galsatec.driver.ui.settings.injection.GroupingPresenter;

import javax.inject.Inject;

public class GroupingActivity extends BaseMvpActivity<GroupingPresenter> implements SimpleSettingContract.SimpleSettingView {
    RecyclerView recyclerView;
    @Inject
    GroupingPresenter groupingPresenter;
    TextCheckAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_grouping;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * getPresenter() must already return the presenter at this point, because the adapter is built
     * directly on its items list.
     */
    @Override
    public void init() {
        super.init();
        adapter = new TextCheckAdapter(getPresenter().getItems());
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider uses the divider color with the d_0_5 thickness, and takes its two margins
        // from activity_horizontal_margin and d_0.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.d_0_5)
                .marginResId(R.dimen.activity_horizontal_margin, R.dimen.d_0)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter reports only the position. Updating the checked state is left to the
        // presenter's onItemChecked.
        adapter.setListener(new TextCheckAdapter.OnItemCheckListener() {
            @Override
            public void onCheck(View v, int position) {
                getPresenter().onItemChecked(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshView() {
        // Redraws every row, because the view is not told which items changed.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(groupingPresenter);
        groupingPresenter.setView(this);
    }

    /**
     * Each call rebuilds the progress dialog with the new message before showing it.
     */
    @Override
    public void showLoading(String message) {
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // hide() keeps the dialog instance, so a later showLoading can show it again.
        progressDialog.hide();
    }

    /**
     * showMessage is empty; only showToastMessage shows text as a toast.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void showError(String message) {

    }


    /**
     * The caller's dismiss listener is passed through unchanged, so it learns when the status
     * dialog closes.
     */
    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String message, DialogInterface.OnDismissListener dismissListener) {
        getStatusDialog()
                .setStuteType(type)
                .setMsgInfo(message)
                .setDismissListener(dismissListener)
                .show();
    }


    /**
     * The tip replaces the screen title instead of showing as a toast.
     */
    @Override
    public void showTip(String message) {
        setTitleText(message);
    }

    @Override
    public void hideStatusDialog() {

    }

    /**
     * Always reports GPS as off; this screen does not check it.
     */
    @Override
    public boolean openedGps() {
        return false;
    }

}
