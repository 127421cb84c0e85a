/*
 * Holds one dock appointment as read-only data: its number, type, time window from start to end,
 * the truck status, and the warehouse where it takes place.
 */
package com.galsatec.driver.bean.dock;

import java.util.Date;

/**
 * 月台预约
 */
public class DockAppt {
    private int id;
    private String dockApptNumber;
    private DockApptType type;
    private Date start;
    private Date end;
    private TruckStatusType truckStatus;
    /**
     * The warehouse supplies the address, the coordinates and the operating radius for this
     * appointment.
     */
    private WarehouseBean warehouse;

    public int getId() {
        return id;
    }

    public String getDockApptNumber() {
        return dockApptNumber;
    }

    public DockApptType getType() {
        return type;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public TruckStatusType getTruckStatus() {
        return truckStatus;
    }

    public WarehouseBean getWarehouse() {
        return warehouse;
    }
}
