/*
 * Stores two orders through OrderDetailsDB on Robolectric's content resolver, then reads them back
 * by each list type's selection, by order id, and by a missing row id. The order helper builds an
 * order with its previous milestone reached and the next one pending. ids reduces results to their
 * ids for comparison.
 */
package com.galsatec.driver.data.local;

import android.content.Context;

import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.groupconfig.OrderListType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Orders stored through DriverProvider, as the sync does, are read back by list state. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsDBTest {

    private static OrderDetails order(String id, MilestoneNumber reached) {
        OrderDetails order = new OrderDetails();
        order.id = id;
        order.num = "N" + id;
        order.quantity = BigDecimal.ONE;
        order.kg = BigDecimal.TEN;
        order.cmb = BigDecimal.ONE;
        order.prevM = new MilestoneDetails();
        order.prevM.orderId = id;
        order.prevM.id = reached;
        order.prevM.actual = new Date();
        order.nextM = new MilestoneDetails();
        order.nextM.orderId = id;
        // The next milestone is the constant after reached, so reached must not be the last
        // MilestoneNumber or the array index is out of range.
        order.nextM.id = MilestoneNumber.values()[reached.ordinal() + 1];
        order.nextM.slaEnd = new Date();
        return order;
    }

    private static List<String> ids(List<OrderDetails> orders) {
        List<String> ids = new ArrayList<>();
        for (OrderDetails order : orders) {
            ids.add(order.id);
        }
        return ids;
    }

    @Test
    public void storedOrdersAreFoundByListState() {
        Context context = RuntimeEnvironment.getApplication();
        OrderDetailsDB db = new OrderDetailsDB(context.getContentResolver());
        db.addNewOrders(Arrays.asList(order("1", MilestoneNumber.MILESTONE_3),
                order("2", MilestoneNumber.MILESTONE_4)), new ArrayList<>());

        // Order 1, at MILESTONE_3, is expected only in the PENDING list. Order 2, at MILESTONE_4,
        // is expected only in IN_TRANSIT. Each list type's selection decides this.
        assertEquals(Arrays.asList("1"), ids(db.findOrderBaseOrders(OrderListType.PENDING.getOrderSelection(), null)));
        assertEquals(Arrays.asList("2"), ids(db.findOrderBaseOrders(OrderListType.IN_TRANSIT.getOrderSelection(), null)));
        assertEquals("2", db.findByOrderId("2").id);
        // Only two rows were inserted into this fresh database, so row 9999 is absent and null is
        // expected.
        assertNull(db.findByRowId(9999L));
    }
}
