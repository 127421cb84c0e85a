/*
 * Response body carrying the list of latest positions on top of the shared BaseResponse fields;
 * the list is null until set.
 */
package com.galsatec.driver.bean.loc;

import java.util.List;

/**
 * 批量获取最新位置返回报文
 */
public class QueryLatestPosiResponse extends BaseResponse {

    // 最新位置列表
    private List<LatestPosition> latestPositions;

    public List<LatestPosition> getLatestPositions() {
        return latestPositions;
    }

    public void setLatestPositions(List<LatestPosition> latestPositions) {
        this.latestPositions = latestPositions;
    }
}
