/*
 * Builds the grouped order lists for the driver's order screens from the local order table, as
 * parent nodes that each carry their child order nodes. queryGroupOrders picks a grouping by the
 * config's group type. The grouping runs a grouped parent query through OrderDetailsDB, turns
 * cursor rows into parent nodes with OrderGroupConfig, then fetches the children of a parent with
 * a second query in queryChildNode, limited to that parent's group value. The public grouping
 * methods return Observables that do their work on the IO scheduler only when subscribed, emitting
 * one list and completing, or emitting an error. Dock grouping loads truck-status wording and the
 * "until" text into fields before its helper queries use them, so those helpers depend on that
 * call order.
 */
package com.galsatec.driver.data.rx;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.dock.DockApptSummary;
import com.galsatec.driver.bean.dock.TruckStatusType;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.geo.CargoInfoFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RxOrderList {

    /**
     * Created from the ContentResolver in the constructor and replaceable through
     * setOrderDetailsDB; every query in this class goes through it.
     */
    private OrderDetailsDB mOrderDetailsDB;

    private ContentResolver contentResolver;

    private Context context;

    private final static String TAG = "RxOrderList";

    private ApiService mApiService;

    /**
     * Filled in queryGroupByDockPoint just before its helper queries run, and read by
     * queryDockApptOrders to turn a numeric truck status into text; it stays null until a dock
     * grouping has run.
     */
    private String[] arrTruckStatus;

    /**
     * Set together with arrTruckStatus and passed to CargoInfoFormatter.formatDateRange when an
     * appointment's start and end are turned into a display range.
     */
    private String strUntil;

    private SHelper sHelper;



    public RxOrderList(ContentResolver contentResolver, ApiService apiService, SHelper sHelper, Context context) {
        this.contentResolver = contentResolver;
        mOrderDetailsDB = new OrderDetailsDB(contentResolver);
        this.sHelper = sHelper;
        this.context = context;
        mApiService = apiService;
    }

    public Context getContext() {
        return context;
    }

    public OrderDetailsDB getOrderDetailsDB() {
        return mOrderDetailsDB;
    }
    public void setOrderDetailsDB(OrderDetailsDB detailsDB) {
        this.mOrderDetailsDB = detailsDB;
    }

    /**
     * 获取指定分组条件的订单
     */
    public Observable<List<OrderParentNode>> queryGroupOrders(OrderGroupConfig groupConfig) {
        LogUtil.info2(TAG,"queryGroupOrders GroupType is " + groupConfig.getGroupType());
        // Only DOCK_POINT, DATE and JOBSHEET are checked; any other group type, including null,
        // falls through to address grouping.
        if (groupConfig.getGroupType() == GroupType.DOCK_POINT) {
            //按dock point分组
            return queryGroupByDockPoint(groupConfig);
        } else if (groupConfig.getGroupType() == GroupType.DATE) {
            //按日期分组
            return queryGroupByDate(groupConfig);
        } else if (groupConfig.getGroupType() == GroupType.JOBSHEET) {
            return queryGroupByJobSheet(groupConfig);
        } else {
            //按地址分组
            return queryGroupByAddr(groupConfig);
        }
    }

    /**
     * 按照日期分组
     */
    public Observable<List<OrderParentNode>> queryGroupByDate(final OrderGroupConfig groupConfig){
        // Nothing runs until a subscriber arrives; subscribeOn at the end moves the cursor work
        // onto the RxJava IO scheduler instead of the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<List<OrderParentNode>>() {
            @Override
            public void call(Subscriber<? super List<OrderParentNode>> subscriber) {
                Cursor cursor = null;
                try {
                    List<OrderParentNode> parentList = new ArrayList<>();
                    // The config's column serves both as the GROUP BY column and as the column
                    // each child query filters on, so parent and child queries stay aligned.
                    String strGroupBy = groupConfig.getGroupColumnName();

                    List<String> parentPro = groupConfig.getParentProjection(strGroupBy);
                    String[] mParentPro = new String[parentPro.size()];
                    parentPro.toArray(mParentPro);

                    List<String> childPro = groupConfig.getChildProjection();
                    String[] mChildPro = new String[childPro.size()];
                    childPro.toArray(mChildPro);

                    String selection = groupConfig.getSelection();

                    // Returns one row per distinct value of strGroupBy among rows matching the
                    // selection, ordered by the config's group sort.
                    cursor = mOrderDetailsDB.queryOrderByGroup(mParentPro, selection, null, groupConfig.getGroupSort(), strGroupBy);

                    while(cursor.moveToNext()){
                        //订单分组
                        String strKey = cursor.getString(0);
                        OrderParentNode node = groupConfig.parseGroupCursor(cursor);

                        LogUtil.info2(TAG, ">>Query order group by " + node.getName());

                        //将其子节点加入父节点
                        int posi = parentList.size();
                        // The config selection is wrapped in parentheses so any OR inside it
                        // cannot bind to the added condition; for example "a OR b" becomes "(a OR
                        // b) AND col = 'x'".
                        List<OrderChildNode> childList = queryChildNode(posi,
                                "(" + selection + ") AND " + strGroupBy + " = '" + strKey + "'", mChildPro, groupConfig);

                        //如果该日期已经存在，则合并到一起
                        OrderParentNode existDate = existDate(parentList, node);
                        if (existDate != null) {
                            List<OrderChildNode> newChildList = new ArrayList<>();
                            newChildList.addAll(existDate.getChildList());
                            newChildList.addAll(childList);
                            existDate.setChildItems(newChildList);

                            // The new row's totals are added into the existing parent, and the
                            // summed values are passed back to the config so it can refresh the
                            // parent's cargo info.
                            existDate.increaseCargoInfo(node.getTotal(), node.getQuantity(), node.getKg(), node.getCmb());
                            groupConfig.setCargoInfo(existDate, existDate.getTotal(), existDate.getQuantity(), existDate.getKg(), existDate.getCmb(), false);
                        } else {
                            node.setGroupType(GroupType.DATE);
                            node.setChildItems(childList);
                            node.setPosition(posi);
                            parentList.add(node);
                        }
                    }

                    LogUtil.info2(TAG,"queryGroupByDate end.");
                    // The list is emitted with today's group moved to the front, if one exists.
                    subscriber.onNext(moveToday2FirstItem(parentList));
                    subscriber.onCompleted();
                }catch (Exception e){
                    LogUtil.exceptionWithMessage(TAG,"queryGroupByDate error",e);
                    subscriber.onError(e);
                }finally {
                    if(cursor != null){
                        cursor.close();
                    }
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 把今天的分组移到第一项
     */
    private List<OrderParentNode> moveToday2FirstItem(List<OrderParentNode> list) {
        // Empty and single-item lists need no reordering and are returned as they are.
        if (list.size() == 0 || list.size() == 1) {
            return list;
        }
        String strDay = context.getString(R.string.today);
        OrderParentNode orderTodayNode = null;
        // The loop never breaks, so if several names contain the localized "today" text, the last
        // of them is the one moved.
        for (OrderParentNode p : list) {
            if (p.getName().contains(strDay)) {
                LogUtil.info2(TAG,"moveToday2FirstItem name is " + p.getName());
                orderTodayNode = p;
            }
        }

        if (orderTodayNode == null) {
            return list;
        }

        // Builds a new list with today's node first and the rest in their original order; for
        // example [Mon, Today, Wed] becomes [Today, Mon, Wed].
        List<OrderParentNode> newList = new ArrayList<>();
        newList.add(orderTodayNode);
        list.remove(orderTodayNode);
        newList.addAll(list);

        return newList;
    }


    /**
     * 判断同一个日期的不同状态是否存在列表中
     */
    private OrderParentNode existDate(List<OrderParentNode> parentList, OrderParentNode p) {
        if (parentList.size() == 0) {
            return null;
        }

        // Linear scan comparing names exactly; the first parent with the same name is returned, or
        // null if none matches.
        for (OrderParentNode parent : parentList) {
            //Parent name 表示日期
            if (parent.getName().equals(p.getName())) {
                return parent;
            }
        }
        return null;
    }


    /**
     * 获取订单根据地址分组
     */
    public Observable<List<OrderParentNode>> queryGroupByAddr(final OrderGroupConfig groupConfig) {

        return Observable.create(new Observable.OnSubscribe<List<OrderParentNode>>() {
            @Override
            public void call(Subscriber<? super List<OrderParentNode>> subscriber) {
                Cursor cursor = null;
                try {
                    List<OrderParentNode> parentList = new ArrayList<>();
                    String strGroupBy = groupConfig.getGroupColumnName();
                    List<String> parentPro = groupConfig.getParentProjection(strGroupBy);
                    String[] mParentPro = new String[parentPro.size()];
                    parentPro.toArray(mParentPro);
                    List<String> childPro = groupConfig.getChildProjection();
                    String[] mChildPro = new String[childPro.size()];
                    childPro.toArray(mChildPro);

                    String selection = groupConfig.getSelection();
                    cursor = mOrderDetailsDB.queryOrderByGroup(mParentPro, selection, null, groupConfig.getGroupSort(), strGroupBy);


                    while(cursor.moveToNext()){
                        //订单分组
                        OrderParentNode node = groupConfig.parseGroupCursor(cursor);
                        LogUtil.info2(TAG,">>Query order group by " + node.getName());
                        //将其子节点加入父节点
                        int posi = parentList.size();

                        List<OrderChildNode> childList = queryChildNode(posi,
                                "(" + selection + ") AND " + strGroupBy + " = '" + sqliteEscape(node.getName()) + "'", mChildPro, groupConfig);
                        node.setGroupType(GroupType.ADDRESS);
                        node.setChildItems(childList);
                        node.setPosition(posi);
                        parentList.add(node);
                    }

                    LogUtil.info2(TAG,"queryGroupByAddr end.");
                    subscriber.onNext(parentList);
                    subscriber.onCompleted();
                }catch (Exception e){
                    LogUtil.exceptionWithMessage(TAG,"queryGroupByAddr error",e);
                    subscriber.onError(e);
                }finally {
                    if(cursor != null){
                        cursor.close();
                    }
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * mysql sql语句中对单引号的转义:\'
     * <p/>
     * 但是在Sqlite的查询语句中，当要查询的字段值本身含有单引号时，需要用2个单引号表示。
     */
    public static String sqliteEscape(String str) {
        // SQLite escapes a quote inside a string literal by doubling it, so ab'c becomes ab''c; a
        // null input throws NullPointerException.
        return str.replace("'", "''");
    }

    /**
     * 获取订单根据Dock分组
     */
    public Observable<List<OrderParentNode>> queryGroupByDockPoint(final OrderGroupConfig groupConfig) {

        return Observable.create(new Observable.OnSubscribe<List<OrderParentNode>>() {
            @Override
            public void call(Subscriber<? super List<OrderParentNode>> subscriber) {
                try {
                    final List<OrderParentNode> list = new ArrayList<>();

                    OrderListType orderListType = groupConfig.getListType();

                    // Dispatch and pending lists put pickup first: the pickup query takes every
                    // order with a pickup appointment, and the delivery query then takes only
                    // orders with a delivery appointment and no pickup one, so an order with both
                    // appears under its pickup; other list types reverse this.
                    boolean isPickFirst = false;
                    if (orderListType == OrderListType.DISPATCH || orderListType == OrderListType.PENDING) {
                        isPickFirst = true;
                    }

                    // Loaded once and shared by both appointment queries, which look summaries up
                    // by id in this list instead of querying again for each group.
                    List<DockApptSummary> dockList = mOrderDetailsDB.queryDockAppts();

                    // Must be set before the appointment queries below, since queryDockApptOrders
                    // reads both fields.
                    arrTruckStatus = context.getResources().getStringArray(R.array.truck_status);
                    strUntil = context.getResources().getString(R.string.until);

                    if (isPickFirst) {
                        //先取pick
                        list.addAll(queryPickupAppt(groupConfig, false, dockList));
                        //delivery only
                        list.addAll(queryDeliveryAppt(groupConfig, true, dockList));
                    } else {
                        //pickup only
                        list.addAll(queryPickupAppt(groupConfig, true, dockList));
                        //再取delivery
                        list.addAll(queryDeliveryAppt(groupConfig, false, dockList));
                    }
                    //提货和送货都未预约的订单
                    list.addAll(queryNoAppt(groupConfig));

                    //如果前面的list中存在至少一条数据
                    if (list.size() > 0) {
                        // Nodes without a dock appointment sort after those with one, and
                        // appointment nodes are ordered by comparing their number; the
                        // no-appointment group has no dock appointment set, so it sorts after the
                        // appointment groups.
                        Collections.sort(list, new Comparator<OrderParentNode>() {
                            @Override
                            public int compare(OrderParentNode lhs, OrderParentNode rhs) {
                                if (lhs.getDockApp() == null) {
                                    return 1;
                                }
                                if (rhs.getDockApp() == null) {
                                    return -1;
                                }
                                return lhs.getDockApp().number.compareTo(rhs.getDockApp().number);
                            }
                        });
                        // Sorting changes the order, so the positions set during the queries are
                        // reassigned: parent i gets position i, and its child j gets parent
                        // position i and position j.
                        for (int i = 0; i < list.size(); i++) {
                            OrderParentNode parentNode = list.get(i);
                            parentNode.setGroupType(GroupType.DOCK_POINT);
                            parentNode.setPosition(i);
                            List<OrderChildNode> childList = parentNode.getChildList();

                            for (int j = 0; j < childList.size(); j++) {
                                OrderChildNode childNode = childList.get(j);
                                childNode.setParentPosi(i);
                                childNode.setPosition(j);
                            }
                        }
                    }

                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.exceptionWithMessage(TAG,"",e);
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }



    /**
     * Groups on the fixed jobsheet_num column in descending order through queryAllOrderByGroup,
     * titling each group with the job sheet's external shipment id or its number, plus its remark.
     */
    public Observable<List<OrderParentNode>> queryGroupByJobSheet(final OrderGroupConfig groupConfig) {

        return Observable.create(new Observable.OnSubscribe<List<OrderParentNode>>() {
            @Override
            public void call(Subscriber<? super List<OrderParentNode>> subscriber) {
                Cursor cursor = null;

                try {
                    List<OrderParentNode> parentList = new ArrayList<>();
                    String strGroupBy = "jobsheet_num";

                    List<String> parentPro = groupConfig.getParentProjection(strGroupBy);
                    String[] mParentPro = new String[parentPro.size()];
                    parentPro.toArray(mParentPro);

                    List<String> childPro = groupConfig.getChildProjection();
                    String[] mChildPro = new String[childPro.size()];
                    childPro.toArray(mChildPro);

                    String selection = groupConfig.getSelection();

                    cursor = mOrderDetailsDB.queryAllOrderByGroup(mParentPro, selection, null, strGroupBy +" DESC", strGroupBy);

                    while(cursor.moveToNext()){
                        //订单分组
                        OrderParentNode node = groupConfig.parseGroupCursor(cursor);

                        LogUtil.info2(TAG,">>Query order group by " + node.getName());

                        //将其子节点加入父节点
                        int posi = parentList.size();
                        List<OrderChildNode> childList = queryChildNode(posi,
                                "(" + selection + ") AND " + strGroupBy + (node.getName() == null ? " is null" : " = '" + sqliteEscape(node.getName()) + "'"), mChildPro, groupConfig);
                        // Groups with no child orders are dropped; parentList does not grow, so
                        // the next kept group takes this posi and the positions stay without gaps.
                        if (childList.isEmpty()) {
                            continue;
                        }

                        node.setGroupType(GroupType.JOBSHEET);
                        node.setChildItems(childList);
                        node.setPosition(posi);

                        // The first child's details set the group title and remark: the external
                        // shipment id when it is not empty, otherwise the job sheet number, each
                        // after its localized label.
                        OrderDetails details = childList.get(0).getOrderDetails();
                        if (StringUtils.isEmpty(details.jobSheetExternalShipmentId)) {
                            node.setName(context.getString(R.string.jobsheet_no)+" " + StringUtils.trimToEmpty(node.getName()));
                        } else {
                            node.setName(context.getString(R.string.jobsheet_external_id)+" " + StringUtils.trimToEmpty(details.jobSheetExternalShipmentId));
                        }

                        node.setRemark(context.getString(R.string.remark)+" "+ StringUtils.trimToEmpty(details.jobSheetRemark));

                        parentList.add(node);
                    }

                    LogUtil.info2(TAG,"queryGroupByAddr end.");
                    subscriber.onNext(parentList);
                    subscriber.onCompleted();
                }catch (Exception e){
                    LogUtil.exceptionWithMessage(TAG,"queryGroupByAddr error",e);
                    subscriber.onError(e);
                }finally {
                    if(cursor != null){
                        cursor.close();
                    }
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Groups on jobsheet_num using the config's group sort, tags the groups as ADDRESS, and puts
     * the localized job sheet label before each name.
     */
    private List<OrderParentNode> queryNoneJobsheet(OrderGroupConfig groupConfig) {
        List<OrderParentNode> parentList = new ArrayList<>();
        String strGroupBy = "jobsheet_num";

        List<String> parentPro = groupConfig.getParentProjection(strGroupBy);
        String[] mParentPro = new String[parentPro.size()];
        parentPro.toArray(mParentPro);

        List<String> childPro = groupConfig.getChildProjection();
        String[] mChildPro = new String[childPro.size()];
        childPro.toArray(mChildPro);

        String selection = groupConfig.getSelection();

        Cursor cursor = mOrderDetailsDB.queryOrderByGroup(mParentPro, selection, null, groupConfig.getGroupSort(), strGroupBy);

        while(cursor.moveToNext()){
            //订单分组
            OrderParentNode node = groupConfig.parseGroupCursor(cursor);

            LogUtil.info2(TAG,">>Query order group by " + node.getName());

            //将其子节点加入父节点
            int posi = parentList.size();
            List<OrderChildNode> childList = queryChildNode(posi,
                    "(" + selection + ") AND " + strGroupBy + " = '" + sqliteEscape(node.getName()) + "'", mChildPro, groupConfig);
            node.setGroupType(GroupType.ADDRESS);
            node.setChildItems(childList);
            node.setPosition(posi);
            node.setName(context.getString(R.string.jobsheet_no) + " "+node.getName());
            parentList.add(node);
        }
        return parentList;
    }


    /**
     * 更新附近订单的距离
     */
    public Observable<Integer> updateNearbyOrderDistance(final LatLng location) {

        // Runs the distance update on the IO scheduler and emits the Integer that
        // OrderDetailsDB.updateNearbyOrderDistance returns, then completes.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mOrderDetailsDB.updateNearbyOrderDistance(location));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Builds "(selection) AND p_appt_id!=-1", and adds " AND d_appt_id=-1" when onlyPickup is set;
     * the queries in this class treat -1 as "no appointment".
     */
    private List<OrderParentNode> queryPickupAppt(OrderGroupConfig groupConfig, boolean onlyPickup, List<DockApptSummary> dockList) {
        //按提货预约分组
        String groupBy = "p_appt_id";
        List<String> parentPro = groupConfig.getParentProjection(groupBy);

        List<String> childPro = groupConfig.getChildProjection();

        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(groupConfig.getSelection());
        sb.append(")");
        sb.append(" AND ");
        sb.append(groupBy);
        sb.append("!=-1");
        if (onlyPickup) {
            sb.append(" AND ");
            sb.append("d_appt_id");
            sb.append("=-1");
        }

        return queryDockApptOrders(parentPro, childPro, sb.toString(), groupBy, groupConfig, dockList);
    }

    /**
     * Mirror of queryPickupAppt with the columns swapped: groups on d_appt_id, and with
     * onlyDelivery set it keeps only orders without a pickup appointment.
     */
    private List<OrderParentNode> queryDeliveryAppt(OrderGroupConfig groupConfig, boolean onlyDelivery, List<DockApptSummary> dockList) {
        //按送货预约分组
        String groupBy = "d_appt_id";
        List<String> parentPro = groupConfig.getParentProjection(groupBy);
        String[] mParentPro = new String[parentPro.size()];
        parentPro.toArray(mParentPro);

        List<String> childPro = groupConfig.getChildProjection();
        String[] mChildPro = new String[childPro.size()];
        childPro.toArray(mChildPro);

        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(groupConfig.getSelection());
        sb.append(")");
        sb.append(" AND ");
        sb.append(groupBy);
        sb.append("!=-1");
        if (onlyDelivery) {
            sb.append(" AND ");
            sb.append("p_appt_id");
            sb.append("=-1");
        }

        return queryDockApptOrders(parentPro, childPro, sb.toString(), groupBy, groupConfig, dockList);
    }

    private List<OrderParentNode> queryDockApptOrders(List<String> parentPro
            , List<String>  childPro, String selection, String groupBy
            , OrderGroupConfig groupConfig,List<DockApptSummary> dockList) {

        List<OrderParentNode> list = new ArrayList<>();
        String[] mParentPro = new String[parentPro.size()];
        parentPro.toArray(mParentPro);

        String[] mChildPro = new String[childPro.size()];
        childPro.toArray(mChildPro);
        Cursor cursor = null;
        try {
            // No sort order is passed; the final order comes from the comparator in
            // queryGroupByDockPoint.
            cursor = mOrderDetailsDB.queryOrderByGroup(mParentPro, selection, null, null, groupBy);

            while (cursor.moveToNext()) {
                //订单分组
                OrderParentNode node = groupConfig.parseGroupCursor(cursor);
                // The node name holds the appointment id from the group column; groups whose id is
                // not in the loaded summaries are skipped.
                DockApptSummary dsum = queryDockApptById(dockList, node.getName());
                //如果不在预约列表中则抛弃这个数据
                if (dsum == null) {
                    continue;
                }
                // These text fields are written on the shared summary object from dockList, so a
                // later group with the same appointment rewrites the same instance.
                dsum.txtTruckStatus = TruckStatusType.getText(dsum.truckStatus, arrTruckStatus);
                dsum.txtDate = CargoInfoFormatter.formatDateRange(strUntil, dsum.start, dsum.end);
                node.setDockApp(dsum);
                //将其子节点加入父节点
                int posi = list.size();
                LogUtil.info2(TAG,">>Query order group by " + node.getName());
                List<OrderChildNode> childList = queryChildNode(posi,
                        ("(" + selection + ") AND " + groupBy + " = " + node.getName()), mChildPro, groupConfig);
                node.setChildItems(childList);
                node.setPosition(posi);
                list.add(node);
            }
        } catch (Exception e) {
            // If something throws, the exception is logged and the nodes built so far are still
            // returned by the finally block.
            LogUtil.exceptionWithMessage(TAG,"",e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Collects every order with neither a pickup nor a delivery appointment into one parent named
     * with the localized "other" label.
     */
    private List<OrderParentNode> queryNoAppt(OrderGroupConfig groupConfig) {
        List<OrderParentNode> list = new ArrayList<>();

        String strGoOrder = context.getString(R.string.appt_other);
        // Within this selection d_appt_id is always -1, so grouping on it gives at most one row,
        // which is why only the first row is read.
        String groupBy = "d_appt_id";

        List<String> parentPro = groupConfig.getParentProjection(groupBy);
        String[] mParentPro = new String[parentPro.size()];
        parentPro.toArray(mParentPro);

        List<String> childPro = groupConfig.getChildProjection();
        String[] mChildPro = new String[childPro.size()];
        childPro.toArray(mChildPro);

        //双方都是-1
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(groupConfig.getSelection());
        sb.append(")");
        sb.append(" AND ");
        sb.append("p_appt_id");
        sb.append("=-1");
        sb.append(" AND ");
        sb.append("d_appt_id");
        sb.append("=-1");
        String selection = sb.toString();

        Cursor cursor = null;
        try {
            cursor = mOrderDetailsDB.queryOrderByGroup(mParentPro, selection, null, null, groupBy);

            if (cursor.moveToNext()) {
                //订单分组
                OrderParentNode node = groupConfig.parseGroupCursor(cursor);
                node.setName(strGoOrder);
                //将其子节点加入父节点
                int p = list.size();
                LogUtil.info2(TAG,">>Query order group by dock point");
                // The children use the same both-minus-one selection, with no extra group
                // condition.
                List<OrderChildNode> childList = queryChildNode(p, selection, mChildPro, groupConfig);

                node.setChildItems(childList);
                node.setPosition(p);
                list.add(node);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Returns the single group, or an empty list when no orders match or the query fails.
            return list;
        }

    }


    private DockApptSummary queryDockApptById(List<DockApptSummary> dockApptSummaries, String id) {
        // The id is parsed before the empty check, so a non-numeric id throws
        // NumberFormatException even when the list is empty.
        int did = Integer.valueOf(id);
        DockApptSummary result = null;
        if (dockApptSummaries == null || dockApptSummaries.size() == 0) {
            return result;
        }

        // Returns the first summary whose id equals the parsed id, or null when there is none.
        for (int i = 0; i < dockApptSummaries.size(); i++) {
            DockApptSummary dockApptSummary = dockApptSummaries.get(i);
            if (dockApptSummary.id == did) {
                result = dockApptSummary;
                break;
            }
        }
        return result;
    }

    /**
     * 查询子节点
     */
    private List<OrderChildNode> queryChildNode(int posi,String selection, String[] mChildPro, OrderGroupConfig groupConfig) {
        // Each child gets its index within this group as position and posi as parent position;
        // rows come in the config's child sort order.
        LogUtil.verbose(TAG,">>Query child order list");
        List<OrderChildNode> childList = new ArrayList<>();
        Cursor cursor = null;
        try {
            //Child节点 ---> 订单内容
            cursor = mOrderDetailsDB.queryOrder(mChildPro, selection,null,
                    groupConfig.getChildSort());
            while(cursor.moveToNext()){
                OrderChildNode child = groupConfig.parseChildCursor(cursor);
                child.setPosition(childList.size());
                child.setParentPosi(posi);
                childList.add(child);
            }
            LogUtil.info2(TAG,">>Query child order list end.");
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.exception("Query Child Node ", e);
        }finally {
            if(cursor !=   null){
                cursor.close();
            }
            return childList;
        }
    }

    /**
     * 根据关键字查询相对应的订单详情
     */
    public List<OrderChildNode> queryOrderByKeyword(String keyword) {
        // Unlike the grouping methods, this runs on the caller's thread and returns the list
        // directly.
        List<OrderChildNode> nodeList = new ArrayList<>();

        try {
            StringBuilder sb = new StringBuilder();

            // The keyword is escaped and wrapped in % for a substring match; for example ab'c
            // becomes '%ab''c%'.
            String strCmp = "'%" + sqliteEscape(keyword) + "%'";
            LogUtil.info2(TAG,"\u6a21\u7cca\u67e5\u8be2keyword:" + keyword);

            // like语句
            if (keyword.length() > 0) {

                sb.append("order_num LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("erp LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("barcode_num LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("fcompany LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("faddr LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("fcontact LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("fmobile LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("fphone LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("tcompany LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("taddr LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("tcontact LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("tmobile LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("tphone LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("custome_filed LIKE ");
                sb.append(strCmp);
                sb.append(" OR ");
                sb.append("remarks LIKE ");
                sb.append(strCmp);
            }
            // A new ALL-type config, with wording loaded from the context, supplies the base
            // selection, the child projection and the child sort.
            OrderGroupConfig groupConfig = new OrderGroupConfig(OrderListType.ALL);
            groupConfig.initWording(context);

            //Child节点 ---> 订单内容
            List<String> childPro = groupConfig.getChildProjection();
            String[] mChildPro = new String[childPro.size()];
            childPro.toArray(mChildPro);

            StringBuilder sql = new StringBuilder();
            sql.append("(");
            sql.append(groupConfig.getSelection());
            sql.append(")");
            // The OR chain is wrapped in parentheses so it combines with the base selection as one
            // condition instead of OR-ing with it.
            if (sb.length() > 0) {
                sql.append(" AND ");
                sql.append("(");
                sql.append(sb.toString());
                sql.append(")");
            }



            LogUtil.info2(TAG,"selection:" + sql.toString());

            // -1 is passed as the parent position because search results have no parent group.
            nodeList = queryChildNode(-1, sql.toString(), mChildPro, groupConfig);
        } catch (Exception e) {
            LogUtil.exceptionWithMessage(TAG,"",e);
        }


        // If building the query throws, the error is logged and the empty list created at the
        // start is returned.
        return nodeList;
    }
}
