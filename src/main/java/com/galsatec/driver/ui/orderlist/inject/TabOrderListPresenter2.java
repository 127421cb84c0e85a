/*
 * Runs a screen that hosts a single order-list tab fragment, chosen by the "tabtype" intent extra,
 * and feeds that fragment's sort and filter menus. init picks the fragment and titles and builds
 * check items from the fragment's sorts and filters. startLogic shows the fragment, or exits when
 * none was chosen, and starts caching the latest location. applyFilters and selectSort push the
 * user's choices back to the fragment; when a nearby filter is chosen, order distances are first
 * recomputed from the cached or stored location. init has to run before startLogic and the menu
 * methods, because they read tabFragment, tabView and locationProvider.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.adapter.TextCheckAdapter;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.event.OrderTabRefreshFinishedEvent;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.bean.groupconfig.query.sort.AbOrderSort;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderlist.contract.OrderFilterContract;
import com.galsatec.driver.ui.orderlist.contract.TabContract;
import com.galsatec.driver.ui.orderlist.model.NearbyModel;
import com.galsatec.driver.ui.orderlist.fragment.AbTabOrderListFragment;
import com.galsatec.driver.ui.orderlist.fragment.DoneFragment;
import com.galsatec.driver.ui.orderlist.fragment.EPodFragment;
import com.galsatec.driver.ui.orderlist.fragment.InTransitFragment;
import com.galsatec.driver.ui.orderlist.fragment.PendingFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class TabOrderListPresenter2 extends TabContract.Presenter {
    @ContextLife("Activity")
    @Inject
    Context context;
    @Inject
    Activity activity;
    @Inject
    SHelper sHelper;
    @Inject
    IntentUtils intentUtils;
    @Inject
    NearbyModel tabRepository;

    /**
     * Defaults to done; isOngoingTab treats every other value as ongoing.
     */
    String tabType = "done";
    AbTabOrderListFragment tabFragment;
    /**
     * The same object as tabFragment, used through its filter and sort contract.
     */
    OrderFilterContract tabView;
    String title;
    /**
     * Set for intransit, pickup and epod; stays null for done.
     */
    String batchTitle;
    List<TextCheckAdapter.CheckItem> sortItems = new ArrayList<TextCheckAdapter.CheckItem>();
    List<TextCheckAdapter.CheckItem> filterItems = new ArrayList<TextCheckAdapter.CheckItem>();
    LocationProvider locationProvider;
    /**
     * Latest fix from the location stream started in startLogic; null until the first one arrives.
     */
    BDLocation lastLocation;

    @Inject
    public TabOrderListPresenter2() {
    }

    @Override
    public void init() {
        locationProvider = new LocationProvider(context);
        tabType = intentUtils.getStringExtra("tabtype");
        // A missing or empty extra falls back to the done tab.
        if (StringUtils.isEmpty(tabType)) {
            tabType = "done";
        }
        selectTab(tabType);
        tabView = tabFragment;
        // An unknown tab type leaves tabFragment null, so no menus are built and startLogic later
        // closes the screen.
        if (tabView == null) {
            return;
        }

        buildSortItems();
        buildFilterItems();
    }

    /**
     * Lists every filter the fragment offers, each with its wording resolved from the context; a
     * new FilterItem's own checked flag starts false.
     */
    private void buildFilterItems() {
        List<AbOrderFilter> orderFilters = tabView.getFilters();
        filterItems.clear();
        if (tabView.getFilters() != null) {
            for (int i = 0; i < orderFilters.size(); i++) {
                AbOrderFilter filter = orderFilters.get(i);
                filter.setWording(context);
                filterItems.add(new FilterItem(filter));
            }
        }
    }

    /**
     * The checked sort is the one whose id equals the group title the fragment reports for the
     * grouping type stored in sHelper. A null sort list leaves the menu empty.
     */
    private void buildSortItems() {
        GroupType currentGroupType = sHelper.getGroupingType();
        List<AbOrderSort> orderSorts = tabView.getSorts(currentGroupType);
        String currentSortId = tabView.getGroupTitle(currentGroupType);
        sortItems.clear();
        if (orderSorts != null) {
            for (int i = 0; i < orderSorts.size(); i++) {
                AbOrderSort item = orderSorts.get(i);
                item.setWording(context);
                sortItems.add(new SortItem(item, item.getId().equals(currentSortId)));
            }
        }
    }

    /**
     * Handles EventBus events on the main thread and shows the refresh error message they carry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFinishedEvent(OrderTabRefreshFinishedEvent event) {
        mView.showMessage3(event.getErrorMsg());
    }

    public List<TextCheckAdapter.CheckItem> getSortItems() {
        return sortItems;
    }

    public List<TextCheckAdapter.CheckItem> getFilterItems() {
        return filterItems;
    }

    public boolean isOngoingTab() {
        return !tabType.equals("done");
    }

    public void refreshList() {
        tabFragment.reload();
    }

    public String getBatchTitle() {
        return batchTitle;
    }

    /**
     * A sort menu entry whose checked state lives only in the inherited flag, which selectSort
     * sets.
     */
    public static class SortItem extends TextCheckAdapter.CheckItem {

        AbOrderSort sort;

        public SortItem(AbOrderSort sort, boolean checked) {
            super(checked, sort.getWording());
            this.sort = sort;
        }

        public AbOrderSort getSort() {
            return sort;
        }
    }

    /**
     * Holds two check states: the inherited isChecked field, which applyFilters reads and
     * syncFilterChecks overwrites, and its own checked field, which keeps the selection last
     * committed by applyFilters.
     */
    public static class FilterItem extends TextCheckAdapter.CheckItem {

        AbOrderFilter filter;
        boolean checked;

        public FilterItem(AbOrderFilter filter) {
            super(filter.getWording());
            this.filter = filter;
        }

        public AbOrderFilter getFilter() {
            return filter;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    @Override
    public void startLogic() {
        // tabFragment is null here when init saw an unknown tab type.
        if (tabFragment == null) {
            mView.onExit();
        } else {
            mView.showTitle(title);
            mView.showTabFragment(tabFragment);

            // Each emitted location is logged by LocationLogger and then kept in lastLocation for
            // resolveLocation.
            locationProvider.observeCachedOrLocation()
                    .subscribe(new LocationProvider.LocationLogger() {
                        @Override public void onNext(Object o) {
                            logLocation((BDLocation) o);
                        }

                        @Override public void logLocation(BDLocation bdLocation) {
                            super.logLocation(bdLocation);
                            lastLocation = bdLocation;
                        }
                    });
        }
    }

    private void selectTab(String tabType) {
        // Case labels must match the extra exactly; any other string assigns neither fragment nor
        // titles.
        switch (tabType) {
            case "done":
                tabFragment = new DoneFragment();
                title = tabRepository.getString(R.string.tab_finished);
                break;
            case "intransit":
                tabFragment = new InTransitFragment();
                title = tabRepository.getString(R.string.tab_transit);
                batchTitle = tabRepository.getString(R.string.batch_delivery);
                break;
            case "pickup":
                tabFragment = new PendingFragment();
                title = tabRepository.getString(R.string.tab_pickup);
                batchTitle = tabRepository.getString(R.string.batch_pickup);
                break;
            case "epod":
                tabFragment = new EPodFragment();
                title = tabRepository.getString(R.string.tab_pod);
                batchTitle = tabRepository.getString(R.string.batch_epod);
                break;
        }
    }

    /**
     * Resets each item's visible tick to the last applied state, which drops ticks that were never
     * applied. For example, an item ticked after the last applyFilters shows as unticked again.
     */
    public void syncFilterChecks() {
        if (filterItems.size() > 0) {
            for (int i = 0; i < filterItems.size(); i++) {
                filterItems.get(i).isChecked = ((FilterItem)filterItems.get(i)).isChecked();
            }
        }
    }

    /**
     * Commits each visible tick into FilterItem.checked and collects the checked filters. If any
     * of them is tagged NearByFilter or ToNearByFilter, distances are refreshed before the list is
     * applied. Otherwise the list goes to the fragment at once, even when it is empty. For
     * example, ticks on a nearby filter and one other filter send both filters after the distance
     * update.
     */
    public void applyFilters() {
        if (filterItems.size() > 0) {
            List<AbOrderFilter> list = new ArrayList<AbOrderFilter>();
            boolean nearbyFlag = false;
            for (int i = 0; i < filterItems.size(); i++) {
                FilterItem item = ((FilterItem)filterItems.get(i));
                item.setChecked(filterItems.get(i).isChecked);
                if (item.isChecked()) {
                    list.add(item.getFilter());
                    // Once a nearby tag is found, the flag stays true for the rest of the loop.
                    if (!nearbyFlag) {
                        nearbyFlag = "NearByFilter".equals(item.getFilter().getTag()) ||
                                "ToNearByFilter".equals(item.getFilter().getTag()) ;
                    }
                }
            }
            if (nearbyFlag) { // 需要计算距离
                refreshNearbyFilters(list);
            } else { // 仅按照筛选结果查询列表
                tabView.setFilters(list);
            }
        }
    }

    /**
     * 更新订单表中附近订单的距离，然后应用筛选条件
     */
    private void refreshNearbyFilters(List<AbOrderFilter> list){
        LogUtil.info2("SingleTabOrderControllerPresenter", "更新附近订单");
        // Without any location the filters are still applied, using the distances already stored.
        BDLocation location = resolveLocation();
        if (location == null) {
            LogUtil.error2("SingleTabOrderControllerPresenter", "没有获取到位置,无法更新订单距离.");
            tabView.setFilters(list);
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        final List<AbOrderFilter>  finalList = list;
        mRxManage.add(tabRepository.updateNearbyDistance(latLng)
                .subscribe(new Subscriber() {
                    // The count of updated orders is only logged. Filters are applied here on
                    // success, and in onError on failure, so the user's choice reaches the
                    // fragment either way.
                    @Override public void onNext(Object data) {
                        Integer count = (Integer) data;
                        LogUtil.info2("SingleTabOrderControllerPresenter", "update nearby orders distance success. updated count: "
                                + count);
                        tabView.setFilters(finalList);
                    }

                    @Override public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override public void onCompleted() {
                        mView.hideStatusDialog();
                    }

                    @Override public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        LogUtil.error2("SingleTabOrderControllerPresenter", "updateNearbyOrderDistance error : " + e.getMessage());
                        e.printStackTrace();
                        tabView.setFilters(finalList);
                    }
                }));
    }

    /**
     * Prefers the fix cached by startLogic and falls back to the location saved in sHelper;
     * returns null when neither exists.
     */
    private BDLocation resolveLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        BDLocation bdLoc = sHelper.getBDLocation();
        if (bdLoc != null) {
            return bdLoc;
        }
        return null;
    }

    /**
     * Out-of-range positions are ignored. Otherwise exactly one item ends up checked. For example,
     * selection 1 of three items unchecks items 0 and 2, checks item 1 and passes item 1's sort to
     * the fragment.
     */
    public void selectSort(int selection) {
        if (sortItems.size() > 0) {
            if (selection < 0 || selection >= sortItems.size()) {
                return;
            }
            AbOrderSort sort = null;
            for (int i = 0; i < sortItems.size(); i++) {
                // The cast holds because sortItems is filled only by buildSortItems, which adds
                // SortItem objects.
                SortItem sortItem = (SortItem) sortItems.get(i);
                sortItem.isChecked = i == selection;
                if (i == selection) {
                    sort = sortItem.getSort();
                }
            }
            tabView.setSort(sort);
        }
    }
}
