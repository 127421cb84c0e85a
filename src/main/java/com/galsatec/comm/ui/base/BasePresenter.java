/*
 * Holds the bound view and an RxManage. setView registers the presenter with EventBus, and
 * onDestroy clears RxManage and unregisters, so setView must come before onDestroy.
 */
package com.galsatec.comm.ui.base;

import com.galsatec.comm.bean.event.EmptyMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BasePresenter<V extends BaseView> {
    public V mView;
    public RxManage mRxManage = new RxManage();

    /**
     * [业务封装] 绑定View
     */
    public void setView(V view) {
        this.mView = view;
        //注册 EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * [业务封装] 解绑View
     */
    public void onDestroy() {
        mRxManage.clear();
        //解绑 注销 EventBus
        EventBus.getDefault().unregister(this);
    }


    public abstract void init();

    /**
     * 启动逻辑，在 setupView 之后调用
     */
    public abstract void startLogic();

    @Subscribe
    public void onEvent(EmptyMessageEvent notice) {
    }
}
