/*
 * Builds a two-level list of orders grouped by an address column: one grouped query yields the
 * parent rows, then each parent gets its own child query restricted to that group's name. Filters,
 * the grouping column and both sort orders come from the inherited QueryOrderConfig, and the whole
 * run holds the shared static lock.
 */
package com.galsatec.driver.bean.groupconfig.query.state;

import android.database.Cursor;

import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.query.OrderGroupUtil;
import com.galsatec.driver.bean.groupconfig.query.config.QueryOrderConfig;
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.data.local.OrderDetailsDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 按地址分组查询
 */
public class GroupAddrQueryState extends AbGroupQueryState {

    public GroupAddrQueryState(OrderDetailsDB orderDetailsDB) {
        super(orderDetailsDB);
    }

    // parent 与 child 分别查询，parent 按地址分组

    public String getSelection() {
        // Base filters go first, then extra filters; OrderGroupUtil joins them into one selection.
        List<AbOrderFilter> filters = new ArrayList<>();
        filters.addAll(getQueryOrderConfig().getFilters());
        filters.addAll(getQueryOrderConfig().getExtraFilters());
        return OrderGroupUtil.getFilterSelection(filters);
    }

    public List<String> getChildProjection() {
        return OrderGroupUtil.getChildProjection();
    }

    public List<String> getParentProjection() {
        return OrderGroupUtil.getParentProjection(getQueryOrderConfig().getGroupColumnName());
    }

    public String getGroupColumn() {
        return getQueryOrderConfig().getGroupColumnName();
    }

    @Override
    public List<OrderParentNode> queryGroupOrders() {
        // Acquired before the try, so the finally only releases a lock that is actually held.
        LOCK.lock();
        List<OrderParentNode> parentNodes = new ArrayList<>();
        Cursor cursorParentOrder = null;

        try {

            // With no config set, the first dereference throws and the catch returns an empty
            // list.
            QueryOrderConfig queryOrderConfig = getQueryOrderConfig();

            String[] parentProjection = new String[getParentProjection().size()];
            getParentProjection().toArray(parentProjection);

            String selection = getSelection();
            // 子选项查询 projection 配置
            List<String> childColumnList = getChildProjection();
            String[] childColumn = new String[childColumnList.size()];
            childColumnList.toArray(childColumn);

            // 开始查询 Group
            cursorParentOrder = getOrderDetailsDB().queryOrderByGroup(parentProjection,
                    selection, null, queryOrderConfig.getGroupSort().getSort(), getGroupColumn());
            while (cursorParentOrder.moveToNext()) {
                OrderParentNode parentNode = parseGroupCursor(cursorParentOrder);

                // Read before the add, so it equals the parent's index in the result: 0 for the
                // first group, 1 for the second.
                int parentPosi = parentNodes.size();

                // 查询 Child
                // 与 parent 分组条件相结合，分组名中的单引号需转义
                String childSelection = "(" + selection + ") AND " + getGroupColumn() + " = '"
                        + String.valueOf(parentNode.getName()).replace("'", "''") + "'";
                // The parentheses keep OR terms in the base selection from binding to the group
                // test; e.g. a=1 OR b=2 with column taddr and name O'Neil gives (a=1 OR b=2) AND
                // taddr = 'O''Neil'.
                List<OrderChildNode> childNodes = queryChildNode(parentPosi, childSelection, childColumn);
                parentNode.setGroupType(GroupType.ADDRESS);
                parentNode.setChildItems(childNodes);
                parentNode.setPosition(parentPosi);

                parentNodes.add(parentNode);
            }

            return parentNodes;
        } catch (Exception e) {
            // Any exception, parsing included, returns the parents collected so far without
            // logging.
            return parentNodes;
        } finally {
            if (cursorParentOrder != null) {
                cursorParentOrder.close();
            }
            LOCK.unlock();
        }
    }

    /**
     * Numbers children 0, 1, 2 in cursor order and tags each one with the parent index. The return
     * sits in finally, so the partial list comes back even after an error, and even a thrown Error
     * is discarded by that return.
     */
    private List<OrderChildNode> queryChildNode(int parentPosi, String selection, String[] childColumn) {
        // 按地址分组时返回的 NodeList 是有序的，无需重新排列
        List<OrderChildNode> childNodes = new ArrayList<>();
        Cursor cursorChildOrder = null;

        try {
            // 开始查询 Child
            cursorChildOrder = getOrderDetailsDB().queryOrder(childColumn, selection, null, getQueryOrderConfig().getChildSort().getSort());
            while (cursorChildOrder.moveToNext()) {
                OrderChildNode childNode = parseChildCursor(cursorChildOrder);
                int position = childNodes.size();
                childNode.setPosition(position);
                childNode.setParentPosi(parentPosi);
                childNodes.add(childNode);
            }
        } catch (Exception e) {
            // Child failures are logged, unlike parent failures.
            LogUtil.exception("Query Child Node ", e);
        } finally {
            if (cursorChildOrder != null) {
                cursorChildOrder.close();
            }
            // 任何错误都返回已查询到的部分结果
            return childNodes;
        }
    }

    @Override
    public OrderParentNode parseGroupCursor(Cursor cursor) {
        return OrderGroupUtil.parseGroupCursor(cursor);
    }

    @Override
    public OrderChildNode parseChildCursor(Cursor cursor) {
        return OrderGroupUtil.parseChildCursor(cursor);
    }
}
