/*
 * Request body that wraps one DriverInfo under the field name driverInfo.
 */
package com.galsatec.driver.bean.truck;

import com.galsatec.driver.bean.DriverInfo;

public class DriverInfoRequest {
    public DriverInfo driverInfo;
}
