/*
 * Checks the order tabs' grouping, filtering and sorting through RxOrderList.queryGroupOrders,
 * over four orders stored with OrderDetailsDB and one dock appointment. A Before method stores the
 * orders with deadlines relative to the current time. groups builds an OrderGroupConfig for a list
 * type and group type, optionally with a child sort and extra filter selections, and reduces the
 * result to one line per group. Each test compares those lines, so both the order of the groups
 * and the order within each group are checked.
 */
package com.galsatec.driver.ui.orderlist;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.bean.EpodUploadIndicator;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.dock.DockAppt;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.bean.groupconfig.query.OrderGroupUtil;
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
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the order tabs rest on, through the app's own query code (RxOrderList.queryGroupOrders
 * over orders stored with OrderDetailsDB, as the sync stores them): grouping, filters, sorts.
 * Pending orders: N1 and N2 at "A Road" (N2 due first, path sequence 1, dock appointment 501, geo-fenced),
 * N3 at "B Street" due today (near 31.0/121.0); N1 has mandatory ePOD and handshake and is due in 2 days.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderGroupingTest {

    /**
     * One day in milliseconds; the long literal keeps the product in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private RxOrderList rx;

    @Before
    public void storeOrders() {
        // All deadlines are set relative to this moment, so "today" and later dates hold whenever
        // the test runs.
        long now = System.currentTimeMillis();
        // N1: pickup and delivery both due in 2 days.
        OrderDetails n1 = order("N1", MilestoneNumber.MILESTONE_3, "A Road", now + 2 * DAY, now + 2 * DAY);
        n1.jobSheetNumber = "JS1";
        n1.jobSheetSequence = 2;
        n1.epodUploadIndicator = EpodUploadIndicator.MANDATORY;
        n1.from.requestHandshake = true;
        // N2: pickup due now but delivery in 3 days, so the pickup sort puts N2 first and the
        // delivery sort puts N1 first (2 days before 3).
        OrderDetails n2 = order("N2", MilestoneNumber.MILESTONE_3, "A Road", now, now + 3 * DAY);
        n2.jobSheetNumber = "JS1";
        n2.jobSheetSequence = 1;
        n2.pickUpDockApptId = 501;
        n2.from.driverOperateInRadius = true;
        n2.from.driverOperateRadius = 0.5;
        // N3's pickup point is moved to 31.0/121.0; the other orders keep the helper's 39.9/116.4.
        OrderDetails n3 = order("N3", MilestoneNumber.MILESTONE_3, "B Street", now, now + DAY);
        n3.from.lat = 31.0;
        n3.from.lng = 121.0;
        // N4 is already in transit, so it shows only in the in-transit list, grouped by its
        // delivery address.
        OrderDetails n4 = order("N4", MilestoneNumber.MILESTONE_4, "C Lane", now, now);
        // The appointment's id 501 matches N2's pickUpDockApptId.
        DockAppt dock = new Gson().fromJson("{id:501, dockApptNumber:'DA-501', type:'PICKUP', truckStatus:'NOT_ARRIVAL'}", DockAppt.class);
        OrderDetailsDB db = new OrderDetailsDB(context.getContentResolver());
        // The orders and the appointment are stored in one call, as the sync stores them.
        db.addNewOrders(Arrays.asList(n1, n2, n3, n4), Collections.singletonList(dock));
        rx = new RxOrderList(context.getContentResolver(), null, new SHelper(context), context);
    }

    /**
     * nextM is the milestone after reached in enum order, so reached must not be the last value.
     * Its slaEnd and from.end both take fromEnd.
     */
    private static OrderDetails order(String num, MilestoneNumber reached, String fromAddr, long fromEnd, long toEnd) {
        OrderDetails o = new OrderDetails();
        o.id = "id-" + num;
        o.num = num;
        o.quantity = BigDecimal.ONE;
        o.kg = BigDecimal.TEN;
        o.cmb = BigDecimal.ONE;
        o.prevM = new MilestoneDetails();
        o.prevM.orderId = o.id;
        o.prevM.id = reached;
        o.prevM.actual = new Date();
        o.nextM = new MilestoneDetails();
        o.nextM.orderId = o.id;
        o.nextM.id = MilestoneNumber.values()[reached.ordinal() + 1];
        o.nextM.slaEnd = new Date(fromEnd);
        o.from = new OrderLocationDetails();
        o.from.addr = fromAddr;
        o.from.end = new Date(fromEnd);
        o.from.lat = 39.9;
        o.from.lng = 116.4;
        o.to = new OrderLocationDetails();
        o.to.addr = "To " + num;
        o.to.end = new Date(toEnd);
        return o;
    }

    /** The groups of the list as "name: num num ...". */
    private List<String> groups(OrderListType type, GroupType groupType, AbOrderSort sort, AbOrderFilter... filters) {
        // The wording is set up from the context before the query, so the group names can be
        // compared.
        OrderGroupConfig config = new OrderGroupConfig(type);
        config.setGroupType(groupType);
        config.initWording(context);
        if (sort != null) {
            config.setChildSort(sort.getSort());
        }
        // All the filters are joined into a single selection.
        if (filters.length > 0) {
            config.setExtraSelection(OrderGroupUtil.getFilterSelection(Arrays.asList(filters)));
        }
        List<String> out = new ArrayList<>();
        // toBlocking().first() waits for the query's first emission.
        for (OrderParentNode group : rx.queryGroupOrders(config).toBlocking().first()) {
            StringBuilder line = new StringBuilder(group.getName()).append(":");
            for (OrderChildNode child : group.getChildList()) {
                line.append(' ').append(child.getOrderDetails().num);
            }
            out.add(line.toString());
        }
        return out;
    }

    @Test
    public void pendingOrdersAreGroupedByAddressDateJobSheetAndDock() {
        assertEquals(Arrays.asList("A Road: N1 N2", "B Street: N3"),
                groups(OrderListType.PENDING, GroupType.ADDRESS, null));
        List<String> byDate = groups(OrderListType.PENDING, GroupType.DATE, null);
        assertEquals(2, byDate.size());
        // N2 and N3 are due now and fall under today. N1's date label depends on the run date, so
        // only its form is matched.
        assertEquals("提货 今天: N2 N3", byDate.get(0));
        assertTrue(byDate.toString(), byDate.get(1).matches("提货 [0-9/-]+: N1"));
        // N3 has no job sheet, so it falls under an empty label.
        assertEquals(Arrays.asList("订单号 JS1: N1 N2", "订单号 : N3"),
                groups(OrderListType.PENDING, GroupType.JOBSHEET, null));
        // N2 forms the group of appointment 501, and the orders without an appointment share the
        // other group.
        assertEquals(Arrays.asList("501: N2", "其他预约: N1 N3"),
                groups(OrderListType.PENDING, GroupType.DOCK_POINT, null));
        assertEquals(Arrays.asList("To N4: N4"),
                groups(OrderListType.IN_TRANSIT, GroupType.ADDRESS, null));
        // None of the stored orders is at the ePOD stage, so the list is empty.
        assertEquals(Collections.emptyList(), groups(OrderListType.EPOD, GroupType.ADDRESS, null));
    }

    @Test
    public void eachSortOrdersTheOrdersOfAGroup() {
        assertEquals("A Road: N1 N2", groups(OrderListType.PENDING, GroupType.ADDRESS, new OrderNumSort()).get(0));
        assertEquals("A Road: N2 N1", groups(OrderListType.PENDING, GroupType.ADDRESS, new PickupSlaTimeSort()).get(0));
        assertEquals("A Road: N1 N2", groups(OrderListType.PENDING, GroupType.ADDRESS, new DeliverySlaTimeSort()).get(0));
        // The path sort follows jobSheetSequence: N2 has 1 and N1 has 2.
        assertEquals("订单号 JS1: N2 N1", groups(OrderListType.PENDING, GroupType.JOBSHEET, new PathOptimizationSort()).get(0));
    }

    @Test
    public void eachFilterKeepsOnlyItsOrders() {
        // Only N1 has mandatory ePOD and a pickup handshake, and only N2 has an operate radius at
        // pickup.
        assertEquals(Arrays.asList("A Road: N1"), groups(OrderListType.PENDING, GroupType.ADDRESS, null, new MandatoryEpodFilter()));
        assertEquals(Arrays.asList("A Road: N1"), groups(OrderListType.PENDING, GroupType.ADDRESS, null, new FromMandatoryHsFilter()));
        assertEquals(Arrays.asList("A Road: N2"), groups(OrderListType.PENDING, GroupType.ADDRESS, null, new FromEFenceFilter()));
        // Stores each order's distance from 31.01/121.01, which is about 1.5 km from N3 and far
        // from the orders at 39.9/116.4.
        rx.updateNearbyOrderDistance(new LatLng(31.01, 121.01)).toBlocking().first();
        assertEquals(Arrays.asList("B Street: N3"), groups(OrderListType.PENDING, GroupType.ADDRESS, null, new NearByFilter()));
        // Filters combine: N3 is nearby but has no mandatory ePOD, so no order is left.
        assertEquals(Collections.emptyList(),
                groups(OrderListType.PENDING, GroupType.ADDRESS, null, new NearByFilter(), new MandatoryEpodFilter()));
    }
}
