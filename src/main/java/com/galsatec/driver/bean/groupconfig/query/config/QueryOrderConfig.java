/*
 * Holds the settings for one grouped order query: a query state, the column to group on, a main
 * and an extra filter list, and one sort for the groups and one for the orders inside them.
 * Instances come only from the nested Builder, because the constructor is private. The constructor
 * hands the new config to its state through setQueryOrderConfig. queryGroupOrders simply delegates
 * to that state, so the query itself runs in the state. Public setters leave a built config open
 * to change in place.
 */
package com.galsatec.driver.bean.groupconfig.query.config;

import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.bean.groupconfig.query.sort.AbOrderSort;
import com.galsatec.driver.bean.groupconfig.query.state.AbGroupQueryState;

import java.util.List;

// 包括分组查询状态, 查询过滤条件, 分组和子条目排序; 查询交给分组查询状态执行
public class QueryOrderConfig {

    AbGroupQueryState mState;
    String groupColumnName;
    /**
     * Stored by reference, not copied, so later changes to the caller's list show up here as well;
     * the same holds for mExtraFilters.
     */
    List<AbOrderFilter> mFilters;
    List<AbOrderFilter> mExtraFilters;
    AbOrderSort mGroupSort;
    AbOrderSort mChildSort;

    /**
     * The builder must carry a state, because mState is dereferenced right after it is assigned
     * and a null state throws NullPointerException. At that call only mState is set. The group
     * column, filters and sorts are assigned afterwards and stay null if the builder left them
     * unset.
     */
    private QueryOrderConfig(Builder builder) {
        setState(builder.mState);
        mState.setQueryOrderConfig(this);
        setGroupColumnName(builder.groupColumnName);
        setFilters(builder.mFilters);
        setExtraFilters(builder.mExtraFilters);
        setGroupSort(builder.mGroupSort);
        setChildSort(builder.mChildSort);
    }

    public AbGroupQueryState getState() {
        return mState;
    }

    /**
     * Unlike the constructor, this does not call setQueryOrderConfig on the new state.
     */
    public void setState(AbGroupQueryState mState) {
        this.mState = mState;
    }

    public String getGroupColumnName() {
        return groupColumnName;
    }

    public void setGroupColumnName(String groupColumnName) {
        this.groupColumnName = groupColumnName;
    }

    public List<AbOrderFilter> getFilters() {
        return mFilters;
    }

    public void setFilters(List<AbOrderFilter> mFilters) {
        this.mFilters = mFilters;
    }

    public List<AbOrderFilter> getExtraFilters() {
        return mExtraFilters;
    }

    public void setExtraFilters(List<AbOrderFilter> mExtraFilters) {
        this.mExtraFilters = mExtraFilters;
    }

    public AbOrderSort getGroupSort() {
        return mGroupSort;
    }

    public void setGroupSort(AbOrderSort mGroupSort) {
        this.mGroupSort = mGroupSort;
    }

    public AbOrderSort getChildSort() {
        return mChildSort;
    }

    public void setChildSort(AbOrderSort mChildSort) {
        this.mChildSort = mChildSort;
    }

    /**
     * Returns whatever the state produces; a state cleared with setState(null) makes this throw
     * NullPointerException.
     */
    public List<OrderParentNode> queryGroupOrders() {
        return mState.queryGroupOrders();
    }

    /**
     * Each build call creates a new config from the same builder values, and each one re-binds the
     * same state object to itself. The state is therefore linked to the most recently built
     * config.
     */
    public static final class Builder {
        private AbGroupQueryState mState;
        private String groupColumnName;
        private List<AbOrderFilter> mFilters;
        private List<AbOrderFilter> mExtraFilters;
        private AbOrderSort mGroupSort;
        private AbOrderSort mChildSort;

        public Builder() {
        }

        public Builder mState(AbGroupQueryState val) {
            mState = val;
            return this;
        }

        public Builder groupColumnName(String val) {
            groupColumnName = val;
            return this;
        }

        public Builder mFilters(List<AbOrderFilter> val) {
            mFilters = val;
            return this;
        }

        public Builder mExtraFilters(List<AbOrderFilter> val) {
            mExtraFilters = val;
            return this;
        }

        public Builder mGroupSort(AbOrderSort val) {
            mGroupSort = val;
            return this;
        }

        public Builder mChildSort(AbOrderSort val) {
            mChildSort = val;
            return this;
        }

        public QueryOrderConfig build() {
            return new QueryOrderConfig(this);
        }
    }
}
