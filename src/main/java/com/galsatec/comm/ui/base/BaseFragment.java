/*
 * Gives fragments the same presenter setup as BaseActivity, spread over two lifecycle callbacks.
 * onCreateView inflates the layout and calls initView. onViewCreated runs injection, reads the
 * arguments, calls the presenter's init and setupView, and schedules startLogic. There is no
 * initPresenter hook, so the presenter has to be stored through setPresenter by the end of
 * initInjector. Visibility and lifecycle changes are forwarded to VdsAgent, and the dialog helpers
 * work as in the activity.
 */
package com.galsatec.comm.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.view.StatusDialog;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    /**
     * getClass resolves to the runtime subclass, so a subclass named OrderFragment gets the TAG
     * "OrderFragment".
     */
    public String TAG;
    protected P mIPresenter;
    protected MaterialDialog progressDialog;
    private StatusDialog statusDialog;

    /**
     * 初始化View
     */
    public abstract void initView(View view);

    /**
     * 获取传递过来的数据
     *
     * @param b 传递过来的数据Bundle
     */
    public abstract void getBundle(Bundle b);

    /**
     * 初始化注入
     */
    public abstract void initInjector();


    /**
     * 布局资源的ID
     *
     * @return the layout resource id
     */
    public abstract int getLayoutResId();

    /**
     * 装配视图和数据
     */
    public abstract void setupView(View view);

    public BaseFragment() {
        TAG = getClass().getSimpleName();
    }

    public void init() {
        mIPresenter.init();
    }

    public void startLogic() {
        // Posted on the looper of the calling thread with a 50 ms delay, so the presenter's
        // startLogic runs after onViewCreated returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIPresenter.startLogic();
            }
        }, 50);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before init, and init dereferences mPresenter, so the presenter has to be set by
        // this point.
        initInjector();
        super.onViewCreated(view, savedInstanceState);
        // getArguments returns null when the fragment was created without arguments, so getBundle
        // must accept null.
        getBundle(getArguments());
        init();
        setupView(view);
        startLogic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached. The dialog
        // helpers build their dialogs on it.
        return getActivity();
    }

    protected void setPresenter(P iPresenter) {
        mIPresenter = iPresenter;
    }

    protected P getPresenter() {
        return mIPresenter;
    }

    @Override
    public void onResume() {
        // VdsAgent is notified before the framework's own resume handling. onPause below does the
        // same.
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismisses both dialogs and tears the presenter down, as BaseActivity.onDestroy does.
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
        if (statusDialog != null)
            statusDialog.dismiss();
        if (mIPresenter != null) {
            mIPresenter.onDestroy();
        }
    }

    protected void initProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = MaterialDialogUtils.createBaseBuilder(getContext()).theme(Theme.LIGHT).content(message).progress(true, 0).build();
    }

    /**
     * Builds a new dialog on each call and first dismisses the previous one if it is showing.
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards show/hide transitions to VdsAgent. setUserVisibleHint below forwards visibility
        // hints the same way.
        com.growingio.android.sdk.autoburry.VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.growingio.android.sdk.autoburry.VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
