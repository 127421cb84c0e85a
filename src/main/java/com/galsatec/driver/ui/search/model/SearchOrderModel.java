/*
 * Gives the search screen string resources and search results converted into list rows.
 * queryOrdersByKeyword asks RxOrderDetails for matches from the server and deletes recalled orders
 * from the local order store. It converts the remaining orders through an OrderChildNodeFactory
 * built from RxOrderList's context. The work runs on the IO scheduler, and results are delivered
 * on the Android main thread.
 */
package com.galsatec.driver.ui.search.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.search.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchOrderModel implements SearchContract.SearchModel {

    /**
     * This field and the next two are set after construction, so they are still null inside the
     * constructor.
     */
    @Inject
    SHelper sHelper;

    @Inject
    ApiService apiService;

    @Inject
    RxOrderDetails rxOrderDetails;

    private Resources resources;

    protected RxOrderList rxOrderList;
    private OrderChildNodeFactory nodeFactory;

    @Inject
    public SearchOrderModel(RxOrderList rxOrderList, Resources resources) {
        this.resources = resources;
        this.rxOrderList = rxOrderList;
        // The node factory takes its labels from rxOrderList's context, not from the injected
        // Resources.
        nodeFactory = new OrderChildNodeFactory(rxOrderList.getContext());
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    /**
     * 按关键词从服务器查询车单，已撤回的车单从本地删除
     *
     * @param keyword   关键词
     */
    public Observable<List<OrderChildNode>> queryOrdersByKeyword(final String keyword, final String orderListType) {
        // Each server result becomes exactly one emitted list. A null or empty result gives an
        // empty list rather than an error.
        return rxOrderDetails.queryOrderByKeywordFromServer(keyword, orderListType)
                .flatMap(new Func1<List<OrderDetails>, Observable<List<OrderChildNode>>>() {
                    @Override
                    public Observable<List<OrderChildNode>> call(List<OrderDetails> contentList) {
                        final List<OrderChildNode> childNodes = new ArrayList<>();

                        if (contentList != null && contentList.size() > 0) {
                            for (OrderDetails orderDetails : contentList) {
                                if (orderDetails.isRecalled()) {
                                    // Deleting recalled orders by id is a side effect of the
                                    // query, and those orders never appear in the results.
                                    rxOrderDetails.getOrderDetailsDB().delete(orderDetails.id);
                                } else {
                                    // If one order fails to convert, it is logged and skipped, so
                                    // the rest of the search still returns.
                                    try {
                                        childNodes.add(nodeFactory.createChildNode(orderDetails));
                                    } catch (Exception e) {
                                        LogUtil.exceptionWithMessage("SearchOrderModel", "queryOrderByKeyword", e);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        return Observable.just(childNodes);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
