/*
 * Creates four preset configurations, one per order stage: pending pickup, in transit, awaiting
 * ePOD and done. Each preset pairs its stage filter with NoHandoverFilter, gets a fresh
 * GroupAddrQueryState constructed with null, and sorts the orders inside a group with
 * OrderNumSort. Only the pending preset groups on faddr with OrderFromAddrSort; the other three
 * group on taddr with OrderToAddrSort. No preset sets extra filters, so getExtraFilters returns
 * null for all four. Every call builds new objects, so two configs never share a state, list or
 * sort.
 */
package com.galsatec.driver.bean.groupconfig.query.config;

import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.DoneFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.EpodFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.IntransitFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.NoHandoverFilter;
import com.galsatec.driver.bean.groupconfig.query.filter.PendingFilter;
import com.galsatec.driver.bean.groupconfig.query.sort.OrderFromAddrSort;
import com.galsatec.driver.bean.groupconfig.query.sort.OrderNumSort;
import com.galsatec.driver.bean.groupconfig.query.sort.OrderToAddrSort;
import com.galsatec.driver.bean.groupconfig.query.state.GroupAddrQueryState;

import java.util.ArrayList;
import java.util.List;

public class QueryOrderConfigFactory {

    /**
     * Pending preset: the only one grouped on faddr and sorted by OrderFromAddrSort.
     */
    public static QueryOrderConfig createDefaultPendingConfig() {
        // The stage filter comes first and NoHandoverFilter second; how the list is combined into
        // one condition is left to the state.
        List<AbOrderFilter> mFilters = new ArrayList<AbOrderFilter>();
        mFilters.add(new PendingFilter());
        mFilters.add(new NoHandoverFilter());

        return new QueryOrderConfig.Builder()
            .mState(new GroupAddrQueryState(null))
            .groupColumnName("faddr")
            .mFilters(mFilters)
            .mGroupSort(new OrderFromAddrSort())
            .mChildSort(new OrderNumSort())
            .build();
    }

    /**
     * Transit preset: IntransitFilter, grouped on taddr with OrderToAddrSort.
     */
    public static QueryOrderConfig createDefaultTransitConfig() {
        List<AbOrderFilter> mFilters = new ArrayList<AbOrderFilter>();
        mFilters.add(new IntransitFilter());
        mFilters.add(new NoHandoverFilter());

        return new QueryOrderConfig.Builder()
            .mState(new GroupAddrQueryState(null))
            .groupColumnName("taddr")
            .mFilters(mFilters)
            .mGroupSort(new OrderToAddrSort())
            .mChildSort(new OrderNumSort())
            .build();
    }

    /**
     * ePOD preset: it has the same grouping and sorts as the transit preset and differs only in
     * its stage filter.
     */
    public static QueryOrderConfig createDefaultEpodConfig() {
        List<AbOrderFilter> mFilters = new ArrayList<AbOrderFilter>();
        mFilters.add(new EpodFilter());
        mFilters.add(new NoHandoverFilter());

        return new QueryOrderConfig.Builder()
            .mState(new GroupAddrQueryState(null))
            .groupColumnName("taddr")
            .mFilters(mFilters)
            .mGroupSort(new OrderToAddrSort())
            .mChildSort(new OrderNumSort())
            .build();
    }

    /**
     * Done preset: it is likewise the transit preset with DoneFilter in place of IntransitFilter.
     */
    public static QueryOrderConfig createDefaultDoneConfig() {
        List<AbOrderFilter> mFilters = new ArrayList<AbOrderFilter>();
        mFilters.add(new DoneFilter());
        mFilters.add(new NoHandoverFilter());

        return new QueryOrderConfig.Builder()
            .mState(new GroupAddrQueryState(null))
            .groupColumnName("taddr")
            .mFilters(mFilters)
            .mGroupSort(new OrderToAddrSort())
            .mChildSort(new OrderNumSort())
            .build();
    }
}
