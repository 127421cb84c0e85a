/*
 * Request body for fetching the latest positions of many entries at once, with three switches that
 * ask for address, distance and delay data alongside them.
 */
package com.galsatec.driver.bean.loc;

import java.util.List;

/**
 * 批量获取最新位置请求报文
 */
public class QueryLatestPosiRequest {

    private List<LatestPosition> latestPositions;

    /**
     * All three flags are package-private and start false; a caller turns each one on through its
     * setter, for example setGetDelay(true).
     */
    boolean isGetAddr = false;
    boolean isGetDistance = false;
    boolean isGetDelay = false;

    public QueryLatestPosiRequest() {
    }


    public List<LatestPosition> getLatestPositions() {
        return latestPositions;
    }

    public void setLatestPositions(List<LatestPosition> latestPositions) {
        this.latestPositions = latestPositions;
    }

    public boolean isGetAddr() {
        return isGetAddr;
    }

    public void setGetAddr(boolean getAddr) {
        isGetAddr = getAddr;
    }

    public boolean isGetDistance() {
        return isGetDistance;
    }

    public void setGetDistance(boolean getDistance) {
        isGetDistance = getDistance;
    }

    public boolean isGetDelay() {
        return isGetDelay;
    }

    public void setGetDelay(boolean getDelay) {
        isGetDelay = getDelay;
    }
}
