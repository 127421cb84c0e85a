/*
 * Runs a fixed setup sequence for a screen paired with a presenter. onCreate sets the layout from
 * getLayoutResId, then calls the subclass hooks in order: toolbar, views, action bar, injection
 * and presenter wiring. It then calls the presenter's init and setupView, and schedules the
 * presenter's startLogic. The presenter is held in one field filled by setPresenter, and init
 * dereferences it, so initInjector or initPresenter must call setPresenter first. Progress and
 * status dialogs are built on demand, kept in fields, and dismissed together with the presenter's
 * teardown in onDestroy.
 */
package com.galsatec.comm.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.view.StatusDialog;

/**
 * Activity基类
 * 
 */
public abstract  class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * Set through setPresenter. init and startLogic use it without a null check, while onDestroy
     * checks for null.
     */
    private P mIPresenter;
    protected MaterialDialog progressDialog;
    private StatusDialog statusDialog;

    /**
     * 初始化toolbar
     */
    public void initToolBar(){}

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 通过此方法可以使 Fragment/Activity 与 Presenter 相互持有
     */
    public abstract void initPresenter();

    /**
     * 初始化注入
     */
    public abstract void initInjector();

    /**
     * presenter 的初始化
     */
    public void init() {
        // Reached from onCreate only after initInjector and initPresenter, so the presenter must
        // already be stored here.
        mIPresenter.init();
    }

    /**
     * 开始逻辑
     */
    public void startLogic() {
        // The Handler binds to the looper of the calling thread, which is the main thread when
        // called from onCreate. The 20 ms delay runs the presenter's startLogic after onCreate has
        // returned, and so after setupView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIPresenter.startLogic();
            }
        }, 20);
    }

    /**
     * UI布局资源ID
     * @return 子类布局Layout的id
     */
    public abstract int getLayoutResId();

    protected void setPresenter(P iPresenter) {
        mIPresenter = iPresenter;
    }

    protected P getPresenter() {
        return mIPresenter;
    }

    /**
     * 装配视图和数据
     */
    public abstract void setupView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppCompat.isMIUI()) {
            AppCompat.setMiuiStatusBarDarkMode(this, true);
        } else if (AppCompat.isFlyme()) {
            AppCompat.setMeizuStatusBarDarkIcon(this, true);
        }

        // The layout must be set before initView, so that subclass view lookups find their views.
        setContentView(getLayoutResId());
        initToolBar();
        initView();
        // getToolbar is read after initToolBar and initView, so a toolbar found there can become
        // the action bar.
        setSupportActionBar(getToolbar());
        initInjector();
        initPresenter();
        init();
        setupView();
        startLogic();
    }


    /**
     * 获取ToolBar
     * @return  ToolBar
     */
    public abstract Toolbar getToolbar();

    /**
     * 显示toolbar左侧导航icon与标题
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // A screen whose getToolbar returns null gets no action bar at all, and the title switch
        // below is skipped.
        if (toolbar == null) {
            return;
        }
        super.setSupportActionBar(toolbar);
        // Every installed toolbar starts with its title hidden. Subclasses can turn it back on
        // through setDisplayShowTitleEnabled.
        setDisplayShowTitleEnabled(false);
    }

    /**
     * show/hide toolbar左侧title
     * @param shown    boolean value
     */
    public void setDisplayShowTitleEnabled(boolean shown) {
        // With no toolbar installed, getSupportActionBar is null and this setter does nothing.
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setDisplayShowTitleEnabled(shown);
    }

    /**
     * show/hide toolbar 左侧Navigation icon
     * @param shown     boolean value
     */
    public void setDisplayHomeAsUpEnabled(boolean shown) {
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(shown);
    }

    /**
     * 事件处理
     * @param item      onOptionsItemSelected(item)
     * @return         true/false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // VdsAgent is told about the selection before handling, and about the handled result
        // afterwards.
        VdsAgent.onOptionsItemSelected(this, item);
        // The home/up item finishes the activity, but it still goes to super, so the returned
        // result reflects the framework's handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean result =super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new java.lang.Boolean(result));
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 内存回收
     */
    @Override
    protected void onDestroy() {
        // Dialogs are dismissed so no window outlives the activity. The presenter's onDestroy
        // clears its Rx subscriptions and unregisters it from EventBus.
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
        if (statusDialog != null)
            statusDialog.dismiss();
        if (mIPresenter != null) {
            mIPresenter.onDestroy();
        }
    }

    /**
     * Dismisses any dialog that is showing, then builds a light, indeterminate progress dialog
     * (progress(true, 0)) without showing it. The caller calls show.
     */
    protected void initProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = MaterialDialogUtils.createBaseBuilder(getContext()).theme(Theme.LIGHT).content(message).progress(true, 0).build();
    }

    /**
     * Each call returns a new dialog and first dismisses the previous one if it is showing.
     * Storing it lets dimissStatusDialog and onDestroy reach the latest one.
     */
    protected StatusDialog getStatusDialog() {
        if (statusDialog != null && statusDialog.isShowing())
            statusDialog.dismiss();
        return (statusDialog = new StatusDialog(getContext()));
    }

    protected void dimissStatusDialog() {
        if (statusDialog != null)
            statusDialog.dismiss();
    }

    protected Activity getActivity() {
        return this;
    }

    /**
     * Returns the activity itself, so the dialog helpers read the same as their copies in
     * BaseFragment.
     */
    protected Context getContext() {
        return this;
    }
}
