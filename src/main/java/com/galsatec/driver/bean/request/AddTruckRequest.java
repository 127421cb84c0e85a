/*
 * Request body for adding a truck, wrapping a TruckInfoBean under the field truck. The nested bean
 * holds the truck type, cargo type, truck and trailer plates, a capacity id, and length and
 * capacity figures. Those figures are kept as BigDecimal so decimal values are not rounded through
 * binary floating point. Every field is private with one getter and setter, and no setter
 * validates its input.
 */
package com.galsatec.driver.bean.request;

import com.galsatec.comm.bean.TruckType;
import com.galsatec.driver.bean.truck.CargoType;

import java.math.BigDecimal;

public class AddTruckRequest {

    /**
     * Null until setTruck runs.
     */
    private TruckInfoBean truck;

    public TruckInfoBean getTruck() {
        return truck;
    }

    public void setTruck(TruckInfoBean truck) {
        this.truck = truck;
    }

    /**
     * A separate class, also named TruckInfoBean, is nested in DriverAndTruckInfoRequest; this one
     * keeps its fields private behind accessors.
     */
    public static class TruckInfoBean {
        private BigDecimal mtCapacity;
        private TruckType type;
        private BigDecimal cbmCapacity;
        private BigDecimal length;
        /**
         * capacityId is a primitive long, so an unset id stays 0 rather than null, unlike the
         * BigDecimal and enum fields.
         */
        private long capacityId;
        private String truckPlate;
        private String trailerPlate;
        private CargoType cargoType;

        public BigDecimal getMtCapacity() {
            return mtCapacity;
        }

        public void setMtCapacity(BigDecimal mtCapacity) {
            this.mtCapacity = mtCapacity;
        }

        public BigDecimal getLength() {
            return length;
        }

        public void setLength(BigDecimal length) {
            this.length = length;
        }

        public BigDecimal getCbmCapacity() {
            return cbmCapacity;
        }

        public void setCbmCapacity(BigDecimal cbmCapacity) {
            this.cbmCapacity = cbmCapacity;
        }

        public long getCapacityId() {
            return capacityId;
        }

        public void setCapacityId(long capacityId) {
            this.capacityId = capacityId;
        }

        public TruckType getType() {
            return type;
        }

        public void setType(TruckType type) {
            this.type = type;
        }

        public String getTruckPlate() {
            return truckPlate;
        }

        public void setTruckPlate(String truckPlate) {
            this.truckPlate = truckPlate;
        }

        public String getTrailerPlate() {
            return trailerPlate;
        }

        public void setTrailerPlate(String trailerPlate) {
            this.trailerPlate = trailerPlate;
        }

        public CargoType getCargoType() {
            return cargoType;
        }

        public void setCargoType(CargoType cargoType) {
            this.cargoType = cargoType;
        }
    }
}
