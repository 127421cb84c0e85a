package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.github.mzule.activityrouter.router.Routers;
import com.galsatec.comm.bean.Setting;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderList;
import com.galsatec.driver.bean.UnreadOrderCount;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.event.NearbyOrderEvent;
import com.galsatec.driver.bean.event.NotiRefreshOrderListEvent;
import com.galsatec.driver.bean.event.OrderTabRedDotVisibilityEvent;
import com.galsatec.driver.bean.event.OrderTabRefreshFinishedEvent;
import com.galsatec.driver.bean.event.RefreshLocationEvent;
import com.galsatec.driver.bean.event.RefreshOrderListEvent;
import com.galsatec.driver.bean.event.UploadStatusEvent;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.bean.homeconfig.AdvertisementSide;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;
import com.galsatec.driver.bean.orderlist.SpecialConfig;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.location.HomeIconConfig;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderlist.contract.HomeContract;
import com.galsatec.driver.ui.orderlist.model.HomeModel;
import com.galsatec.driver.ui.orderlist.SpecialOrderListActivity;
import com.galsatec.driver.widget.NearbyOrderDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galsatec.driver.bean.groupconfig.OrderListType.IN_TRANSIT;
import static com.galsatec.driver.bean.groupconfig.OrderListType.PENDING;

public class OrderTabPresenter extends HomeContract.Presenter {

    private static final String TAG = "OrderTabPresenter";

    @Inject
    HomeModel repository;
    @Inject
    SHelper localHelper;
    @Inject
    LocationProvider locationProvider;

    private Context context;
    private androidx.fragment.app.Fragment activity;
    private List<String> tabTitles;
    private List<androidx.fragment.app.Fragment> tabFragments;

    /**
     * Only the context and fragment come through the constructor. repository, localHelper and
     * locationProvider are field-injected afterwards, so the constructor must not touch them.
     */
    @Inject
    public OrderTabPresenter(@ContextLife("Activity") Context context, androidx.fragment.app.Fragment activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void init() {
        tabTitles = repository.getTabTitles();
        tabFragments = repository.getTabFragments();
    }

    @Override
    public void startLogic() {
        // 监听定位
        mRxManage.add(locationProvider.observeCachedOrLocation().subscribe(new LocationProvider.LocationLogger() {
            @Override
            public void onNext(Object location) {
                // The provider emits Object, so a value that is not a BDLocation fails here with a
                // ClassCastException.
                logLocation((BDLocation) location);
            }

            @Override
            public void logLocation(BDLocation location) {
                super.logLocation(location);
                // Caches the latest fix for getCurrentLocation before it is broadcast, so nearby
                // lookups prefer a live fix over the stored one.
                lastLocation = location;
                EventBus.getDefault().post(new RefreshLocationEvent(location));
            }
        }));

        mView.setTabs(tabTitles, tabFragments);

        // Expects at least five numeric entries. A shorter array or a non-numeric entry throws
        // here and aborts the rest of startLogic.
        String[] unreadOrderCount = localHelper.getNeverReadOrderCount();
        UnreadOrderCount mNeverReadOrder = new UnreadOrderCount(
                Integer.parseInt(unreadOrderCount[0]),
                Integer.parseInt(unreadOrderCount[1]),
                Integer.parseInt(unreadOrderCount[2]),
                Integer.parseInt(unreadOrderCount[3]),
                Integer.parseInt(unreadOrderCount[4]));

        OrderTabRedDotVisibilityEvent red = new OrderTabRedDotVisibilityEvent(mNeverReadOrder);
        // Called directly rather than posted, so the red dots are set synchronously from the
        // stored counts before the first fetch.
        onTabRedDotVisibilityEvent(red);
        loadHomeConfig();
        String tag = "startLogic";
        // The first order fetch goes through the same entry point as event-driven refreshes, so
        // the fetching guard and page bookkeeping apply to it too.
        fetchOrderListEvent(new RefreshOrderListEvent(tag));
    }

    private void loadHomeConfig() {
        // The advertisement and icon requests are independent. A failure in either is only logged,
        // and a null list leaves that part of the view unchanged.
        String locale = CommonHelper.isChineseLocale(context) ? "zh" : "en";
        mRxManage.add(repository.getAdvertisements(locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AdvertisementSide>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.exception(TAG, e);
                    }

                    @Override
                    public void onNext(List<AdvertisementSide> sides) {
                        handleAdvertisements(sides);
                    }

                    private void handleAdvertisements(List<AdvertisementSide> sides) {
                        if (sides == null) return;
                        mView.showAdvertisements(sides);
                    }
                }));

        String lang = CommonHelper.isChineseLocale(context) ? "zh" : "en";
        mRxManage.add(repository.getIconItems(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IconItemDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.exception(TAG, e);
                    }

                    @Override
                    public void onNext(List<IconItemDetail> iconItemDetails) {
                        handleIconItems(iconItemDetails);
                    }

                    private void handleIconItems(List<IconItemDetail> iconItemDetails) {
                        if (iconItemDetails == null) return;
                        mView.showIconItems(iconItemDetails);
                    }
                }));
    }

    /**
     * 处理TabLayout的红点显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabRedDotVisibilityEvent(OrderTabRedDotVisibilityEvent orderTotalNumber) {
        // Tab indexes 0 to 3 map to pickup, transit, epod and done. A dot shows only for a count
        // above zero.
        mView.showCounts(0, orderTotalNumber.getUnreadOrderCount().getPickup() > 0 ? View.VISIBLE : View.GONE);
        mView.showCounts(1, orderTotalNumber.getUnreadOrderCount().getTransit() > 0 ? View.VISIBLE : View.GONE);
        mView.showCounts(2, orderTotalNumber.getUnreadOrderCount().getEpod() > 0 ? View.VISIBLE : View.GONE);
        mView.showCounts(3, orderTotalNumber.getUnreadOrderCount().getDone() > 0 ? View.VISIBLE : View.GONE);

        // Posted on every red-dot update, including the direct call from startLogic.
        EventBus.getDefault().post(new NotiRefreshOrderListEvent());
    }

    /**
     * 上传状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UploadStatusEvent event) {
        // Parts are joined with a comma only when both counts are positive. When both are zero, an
        // empty message is still passed to showError5.
        StringBuilder sb = new StringBuilder();
        if (event.successCount > 0) {
            sb.append(String.format(repository.getString(R.string.uploading), event.successCount));
        }
        if (event.failureCount > 0) {
            if (sb.length() > 0) sb.append(",");
            sb.append(String.format(repository.getString(R.string.failure_upload), event.failureCount));
        }
        mView.showError5(sb.toString());
    }

    public void markAllOrdersRead() {
        // The result is only logged and errors are swallowed, so callers get no signal on failure.
        mRxManage.add(repository.markAllOrdersRead().subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer num) {
                onMarkedRead(num);
            }

            private void onMarkedRead(Integer num) {
                LogUtil.info2(TAG, "将所有订单标记已读,总数" + num);
            }
        }));
    }

    BDLocation lastLocation;

    /**
     * Prefers the fix from the live subscription and falls back to the one stored by localHelper.
     * Returns null when neither exists.
     */
    private BDLocation getCurrentLocation() {
        if (lastLocation != null) return lastLocation;

        BDLocation location = localHelper.getBDLocation();
        if (location != null) return location;

        return null;
    }

    /**
     * 更新当前附近的订单数量
     */
    private void refreshNearbyOrders() {
        LogUtil.info2(TAG, "查看附近订单");
        BDLocation location = getCurrentLocation();
        if (location == null) {
            LogUtil.error2(TAG, "没有获取到位置,无法更新订单距离.");
            return;
        }
        // Distances are recomputed first so the nearby counts read in showNearbyOrdersDialog
        // reflect this location.
        mRxManage.add(repository.updateNearbyDistance(new LatLng(location.getLatitude(), location.getLongitude()))
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error2(TAG, "updateNearbyOrderDistance error : " + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer count) {
                        onDistanceUpdated(count);
                    }

                    private void onDistanceUpdated(Integer count) {
                        LogUtil.info2(TAG, "update nearby orders distance success. updated count: " + count);
                        showNearbyOrdersDialog();
                    }
                }));
    }

    private void showNearbyOrdersDialog() {
        repository.getNearbyOrderCount().subscribe(new Subscriber<List<Integer>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.error2(TAG, "showNearbyOrdersDialog error : " + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(List<Integer> integers) {
                onNearbyIdsLoaded(integers);
            }

            private void onNearbyIdsLoaded(List<Integer> integers) {
                // The list holds the pickup count at index 0 and the delivery count at index 1. A
                // shorter list throws here.
                int pickupNearbyCount = integers.get(0);
                int deliveryNearbyCount = integers.get(1);
                LogUtil.info2(TAG, "pickupIds size : " + pickupNearbyCount + " deliveryIds size : " + deliveryNearbyCount);

                // No dialog is shown or updated when both counts are zero. An open dialog keeps
                // its previous counts.
                if (pickupNearbyCount == 0 && deliveryNearbyCount == 0) return;
                updateNearbyDialog(pickupNearbyCount, deliveryNearbyCount);
            }
        });
    }

    private NearbyOrderDialog nearbyDialog;
    private final NearbyOrderDialog.ClickNearbyCallback nearbyCallback = new NearbyOrderDialog.ClickNearbyCallback() {
        @Override
        public void clickNearbyPickup() {
            openSpecialOrderList(PENDING, R.string.batch_pickup);
        }

        @Override
        public void clickNearbyDeliver() {
            openSpecialOrderList(IN_TRANSIT, R.string.batch_delivery);
        }
    };

    private void updateNearbyDialog(int pickupNearbyCount, int deliveryNearbyCount) {
        // A new dialog is built when none exists or the previous one was dismissed.
        if (nearbyDialog == null || !nearbyDialog.isShowing()) {
            showNearbyDialog(pickupNearbyCount, deliveryNearbyCount);
            return;
        }
        // && binds tighter than ||. The dialog is rebuilt when a section it was created without
        // now has orders, because the count setters below only update sections already shown.
        if (!nearbyDialog.pickupShowing() && pickupNearbyCount > 0 || !nearbyDialog.deliverShowing() && deliveryNearbyCount > 0) {
            nearbyDialog.dismiss();
            showNearbyDialog(pickupNearbyCount, deliveryNearbyCount);
            return;
        }
        if (nearbyDialog.getPickupCount() != pickupNearbyCount) {
            nearbyDialog.setPickupCount(pickupNearbyCount);
        }
        if (nearbyDialog.getDeliveryCount() != deliveryNearbyCount) {
            nearbyDialog.setDeliveryCount(deliveryNearbyCount);
        }
    }

    private void showNearbyDialog(int pickupNearbyCount, int deliveryNearbyCount) {
        nearbyDialog = new NearbyOrderDialog(context, pickupNearbyCount, deliveryNearbyCount, nearbyCallback);
        nearbyDialog.show();
    }

    private void openSpecialOrderList(OrderListType orderListType, int hsBtnText) {
        // Types other than PENDING and IN_TRANSIT get an empty selection.
        String selection = "";
        if (PENDING.equals(orderListType)) {
            // The lower bound excludes a distance of exactly 0, so only orders strictly between 0
            // and 5000.0 are listed.
            selection = "pickup_distance<5000.0 AND pickup_distance>0";
        } else if (IN_TRANSIT.equals(orderListType)) {
            selection = "deliver_distance<5000.0 AND deliver_distance>0";
        }
        LogUtil.info2(TAG, "selection" + selection);
        SpecialConfig config = new SpecialConfig.Builder()
                .title(repository.getString(R.string.order_title))
                .backIcon(R.drawable.close)
                .selection(selection)
                .listType(orderListType)
                .hsBtnText(repository.getString(hsBtnText))
                .type(SpecialConfig.Type.NEARBY)
                .build();
        Intent intent = new Intent(context, SpecialOrderListActivity.class)
                .putExtra("EXTRA_SPECIAL_ORDER", config);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearbyOrderEvent(final NearbyOrderEvent event) {
        LogUtil.info2(TAG, "event : " + event.count + " , " + event.listType);
        // Ignored until a nearby dialog has been created at least once, even if it has since been
        // dismissed.
        if (nearbyDialog == null) return;
        if (PENDING.equals(event.listType)) {
            // A count reported by the list that differs from the dialog's triggers a full recount,
            // which may rebuild or update the dialog.
            if (nearbyDialog.getPickupCount() != event.count) {
                refreshNearbyOrders();
            }
        } else if (IN_TRANSIT.equals(event.listType)) {
            if (nearbyDialog.getDeliveryCount() != event.count) {
                refreshNearbyOrders();
            }
        }
    }

    /**
     * Set in each subscriber's onStart, which runs when subscribe is called, so a refresh that
     * arrives during a load is dropped.
     */
    private boolean fetching = false;

    /**
     * Static, so it is shared by every presenter instance. This class only ever sets it to true.
     */
    public static boolean nearbyDialogShown = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fetchOrderListEvent(final RefreshOrderListEvent orderListEvent) {
        LogUtil.info2(TAG, "获取订单列表,From:" + orderListEvent.getTag());
        // The refresh timestamp is recorded and the refresh-now flag cleared even when the request
        // is dropped because a fetch is running.
        localHelper.putLastRefreshListDate(new Date().getTime());
        int nextPageNumber = localHelper.getNextPageNumber();
        localHelper.putRefreshOrderListNow(false);
        if (fetching) {
            LogUtil.info2(TAG, "正在获取订单列表中...");
            return;
        }
        // -1 means full paging has finished, so only changes since the last visit are requested.
        // Any other value resumes paging at that page.
        if (nextPageNumber == -1) {
            loadChangedOrders(orderListEvent.isBackgroundRun());
        } else {
            loadOrderPage(nextPageNumber, orderListEvent.isBackgroundRun());
        }
    }

    public String getServerAddress() {
        return localHelper.getServerValue("");
    }

    private void finishRefresh(final String message) {
        // Shared by success and failure. It clears the guard, stops the refresh indicator and
        // broadcasts the message, which is null on success.
        fetching = false;
        mView.setRefreshing(false);
        EventBus.getDefault().post(new OrderTabRefreshFinishedEvent(message));
    }

    private void loadOrderPage(final int pageNumber, final boolean background) {
        mRxManage.add(repository.getOrders(pageNumber)
                .subscribe(new Subscriber<OrderList>() {

                    @Override
                    public void onStart() {
                        fetching = true;
                        if (background) return;
                        int showPageNumber = pageNumber;
                        // Page 0 is shown to the user as page 1.
                        if (pageNumber == 0) showPageNumber = 1;
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING,
                                String.format(repository.getString(R.string.loading_page), showPageNumber), null);
                    }

                    @Override
                    public void onCompleted() {
                        finishRefresh(null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        String action = repository.getString(R.string.action_fetch_orderlist);
                        BaseAbException abException = ErrorHandler.create(action, t);
                        final String errMsg = abException.getErrMsg(context);
                        finishRefresh(errMsg);
                        LogUtil.exception(TAG, action, t);
                        // Background loads never touch dialogs. The error message still reaches
                        // OrderTabRefreshFinishedEvent through finishRefresh.
                        if (background) return;
                        mView.hideStatusDialog();
                        // A reactivated account exits the view and broadcasts a logout instead of
                        // showing the error.
                        if (abException.isReActivated()) {
                            mView.onExit();
                            EventBus.getDefault().post(new LogoutEvent());
                        } else {
                            mView.showStatusDialog(StatusDialog.StatusType.ERROR, errMsg, null);
                        }
                    }

                    @Override
                    public void onNext(OrderList orderList) {
                        handleOrderPage(orderList);
                    }

                    private void handleOrderPage(OrderList orderList) {
                        mView.hideStatusDialog();
                        if (orderList == null) return;
                        if (orderList.hasMore) {
                            // The next page is stored before it is requested, so an interrupted
                            // run resumes there on the next refresh.
                            int pageNumber = orderList.pageNumber + 1;
                            localHelper.putNextPageNumber(pageNumber);
                            loadOrderPage(pageNumber, background);
                        } else {
                            // -1 switches later refreshes to the changed-orders path in
                            // fetchOrderListEvent.
                            localHelper.putNextPageNumber(-1);
                            fetching = false;
                            if (background) return;
                            notifyNearbyIfEnabled();
                        }
                    }
                }));
    }

    private void loadChangedOrders(final boolean background) {
        // Both values are read on each call, so a repeat request uses the date stored by the
        // previous response.
        final String lastVisitDate = localHelper.getLastVisitDate();
        final int lastVisitState = localHelper.getLastVisitState() ? 1 : 0;
        mRxManage.add(repository.getChangedOrders(lastVisitDate, lastVisitState)
                .subscribe(new Subscriber<OrderList>() {

                    @Override
                    public void onStart() {
                        LogUtil.verbose(TAG, "loadChangeOrderListPage start.");
                        fetching = true;
                        // The state is cleared before the request and set back to true only after
                        // a response's queryTime parses. A failed or unparsable load makes the
                        // next request send 0.
                        localHelper.putLastVisitState(false);
                        if (background) return;
                        // fetching is already true here, so notifyNearbyIfEnabled refreshes nearby
                        // orders without setting nearbyDialogShown.
                        notifyNearbyIfEnabled();
                    }

                    @Override
                    public void onCompleted() {
                        finishRefresh(null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String action = repository.getString(R.string.action_fetch_orderlist);
                        BaseAbException abException = ErrorHandler.create(action, throwable);
                        final String errMsg = abException.getErrMsg(context);
                        finishRefresh(errMsg);
                        LogUtil.exception(TAG, action, throwable);
                        if (background) return;
                        if (abException.isReActivated()) {
                            mView.onExit();
                            EventBus.getDefault().post(new LogoutEvent());
                        } else {
                            mView.showStatusDialog(StatusDialog.StatusType.ERROR, errMsg, null);
                        }
                    }

                    @Override
                    public void onNext(OrderList orderList) {
                        handleChangedOrders(orderList);
                    }

                    private void handleChangedOrders(OrderList orderList) {
                        if (orderList == null) return;
                        try {
                            SimpleDateFormat isoDateFormat = HomeIconConfig.isoDateFormat;
                            SimpleDateFormat hourKeyFormat = HomeIconConfig.hourKeyFormat;
                            // queryTime is reformatted from the ISO pattern to the hour-key
                            // pattern before it is stored. On a ParseException the stored date and
                            // state stay unchanged.
                            String visitDate = hourKeyFormat.format(isoDateFormat.parse(orderList.queryTime));
                            localHelper.putLastVisitDate(visitDate);
                            localHelper.putLastVisitState(true);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A list of 50 or more is treated as a full batch. For example, 50 new and
                        // 10 old orders trigger another request, while 49 and 49 finish.
                        if ((orderList.newOrders == null || orderList.newOrders.size() < 50) &&
                                (orderList.oldOrders == null || orderList.oldOrders.size() < 50)) {
                            if (!background) {
                                final int newOrdersCount = orderList.newOrders == null ? 0 : orderList.newOrders.size();
                                final int oldOrdersCount = orderList.oldOrders == null ? 0 : orderList.oldOrders.size();
                                LogUtil.verbose(TAG, "newOrdersCount is " + newOrdersCount + " oldOrdersCount is " + oldOrdersCount);
                                String prompt = String.format(repository.getString(R.string.fetch_orders_completed_prompt),
                                        newOrdersCount, oldOrdersCount);
                                ToastUtils.show(context, prompt);
                            }
                            LogUtil.verbose(TAG, "loadChangeOrderListPage load completed.");
                            fetching = false;
                            if (background) return;
                            notifyNearbyIfEnabled();
                        } else {
                            LogUtil.verbose(TAG, "loadChangeOrderListPage load more orders.");
                            // Repeats from the date just stored. fetching stays true across the
                            // repeat.
                            loadChangedOrders(background);
                        }
                    }
                }));
    }

    private void notifyNearbyIfEnabled() {
        Setting setting = SettingManager.getInstance().getSetting();
        LogUtil.info2(TAG, "nearby notify : " + setting.isNearbyNotify());
        // Runs only while the dialog has not been marked shown and nearby notification is enabled
        // in settings.
        if (!nearbyDialogShown && setting.isNearbyNotify()) {
            // The flag is set only when no fetch is running, so a call made during a fetch does
            // not stop a later one from running.
            if (!fetching) nearbyDialogShown = true;
            LogUtil.info2(TAG, "Now start to show nearby orders.");
            refreshNearbyOrders();
        }
    }

    /**
     * 强制刷新
     */
    public void forceRefresh() {
        // Page 1 makes the next fetch page through all orders again instead of loading only
        // changes. A fetch already running still drops the request.
        localHelper.putNextPageNumber(1);
        fetchOrderListEvent(new RefreshOrderListEvent("强制刷新"));
    }

    public void openRouterUrl(final String url) {
        LogUtil.info2(TAG, "url is " + url);
        repository.getTrucks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Truck>>() {

                    @Override
                    public void onNext(List<Truck> trucks) {
                        handleTrucks(trucks);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // isOfflineMappingMissing shows its own warning dialog. When it returns
                        // true, that warning replaces the truck error.
                        if (!isOfflineMappingMissing()) {
                            mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                                    repository.getString(R.string.get_truck_failed), null);
                        }
                        e.printStackTrace();
                    }

                    private void handleTrucks(List<Truck> trucks) {
                        mView.hideStatusDialog();
                        // The mapping check runs before the truck list, so missing mapping data
                        // blocks the route even when trucks exist.
                        if (isOfflineMappingMissing()) return;
                        if (trucks == null || trucks.isEmpty()) {
                            mView.showNoTrucks();
                        } else {
                            Routers.open(context, url);
                        }
                    }
                });
    }

    /**
     * Has a side effect: when either value is empty it shows a warning dialog before returning
     * true.
     */
    private boolean isOfflineMappingMissing() {
        String offlineUserMappingId = localHelper.getOfflineUserMappingId();
        String offlineUserMappingPassword = localHelper.getOfflineUserMappingPassword();
        if (StringUtils.isEmpty(offlineUserMappingId) || StringUtils.isEmpty(offlineUserMappingPassword)) {
            LogUtil.info2(TAG, "offlineUserMappingId || offlineUserMappingId 字断缺失， 未能进入我的二维码界面");
            mView.showStatusDialog(StatusDialog.StatusType.WARNING, repository.getString(R.string.missing_information_retry), null);
            return true;
        }
        return false;
    }
}
