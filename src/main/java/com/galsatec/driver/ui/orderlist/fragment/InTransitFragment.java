/*
 * In-transit tab: it adds this tab's own sort and filter options to the base list. It also listens
 * for the scroll events that the base class posts and opens the job-sheet tip dialog. The EventBus
 * subscription lasts from onCreate to onDestroy. A reload asks the presenter to query the orders
 * again. The group title switches to the path-optimization sort id in job-sheet mode.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsatec.driver.bean.event.OnScrollableEvent;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.MandatoryEpodFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.ToEFenceFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.ToMandatoryHsFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.ToNearByFilter;
import com.galsatec.driver.bean.groupconfig.query.sort.AbOrderSort;
import com.galsatec.driver.bean.groupconfig.query.sort.DeliverySlaTimeSort;
import com.galsatec.driver.bean.groupconfig.query.sort.OrderNumSort;
import com.galsatec.driver.bean.groupconfig.query.sort.PathOptimizationSort;
import com.galsatec.driver.bean.groupconfig.query.sort.PickupActualTimeSort;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.DialogActivity;
import com.galsatec.driver.ui.orderlist.contract.DoneContract;
import com.galsatec.driver.ui.orderlist.inject.InTransitOrderListPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * in transportation work order list
 */
public class InTransitFragment extends AbTabOrderListFragment<InTransitOrderListPresenter> implements DoneContract.View2 {
    @Inject
    InTransitOrderListPresenter presenter;
    @Inject
    SHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy, because registering the same
        // subscriber twice with the default EventBus throws.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
    }

    @Override
    public void initInjector() {
        getFragmentComponent().inject(this);
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollableevent(OnScrollableEvent event) {
        // Events arrive on the main thread. The dialog activity is started for each scroll event
        // while job-sheet grouping is active and the helper reports the tip as available.
        if (helper.getGroupingType() == GroupType.JOBSHEET
                && helper.isJobSheetTipAvailable()) {
            startActivity(new Intent(getContext(), DialogActivity.class));
        }
    }

    @Override
    public void reload() {
        presenter.queryOrders();
    }

    @Override
    public List<AbOrderSort> getSorts(GroupType groupType) {
        // The list order is the order the options are offered in. DATE gives order number and
        // pickup time. JOBSHEET gives order number, delivery SLA, pickup time and path
        // optimization. Any other mode gives the first three of these.
        List<AbOrderSort> sorts = new ArrayList<>();
        sorts.add(new OrderNumSort());
        if (groupType != GroupType.DATE) {
            sorts.add(new DeliverySlaTimeSort());
        }
        sorts.add(new PickupActualTimeSort());
        if (groupType == GroupType.JOBSHEET) {
            sorts.add(new PathOptimizationSort());
        }
        return sorts;
    }

    @Override
    public List<AbOrderFilter> getFilters() {
        // The same four filters are offered whatever the grouping mode, in the order they are
        // added here.
        List<AbOrderFilter> filters = new ArrayList<>();
        filters.add(new ToNearByFilter());
        filters.add(new MandatoryEpodFilter());
        filters.add(new ToEFenceFilter());
        filters.add(new ToMandatoryHsFilter());
        return filters;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops further scroll events from reaching this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getGroupTitle(GroupType mode) {
        // Job-sheet groups are titled by the path-optimization sort id, and every other mode falls
        // back to the order-number id from the base class.
        if (mode == GroupType.JOBSHEET) {
            return new PathOptimizationSort().getId();
        }
        return super.getGroupTitle(mode);
    }
}
