/*
 * Shows the real-name authentication screen on top of IUserInfoActivity, driven by a
 * UserInfoPresenter. onCreate builds the Dagger ActivityComponent from an ActivityModule and the
 * application's component before calling super. initInjector uses that component to inject
 * userPresenter, and initPresenter then links the presenter and this view to each other. initView
 * looks up the toolbar, title and done button, and setupView sets the title and routes done clicks
 * to the presenter. The presenter controls whether the done button is shown and enabled through
 * the view interface.
 */
package com.galsatec.driver.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.ui.user.IUserInfoActivity;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.ui.user.contract.UserInfoContract;
import com.galsatec.driver.ui.user.userinfo.UserInfoPresenter;

import javax.inject.Inject;

public class UserIdentityActivity extends IUserInfoActivity<UserInfoPresenter> implements UserInfoContract.UserInfoView {
    @Inject
    UserInfoPresenter userPresenter;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    TextView titleView;
    ImageWithTextButton doneButton;
    private ActivityComponent activityComponent;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 父类onCreate中进行注入，须先创建component（同BaseMvpActivity）
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(getAppComponent())
                .build();
        super.onCreate(savedInstanceState);
    }

    /**
     * Casts the Application to DriverApplication, so this fails with a ClassCastException if the
     * app uses another application class.
     */
    protected AppComponent getAppComponent() {
        return ((DriverApplication) getApplication()).registerKeepLiveReceiver();
    }

    protected ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    @Override
    public void initView() {
        super.initView();
        // setupView, getToolbar and both setBtnOk methods dereference these fields, so they depend
        // on initView having run first.
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        doneButton = (ImageWithTextButton) findViewById(R.id.btn_done);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setupView() {
        super.setupView();
        titleView.setText(R.string.real_name_auth);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to VdsAgent before the presenter handles it.
                VdsAgent.onClick(this, v);
                getPresenter().onClickDone();
            }
        });
    }

    @Override
    public void startLogic() {
        super.startLogic();
    }

    @Override
    public void setBtnOkVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button gives up its layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        doneButton.setVisibility(visibility);
        // Reports the visibility change to VdsAgent, matching how clicks are reported.
        VdsAgent.onSetViewVisibility((View) doneButton, visibility);
    }

    @Override
    public void initInjector() {
        // activityComponent is only set in onCreate, so calling this earlier would throw a
        // NullPointerException.
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        // userPresenter is only non-null after initInjector, so this must run after it; the
        // presenter is registered with the base class and given this activity as its view.
        setPresenter(userPresenter);
        userPresenter.setView(this);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void setBtnOkEnable(boolean enable) {
        doneButton.setEnabled(enable);
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain the appbar, toolbar, tv_title and btn_done ids that initView
        // looks up.
        return R.layout.activity_user_identity;
    }
}
