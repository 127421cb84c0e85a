/*
 * Pending order tab, built on the shared tab order list base with an injected presenter and
 * SHelper. It tells the base which sorts to offer for each grouping type, which filters to offer,
 * and what title job-sheet groups get. reload asks the presenter to query orders again.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import android.os.Bundle;
import android.view.View;

import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.FromEFenceFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.FromMandatoryHsFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.MandatoryEpodFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.NearByFilter;
import com.galsatec.driver.bean.groupconfig.query.sort.AbOrderSort;
import com.galsatec.driver.bean.groupconfig.query.sort.DeliverySlaTimeSort;
import com.galsatec.driver.bean.groupconfig.query.sort.OrderNumSort;
import com.galsatec.driver.bean.groupconfig.query.sort.PathOptimizationSort;
import com.galsatec.driver.bean.groupconfig.query.sort.PickupSlaTimeSort;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.contract.PickupContract;
import com.galsatec.driver.ui.orderlist.inject.PendingOrderListPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PendingFragment extends AbTabOrderListFragment<PendingOrderListPresenter> implements
    PickupContract.View2 {

  @Inject
  PendingOrderListPresenter presenter;
  @Inject
  SHelper sHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void setupView(View view) {
    super.setupView(view);
  }


  @Override
  public void initInjector() {
    getFragmentComponent().inject(this);
    // The presenter is registered with the base class before setView links it back to this view.
    setPresenter(presenter);
    presenter.setView(this);
  }


  @Override
  public void reload() {
    presenter.queryOrders();
  }

  @Override
  public List<AbOrderSort> getSorts(GroupType groupType) {
    // For example, DATE grouping gives order number and delivery SLA; JOBSHEET gives order number,
    // pickup SLA, delivery SLA and path optimization; any other grouping gives the first three.
    final List<AbOrderSort> sorts = new ArrayList<>();
    sorts.add(new OrderNumSort());
    if (groupType != GroupType.DATE) {
      sorts.add(new PickupSlaTimeSort());
    }
    sorts.add(new DeliverySlaTimeSort());
    if (groupType == GroupType.JOBSHEET) {
      sorts.add(new PathOptimizationSort());
    }
    return sorts;
  }

  @Override
  public List<AbOrderFilter> getFilters() {
    // The same four filters are returned in a fresh list on every call, whatever the grouping.
    final List<AbOrderFilter> filters = new ArrayList<>();
    filters.add(new NearByFilter());
    filters.add(new MandatoryEpodFilter());
    filters.add(new FromEFenceFilter());
    filters.add(new FromMandatoryHsFilter());
    return filters;
  }

  @Override
  public String getGroupTitle(GroupType groupType) {
    // Job-sheet groups are titled with the path-optimization sort's id; every other grouping uses
    // the base class title.
    if (groupType == GroupType.JOBSHEET) {
      final PathOptimizationSort sort = new PathOptimizationSort();
      return sort.getId();
    }
    return super.getGroupTitle(groupType);
  }


}
