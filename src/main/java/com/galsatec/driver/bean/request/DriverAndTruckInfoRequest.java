/*
 * Request body that updates driver and truck details together: truckInfo carries the truck fields,
 * and driverInfo carries the driver's name. Both nested beans expose public fields with no
 * accessors or checks, and either part may be left null.
 */
package com.galsatec.driver.bean.request;

import com.galsatec.comm.bean.TruckType;
import com.galsatec.driver.bean.truck.CargoType;

import java.math.BigDecimal;

/**
 * 修改司机与车辆信息请求
 */
public class DriverAndTruckInfoRequest {

    /**
     * truckInfo : {"type":"FLATBED_TRUCK","truckPlate":"浙A12345","length":17.5,"capacityId":5,"mtCapacity":17.5,"cbmCapacity":35.5,"cargoType ":"DRY"}
     * driverInfo : {"driverName":"sampledriver"}
     */

    public TruckInfoBean truckInfo;
    public DriverInfoBean driverInfo;

    public static class TruckInfoBean {
        /**
         * type : FLATBED_TRUCK
         * truckPlate : 浙A12345
         * length : 17.5
         * capacityId : 5
         * mtCapacity : 17.5
         * cbmCapacity : 35.5
         * cargoType : DRY
         */

        public TruckType type;
        public String truckPlate;
        public BigDecimal length;
        /**
         * Primitive long, so an unset capacityId stays 0 rather than null.
         */
        public long capacityId;
        public BigDecimal mtCapacity;
        public BigDecimal cbmCapacity;
        public CargoType cargoType;
    }

    public static class DriverInfoBean {
        /**
         * driverName : sampledriver
         */

        public String driverName;
    }
}
