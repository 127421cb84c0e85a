/*
 * Backs the order detail screen. It loads an order from the server or from the local database by
 * row id, deletes it or marks it read, and builds the three tabs. getTabTitles and getTabFragments
 * must keep the same order, because the title at index i labels the fragment at index i.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.orderdetail.contract.PhotoListContract;
import com.galsatec.driver.ui.orderdetail.fragment.CargoInfoFragment;
import com.galsatec.driver.ui.orderdetail.fragment.DetailFragment;
import com.galsatec.driver.ui.orderdetail.fragment.TimeLineFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 与服务器的数据交互
 */

public class OrderTabsInteractor implements PhotoListContract.PhotoListModel {
    RxOrderDetails orderDetails;
    private Resources resources;

    @Inject
    public OrderTabsInteractor(RxOrderDetails orderDetails, Resources resources) {
        this.orderDetails = orderDetails;
        this.resources = resources;
    }

    /**
     * No subscribeOn is applied, so the server fetch runs on the thread chosen by the source or
     * the subscriber. Only delivery moves to the main thread.
     */
    @Override
    public Observable<OrderDetails> fetchServerOrderDetail(String orderId) {
        return orderDetails.fetchServerOrderDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The database lookup runs on a new thread for each subscription. rowId is a boxed Long and is
     * forwarded as given.
     */
    @Override
    public Observable<OrderDetails> findOrderDetailByRowId(Long rowId) {
        return orderDetails.findDBOrderDetailByRowId(rowId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The parameter shadows the field of the same name, so the data source must be reached through
     * this.orderDetails. Without the this prefix, the call would go to the OrderDetails bean
     * instead. The emitted Integer is passed through unchanged.
     */
    @Override
    public Observable<Integer> deleteOrder(OrderDetails orderDetails) {
        return this.orderDetails.deleteOrder(orderDetails)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> setOrderRead(String orderId) {
        return orderDetails.setOrderRead(orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a new list on every call: index 0 is the detail tab, 1 is cargo info and 2 is
     * milestone. Reordering here without also reordering getTabFragments mislabels the tabs.
     */
    @Override
    public List<String> getTabTitles() {
        final List<String> tabTitlesList = new ArrayList<>();
        tabTitlesList.add(resources.getString(R.string.tab_detail));
        tabTitlesList.add(resources.getString(R.string.tab_cargo_info));
        tabTitlesList.add(resources.getString(R.string.tab_milestone));
        return tabTitlesList;
    }

    /**
     * Creates fresh fragment instances on every call, so two calls return different fragments. The
     * order matches getTabTitles, with TimeLineFragment under the milestone title.
     */
    @Override
    public List<androidx.fragment.app.Fragment> getTabFragments() {
        final List<androidx.fragment.app.Fragment> fragmentsList = new ArrayList<>();
        fragmentsList.add(DetailFragment.newInstance());
        fragmentsList.add(CargoInfoFragment.newInstance());
        fragmentsList.add(TimeLineFragment.newInstance());
        return fragmentsList;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... params) {
        return resources.getString(resId, params);
    }

}
