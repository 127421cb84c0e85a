/*
 * Batch ePOD upload screen with a single next button. The button starts visible but disabled, and
 * its click calls presenter.startEpod. setNextEnabled is the View2 hook that turns it on. A
 * successful return whose request code equals the EPOD ordinal calls exitEpod.
 */
package com.galsatec.driver.ui.batch;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.batch.contract.BatchUploadEPodContract;
import com.galsatec.driver.ui.batch.delivery.BatchEpodPresenter;

import javax.inject.Inject;

public class BatchUploadEPodActivity extends BaseBatchActivity<BatchEpodPresenter>
        implements BatchUploadEPodContract.View2 {
    @Inject
    BatchEpodPresenter presenter;

    LinearLayout bottomButtons;
    ImageWithTextButton nextButton;

    @Override
    public void initView() {
        super.initView();
        bottomButtons = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        nextButton = (ImageWithTextButton) findViewById(R.id.btn_next);
    }

    @Override
    public void setupView() {
        bottomButtons.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) bottomButtons, View.VISIBLE);
        setNextVisibility(View.VISIBLE);

        // Stays disabled until setNextEnabled(true) is called.
        setNextEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.startEpod();
            }
        });
        // Called last, once the click listener is attached.
        super.setupView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == OperationType.EPOD.ordinal()) {
                presenter.exitEpod();
            }
        }
    }

    public void setNextVisibility(int visibility) {
        nextButton.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) nextButton, visibility);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        // The base class receives the presenter before the presenter receives this view.
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_batch;
    }
}
