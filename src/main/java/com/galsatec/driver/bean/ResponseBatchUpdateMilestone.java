/*
 * Batch milestone result: succeeded ids, failed ids, failure details and reasons.
 */
package com.galsatec.driver.bean;

import java.util.List;

public class ResponseBatchUpdateMilestone extends BaseStatus {
    public List<Integer> successOrderIdList;
    public List<Integer> failOrderIdList;
    public List<FailOrder> failOrderList;
    public List<String> intransitEventCheckedFailList;
}
