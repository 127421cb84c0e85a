/*
 * Carries a new driver location as the BDLocation passed to the constructor; the reference is kept
 * as given, not copied.
 */
package com.galsatec.driver.bean.event;

import com.baidu.location.BDLocation;

/**
 * description: 司机位置更新
 */
public class RefreshLocationEvent {
    private BDLocation location;

    public RefreshLocationEvent(BDLocation location) {
        this.location = location;
    }

    public BDLocation getLocation() {
        return location;
    }
}
