/*
 * Runs the order search screen. init reads a starting keyword from the launching intent, and
 * startLogic runs a search with it if one was given. search reads the keyword from the view,
 * strips some punctuation and queries SearchOrderModel. Results go into orderList, and the view's
 * adapter reads that same list through getOrderList. openOrderDetail combines a server fetch with
 * a local database lookup for one order, then opens the detail screen with the local rowId. A
 * RefreshSearchEvent delivered on the main thread runs the search again.
 */
package com.galsatec.driver.ui.search.inject;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.event.RefreshSearchEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.search.contract.SearchContract;
import com.galsatec.driver.ui.search.model.SearchOrderModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SearchOrderPresenter extends SearchContract.SearchBasePresenter {

    @Inject
    @ContextLife("Activity")
    Context context;

    @Inject
    Activity activity;

    @Inject
    SearchOrderModel useCase;

    @Inject
    SHelper helper;

    @Inject
    IntentUtils intentUtils;

    @Inject
    RxOrderList rxOrderList;

    @Inject
    RxOrderDetails rxOrderDetails;

    /**
     * Set only by init from the intent extra, so it is null when the screen was opened without
     * one.
     */
    String keyword;

    /**
     * The one list instance the adapter shows; it is filled in place and never replaced, so
     * getOrderList callers always see its current contents.
     */
    List<OrderChildNode> orderList = new ArrayList<>();

    @Inject
    public SearchOrderPresenter() {

    }


    @Override
    public void init() {
        // init must run before startLogic; otherwise keyword is still null and no automatic search
        // happens.
        keyword = intentUtils.getStringExtra("EXTRA_KEYWORD");
    }

    @Override
    public void startLogic() {
        // The keyword is copied into the view first because search reads its filter from the view,
        // not from this field.
        if (!StringUtils.isEmpty(keyword)) {
            mView.setKeyword(keyword);
            search(false);
        }
    }

    /**
     * isSilent only decides whether the loading indicator is shown when the query starts; results
     * and errors are handled the same way either way.
     */
    public void search(boolean isSilent) {
        String filter = mView.getKeyword();
        // An empty keyword shows a toast and returns without querying, so the current results stay
        // on screen.
        if (StringUtils.isEmpty(filter)) {
            ToastUtils.show(context, R.string.pls_insert_keyword);
            return;
        }
        // The pattern matches any single brace, bracket, double or single quote, colon or comma,
        // and each match is removed. For example, the keyword a:{b},'c' becomes abc.
        final String bkStr = "\\{|\\}|\\[|\\]|\"|'|:|,";
        filter = filter.replaceAll(bkStr, "");
        LogUtil.info2("SearchOrderPresenter", "keyword:" + filter);
        // No schedulers are set here, so these callbacks run on whichever thread the model's
        // observable emits on.
        useCase.queryOrdersByKeyword(null, filter)
                .subscribe(new Subscriber<List<OrderChildNode>>() {

                    @Override
                    public void onNext(List<OrderChildNode> filteredOrders) {
                        updateResults(filteredOrders);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.setLoading(!isSilent);
                    }

                    @Override
                    public void onCompleted() {
                        mView.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoading(false);
                        LogUtil.exceptionWithMessage("SearchOrderPresenter", "applySearch", e);
                        mView.showToastMessage(ErrorHandler.handlerException(context, "Search", e));
                        e.printStackTrace();
                    }

                    private void updateResults(List<OrderChildNode> orderLists) {
                        // A last-update-search time of 0 replaces the results and switches the
                        // view out of append mode. Any other value keeps the old items and adds
                        // the new ones after them. For example, 3 existing orders plus 2 results
                        // gives 5 rows when the time is nonzero, and 2 rows when it is 0.
                        if (helper.getLastUpdateSearchTime() == 0) {
                            orderList.clear();
                            mView.setAppendMode(false);
                        } else {
                            mView.setAppendMode(true);
                        }

                        orderList.addAll(orderLists);
                        mView.refreshAdapter();

                        // The empty view is checked against the combined list, so in append mode
                        // an empty result leaves it hidden if older items remain.
                        if (orderList.size() == 0) {
                            mView.showEmptyView();
                        }
                    }

                });

    }

    public void openOrderDetail(final OrderDetails orderDetails) {
        rxOrderDetails
                .fetchServerOrderDetail(orderDetails.id)
                .zipWith(rxOrderDetails.findDBOrderDetailByOrderId(orderDetails.id), new Func2<OrderDetails, OrderDetails, Long>() {

                    @Override
                    public Long call(OrderDetails remoteDetail, OrderDetails localDetail) {
                        return localDetail.rowId;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        mView.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoading(false);
                        mView.showToastMessage(ErrorHandler.handlerException(context, "getOrder  ", e));
                    }

                    @Override
                    public void onNext(Long localRowId) {
                        openDetail(localRowId);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.setLoading(true);
                    }

                    /**
                     * 打开详情, 传入 orderId 与本地 rowId
                     */
                    private void openDetail(Long rowId) {
                        AppNavigator.openOrderDetail(context, orderDetails.id, rowId, false);
                    }
                });

    }



    /**
     * Returns the live list itself, so changes made by search show up wherever it is held.
     */
    public List<OrderChildNode> getOrderList() {
        return orderList;
    }

    /**
     * EventBus calls this on the main thread. It always runs a non-silent search with whatever
     * keyword the view holds at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshSearchEvent event) {
        search(false);
    }

}
