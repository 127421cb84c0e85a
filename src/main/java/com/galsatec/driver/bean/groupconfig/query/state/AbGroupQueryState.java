/*
 * Base for grouped order queries: it holds the database handle and the query configuration, and
 * leaves cursor parsing and the full grouped query to subclasses. The configuration starts null,
 * and GroupAddrQueryState reads it while querying, so it has to be set before queryGroupOrders
 * runs.
 */
package com.galsatec.driver.bean.groupconfig.query.state;

import android.database.Cursor;

import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.query.config.QueryOrderConfig;
import com.galsatec.driver.data.local.OrderDetailsDB;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 订单分组查询接口
 */
public abstract class AbGroupQueryState {

    /**
     * Static, so one lock is shared by every instance of every subclass; holding it serializes
     * grouped queries across all of them.
     */
    protected final static Lock LOCK = new ReentrantLock();
    // 配置查询的参数
    private QueryOrderConfig mQueryOrderConfig;
    /**
     * Assigned only by the constructor and the setter; queries reach it through getOrderDetailsDB.
     */
    private OrderDetailsDB mOrderDetailsDB;

    public AbGroupQueryState(OrderDetailsDB orderDetailsDB) {
        mOrderDetailsDB = orderDetailsDB;
    }

    public OrderDetailsDB getOrderDetailsDB() {
        return mOrderDetailsDB;
    }

    public void setOrderDetailsDB(OrderDetailsDB orderDetailsDB) {
        mOrderDetailsDB = orderDetailsDB;
    }

    public QueryOrderConfig getQueryOrderConfig() {
        return mQueryOrderConfig;
    }

    public void setQueryOrderConfig(QueryOrderConfig queryOrderConfig) {
        mQueryOrderConfig = queryOrderConfig;
    }

    /**
     * 解析 父布局 的cursor数据
     */
    public abstract OrderParentNode parseGroupCursor(Cursor cursor);

    /**
     * 解析 子布局 的cursor数据
     */
    public abstract OrderChildNode parseChildCursor(Cursor cursor);

    /**
     * 获取显示的所有数据
     */
    public abstract List<OrderParentNode> queryGroupOrders();

}
