/*
 * Paged truck query with plate and cargo type filters.
 */
package com.galsatec.driver.bean.request;

import com.galsatec.driver.bean.truck.CargoType;

/**
 * 分页查询车辆信息
 */
public class QueryTruckRequest {
    /*1.	页码（default:1）*/
    public int pageNo = 1;
    /*2.	每页显示条数（default:10）*/
    public int pageSize = 10;
    /*3.	车牌号*/
    public String truckPlate;
    /*4.	清洁等级*/
    public CargoType cargoType;

    /**
     * The only constructor overwrites all four fields, so the initial 1 and 10 are replaced by
     * whatever the caller passes, even 0.
     */
    public QueryTruckRequest(int pageNo, int pageSize, String truckPlate, CargoType cargoType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.truckPlate = truckPlate;
        this.cargoType = cargoType;
    }


}
