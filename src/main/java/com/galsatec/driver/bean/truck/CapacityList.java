/*
 * Wrapper holding a list of CapacityItem entries under the name capacityList.
 */
package com.galsatec.driver.bean.truck;

import java.util.List;

public class CapacityList {
    public List<CapacityItem> capacityList;
}
