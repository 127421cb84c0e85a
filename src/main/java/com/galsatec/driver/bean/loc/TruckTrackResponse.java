/*
 * Response body holding a list of truck track entries on top of the shared BaseResponse fields;
 * null until set.
 */
package com.galsatec.driver.bean.loc;

import java.util.List;

/**
 * 车辆行走轨迹返回报文
 */
public class TruckTrackResponse extends BaseResponse {

    // 车辆轨迹列表
    private List<TruckTrack> truckTracks;

    public List<TruckTrack> getTruckTracks() {
        return truckTracks;
    }

    public void setTruckTracks(List<TruckTrack> truckTracks) {
        this.truckTracks = truckTracks;
    }
}
