/*
 * Drives the order detail screen: it reads the order id, row id, start tab and flags from the
 * launching intent, shows the tabs, then loads the order from the local database by row id and
 * afterwards from the server by order id. Each loaded copy goes through setOrderDetails, which
 * stamps the row id onto it and keeps it as the shared current order, and is then posted as an
 * UpdateOrderDetailsEvent on the EventBus. EventBus events that name the same order id trigger
 * reloads, quiet refreshes or deletion, and location updates are reposted as RefreshLocationEvent.
 * init must run before startLogic, because startLogic relies on the ids, flags and tab lists that
 * init fills.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.event.HandshakeEvent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.IModified;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.StatusCodeType;
import com.galsatec.driver.bean.event.DeleteOrderEvent;
import com.galsatec.driver.bean.event.GotoMilestoneEvent;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.event.RefreshLocationEvent;
import com.galsatec.driver.bean.event.RefreshOrderEvent;
import com.galsatec.driver.bean.event.UpdateOrderDetailsEvent;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderdetail.model.OrderTabsInteractor;
import com.galsatec.driver.ui.orderdetail.contract.PhotoListContract;
import com.galsatec.driver.ui.orderdetail.fragment.ChatFragment;
import com.galsatec.driver.ui.orderdetail.fragment.TimeLineFragment;
import com.galsatec.driver.ui.prompt.PromptHelper;
import com.galsatec.driver.ui.prompt.SmsGuide;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;

public class OrderDetailsPresenter extends PhotoListContract.PhotoListBasePresenter {

    @Inject
    SHelper helper;
    @Inject
    OrderTabsInteractor model;
    @Inject
    IntentUtils intentUtils;
    @Inject
    LocationProvider locationHelper;
    @Inject
    RxOrderDetails rxOrderDetails;

    @ContextLife("Activity")
    @Inject
    Context context;

    @Inject
    Activity activity;

    /**
     * Current order; null until the first local or server load reaches setOrderDetails, which is
     * why the handshake handler and the delayed tab prompt check it.
     */
    OrderDetails orderDetails;
    /**
     * Local database row id from the intent; -1 means the extra was missing.
     */
    Long rowId;
    String orderId;
    /**
     * When set, onBack opens the main screen before this screen exits.
     */
    boolean fromNotification = false;
    /**
     * Tab to show first; a value of 0 also makes startLogic show the tab prompt straight away.
     */
    int tabIndex = 0;
    /**
     * Tab fragments and titles are kept parallel: addChatTab appends one entry to each list, so a
     * position means the same tab in both.
     */
    private List<androidx.fragment.app.Fragment> tabFragments;
    private List<String> tabTitles;

    /**
     * Read-only flag from the intent; when true, loadOrderDetails skips the server fetch, and
     * isReadOnly combines it with the order's own flags.
     */
    boolean readOnly = false;

    @Inject
    public OrderDetailsPresenter() {
    }

    @Override
    public void init() {
        orderId = intentUtils.getStringExtra("ORDER_ID");
        rowId = intentUtils.getLongExtra("ROW_ID", -1L);
        tabIndex = intentUtils.getIntExtra("EXTRA_TAB_IDX", 0);

        // A missing order id or a row id of -1 asks the view to exit, but the remaining extras are
        // still read.
        if (TextUtils.isEmpty(orderId) || rowId == -1) {
            mView.onExit();
        }
        fromNotification = intentUtils.getBooleanExtra("EXTRA_IS_FROM_NOTI", false);
        readOnly = intentUtils.getBooleanExtra("EXTRA_IS_LOOK", false);
        // The tab lists are taken once here; showTabs, addChatTab and the tab lookups all use
        // these same list objects.
        tabTitles = model.getTabTitles();
        tabFragments = model.getTabFragments();
    }


    @Override
    public void startLogic() {
        // Tabs are shown before any order data arrives; the chat tab may be appended later by the
        // server load.
        showTabs();
        if (tabIndex == 0) {
            showPromptForTab(tabIndex);
        }
        // Starts the load chain: the local lookup by row id, which in turn starts the server load.
        loadOrderDetailsByRowId();
        // Each location from the provider is logged by the base logger and then reposted as a
        // RefreshLocationEvent.
        locationHelper.observeCachedOrLocation().subscribe(new LocationProvider.LocationLogger() {
            @Override
            public void onNext(Object bdLocation) {
                logLocation((BDLocation) bdLocation);
            }

            @Override
            public void logLocation(BDLocation bdLocation) {
                super.logLocation(bdLocation);
                EventBus.getDefault().post(new RefreshLocationEvent(bdLocation));
            }
        });
        // Marks the order read by id; this runs independently of the detail loads.
        loadOrderStatus();
    }

    private void loadOrderStatus() {
        mRxManage.add(model.setOrderRead(orderId)
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        handleStatus(integer);
                    }

                    public void handleStatus(Integer integer) {

                    }
                }));
    }

    @Subscribe
    public void onEvent(GotoMilestoneEvent event) {
        // Matching order id only: reloads from the server with the loading dialog, then sets the
        // view's photo count to 2.
        if (event.getOrderId().equals(orderId)) {
            loadOrderDetails();
            mView.setPhotoCount(2);
        }
    }

    //收到刷新订单事件后重新获取订单详情
    @Subscribe
    public void onRefreshEvent(RefreshOrderEvent event) {
        if (event.getOrderId().equals(orderId)) {
            refreshOrderDetails();
        }
    }

    //每次接收到订单状态信息后刷新订单数据(重要)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HandshakeEvent event) {
        // Refreshes only once a first order has been set and the handshake both asks for a refresh
        // and names this order.
        if (orderDetails != null && event.isRefreshOrder() && event.getOrderId().equals(orderId)) {
            refreshOrderDetails();
        }
    }

    //接到删除订单的通知后
    @Subscribe
    public void onDeleteEvent(DeleteOrderEvent event) {
        if (event.getOrderId().equals(orderId)) {
            handleOrderDeleted();
        }
    }

    private void showTabs() {
        ((PhotoListContract.PhotoListView) mView).showPhotoList(tabTitles, tabFragments, tabIndex);
    }

    private void addChatTab() {
        // The title and the fragment are appended together so the two lists stay aligned; the
        // view's clearPhotos is then called.
        tabTitles.add(model.getString(R.string.tab_chat));
        tabFragments.add(ChatFragment.newInstance());
        mView.clearPhotos();
    }

    // 通过行号获取运单
    private void loadOrderDetailsByRowId() {
        // The server fetch starts only from onNext here, so when the local lookup errors, this
        // path does not start a server load.
        mRxManage.add(model.findOrderDetailByRowId(rowId).subscribe(new Observer<OrderDetails>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                e.printStackTrace();
                //如果从数据库没有读取到订单，不做任何处理
            }

            @Override
            public void onNext(OrderDetails details) {
                handleOrderDetails(details);
            }

            private void handleOrderDetails(OrderDetails details) {
                setOrderDetails(details);
                // The local copy is posted with false as the second flag; the server load later
                // posts its copy with true.
                EventBus.getDefault().post(new UpdateOrderDetailsEvent(details, false, isReadOnly()));
                loadOrderDetails();
            }
        }));
    }

    private void loadOrderDetails() {

        // Read-only screens keep only the local copy: no server fetch, loading dialog or chat tab.
        if (readOnly) {
            return;
        }

        // 从网络获取运单
        mRxManage.add(model.fetchServerOrderDetail(orderId)
                .subscribe(new Subscriber<OrderDetails>() {

                    @Override
                    public void onStart() {
                        // The loading dialog is shown on subscribe and hidden on either completion
                        // or error.
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideStatusDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();

                        BaseAbException abE = ErrorHandler.create("\u83b7\u53d6\u8ba2\u5355\u8be6\u60c5", e);

                        // A reactivation error ends the screen and posts LogoutEvent instead of
                        // showing an error dialog.
                        if (abE.isReActivated()) {
                            // 需要重新激活时退出并通知登出
                            mView.onExit();
                            EventBus.getDefault().post(new LogoutEvent());
                            return;
                        }

                        // For any other error the listener stays null, so dismissing the error
                        // dialog leaves the screen open.
                        DialogInterface.OnDismissListener listener = null;
                        if (e instanceof ResponseException) {
                            ResponseException re = (ResponseException) e;
                            StatusCodeType type = re.getType();
                            // 遇到这些错误码时删除本地订单，对话框关闭后退出
                            if (type == StatusCodeType.E_200013
                                    || type == StatusCodeType.E_200011
                                    || type == StatusCodeType.E_9000000) {
                                // For these three codes the local order row is deleted by order
                                // id, and the screen exits once the user dismisses the error
                                // dialog.
                                rxOrderDetails.getOrderDetailsDB().delete(orderId);
                                listener = new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        mView.onExit();
                                    }
                                };
                            }
                        }
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, abE.getErrMsg(context), listener);
                    }

                    @Override
                    public void onNext(OrderDetails details) {
                        if (details != null) {
                            handleOrderDetails(details);
                        }
                    }

                    private void handleOrderDetails(OrderDetails details) {
                        setOrderDetails(details);
                        Log.i("OrderDetailsPresenter", "order number :" + details.num + " , barcode: " + details.barcode);
                        // Computed after setOrderDetails, so the order's recalled, hand-over and
                        // look-only flags are included.
                        boolean readOnly = isReadOnly();
                        boolean isOnline = (details.isShipFromOnline || details.isShipToOnline);
                        //满足条件时添加聊天标签
                        if (!isReadOnly() && isOnline && !details.isMultipleTrucksAssigned && tabTitles.size() < 4 && !details.isSplitQuantityLeaf) {
                            addChatTab();
                        }
                        EventBus.getDefault().post(new UpdateOrderDetailsEvent(details, true, readOnly));
                    }
                }));
    }

    private void refreshOrderDetails() {

        // Quiet reload used by the event handlers: it shows no dialog, drops errors, does no
        // read-only check and adds no chat tab; it only replaces the current order and posts it
        // with false.
        mRxManage.add(model.fetchServerOrderDetail(orderId)
                .subscribe(new Subscriber<OrderDetails>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OrderDetails details) {
                        if (details != null) {
                            handleOrderDetails(details);
                        }
                    }

                    private void handleOrderDetails(OrderDetails details) {
                        setOrderDetails(details);
                        EventBus.getDefault().post(new UpdateOrderDetailsEvent(details, false, isReadOnly()));
                    }
                }));
    }

    /**
     * Dereferences orderDetails, so it must be called after setOrderDetails; each shown caller
     * does this.
     */
    private boolean isReadOnly() {
        return readOnly || orderDetails.isRecalled() || orderDetails.isHandOverOut() || orderDetails.isOnlyLook();
    }

    private void handleOrderDeleted() {
        // Deletes the order through the model and exits the view once the delete emits a result;
        // an error leaves the screen open.
        mRxManage.add(
                model.deleteOrder(orderDetails)
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Integer integer) {
                                handleDeleted(integer);
                            }

                            private void handleDeleted(Integer integer) {
                                mView.onExit();
                            }
                        }));
    }

    public void setOrderDetails(OrderDetails details) {
        // Every loaded copy is given the intent's row id, so server copies carry the same local
        // row id as the database copy.
        details.rowId = rowId;
        this.orderDetails = details;
        String orderNumber = details.num;
        // The view's addPhoto receives the order number on every load, whether local, server or
        // refresh.
        mView.addPhoto(orderNumber);
    }

    public void onBack() {

        if (fromNotification) {
            // Launches from a notification open the main screen before this screen exits.
            AppNavigator.openMain((Context) activity);
        }

        mView.onExit();
    }

    public boolean hasUnsavedChanges() {
        // Looks up the fragment at the index returned by the view's getPhotoCount; returns true
        // only for an IModified fragment that reports changes.
        androidx.fragment.app.Fragment fragment = tabFragments.get(mView.getPhotoCount());
        return fragment instanceof IModified && ((IModified) fragment).isModified();
    }

    public void onTabSelected(int position) {
        androidx.fragment.app.Fragment fragment = tabFragments.get(position);
        // Only timeline tabs trigger the prompt.
        if (fragment instanceof TimeLineFragment) {
            showPromptForTab(position);
        }
    }

    // 延迟显示tab提示
    public void showPromptForTab(final int position) {
        // Runs 300 ms later on the main looper and reads orderDetails at that time, so a load that
        // finishes within the delay is seen.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 按顺序尝试各个引导，只显示其中一个
                if (PromptHelper.showOrderDetailGuide(activity, helper)) {
                    // Showing the order detail guide also records the SMS guide as shown through
                    // setGuideShown.
                    PromptHelper.setGuideShown(helper, new SmsGuide(), true);
                } else if (PromptHelper.showSmsGuide(activity, helper)) {
                    // 已显示引导，不再显示其它提示
                } else if (position != 2 || orderDetails == null) {
                    // 仅在位置2的选项卡显示以下提示
                } else if (orderDetails.isCanPickup()) {
                    // Stage guides are checked in order (pickup, then delivery, then proof upload
                    // after delivery), and only the first true flag shows a guide.
                    PromptHelper.showPrePickupGuide(activity, helper);
                } else if (orderDetails.isCanDelivery()) {
                    PromptHelper.showInTransitGuide(activity, helper);
                } else if (orderDetails.isUploadEpodAfterDelivered()) {
                    PromptHelper.showEpodGuide(activity, helper);
                }
            }
        }, 300L);
    }
}
