/*
 * One batch of truck query results, where hasMore tells whether further results remain.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.truck.Truck;

import java.util.List;

/**
 * 返回truck查询结果
 */
public class QueryTruckResponse {
    public List<Truck> truckList;
    public boolean hasMore;
}
