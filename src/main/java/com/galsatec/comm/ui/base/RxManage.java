/*
 * Collects subscriptions in one CompositeSubscription so a screen can drop them together. In
 * RxJava 1, remove also unsubscribes the removed item, and clearSubscription just calls clear.
 */
package com.galsatec.comm.ui.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理界面发起的 Rx 订阅，界面销毁时统一取消
 */
public class RxManage {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void remove(Subscription subscription) {
        mCompositeSubscription.remove(subscription);
    }

    /**
     * 取消全部订阅，之后仍可继续 add
     */
    public void clear() {
        mCompositeSubscription.clear();
    }

    public void clearSubscription() {
        clear();
    }
}
