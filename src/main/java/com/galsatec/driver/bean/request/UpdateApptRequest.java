/*
 * Request body that sets a truck status for the appointments in dockApptIds at a warehouse code.
 * All three fields are private, start null and are set through their setters.
 */
package com.galsatec.driver.bean.request;

import java.util.List;

public class UpdateApptRequest {

    /**
     * dockApptIds : [69]
     * truckStatus : UNLOADED
     * warehouseCode : SOCWA000004
     */


    private String truckStatus;
    private String warehouseCode;
    /**
     * A boxed Integer list, so entries may be null; the setter stores the caller's list itself.
     */
    private List<Integer> dockApptIds;

    public String getTruckStatus() {
        return truckStatus;
    }

    public void setTruckStatus(String truckStatus) {
        this.truckStatus = truckStatus;
    }

    public List<Integer> getDockApptIds() {
        return dockApptIds;
    }

    public void setDockApptIds(List<Integer> dockApptIds) {
        this.dockApptIds = dockApptIds;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }
}
