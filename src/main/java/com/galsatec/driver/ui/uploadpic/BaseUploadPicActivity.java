/*
 * Shared base for the photo-upload screens. onCreate builds the Dagger activity component,
 * initView looks up the toolbar, title and two action buttons, and the UploadPicView setters let
 * the presenter drive those views. Clicks on the two buttons go to the presenter's onSubmit and
 * onHsClicked, and every resume asks the presenter to check the batch limit. Subclasses supply
 * injection and the presenter. Visibility changes and clicks are also reported to VdsAgent.
 */
package com.galsatec.driver.ui.uploadpic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.ui.uploadpic.IPicCommentActivity;
import com.galsatec.comm.utils.CommonUtils;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.ui.uploadpic.contract.UploadPicContract;
import com.galsatec.driver.ui.uploadpic.presenter.BaseUploadPicPresenter;

public abstract class BaseUploadPicActivity<P extends BaseUploadPicPresenter>
    extends IPicCommentActivity<P>
    implements UploadPicContract.UploadPicView {

    /**
     * These view fields are filled in initView, so the setters below need initView to have run
     * first.
     */
    Toolbar toolbar;
    TextView titleView;
    View contentView;
    ImageWithTextButton submitButton;
    ImageWithTextButton hsButton;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private ActivityComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so that getComponent already returns this component during
        // anything the parent's onCreate triggers.
        component = DaggerActivityComponent.builder()
            .activityModule(new ActivityModule(this))
            .appComponent(getComponentBuilder())
            .build();
        super.onCreate(savedInstanceState);
    }

    protected AppComponent getComponentBuilder() {
        // Casts the Application, so the app must run under DriverApplication.
        return ((DriverApplication) getApplication()).getAppComponent();
    }

    protected ActivityComponent getComponent() {
        return component;
    }

    @Override
    public void initView() {
        super.initView();
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.content);
        submitButton = findViewById(R.id.btn_submit);
        hsButton = findViewById(R.id.btn_hs);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setupView() {
        // Listeners are attached and both buttons start disabled before super.setupView runs; only
        // later presenter calls enable them.
        submitButton.setOnClickListener(submitClickListener);
        hsButton.setOnClickListener(hsClickListener);
        setSubmitEnabled(false);
        setHsEnabled(false);

        super.setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after super.onResume on every resume, including the first.
        getPresenter().checkBatchLimit();
    }

    @Override
    public void startLogic() {
        super.startLogic();

    }


    @Override
    public void showTitle(String titleString) {
        setTitleText(titleString);
    }

    public void setTitleText(String title) {
        // Calling toString on title means a null title throws here. The text passes through
        // CommonUtils.getLimitString before display.
        titleView.setText(CommonUtils.getLimitString(title.toString()));
    }

    @Override
    public void setSubmitText(String text) {
        submitButton.setText(text);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void setSubmitVisible(boolean visible) {
        // GONE takes the button out of the layout rather than leaving blank space, and VdsAgent is
        // told the same visibility value.
        int visibility = visible ? View.VISIBLE : View.GONE;
        submitButton.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(submitButton, visibility);
    }

    @Override
    public void setHsEnabled(boolean enabled) {
        hsButton.setEnabled(enabled);
    }

    @Override
    public void setHsText(String text) {
        hsButton.setText(text);
    }

    @Override
    public void setHsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        hsButton.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(hsButton, visibility);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_upload_pic;
    }

    /**
     * Album picking is off by default; subclasses override this to allow it.
     */
    @Override
    public boolean showAlbum() {
        return false;
    }

    /**
     * VdsAgent.onClick records the click before the presenter handles the submit.
     */
    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getPresenter().onSubmit();
        }
    };

    /**
     * Same pattern for the HS button, forwarding to onHsClicked.
     */
    public View.OnClickListener hsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getPresenter().onHsClicked();
        }
    };
}
