/*
 * A serializable timestamped coordinate with public fields lt and lg and a long date.
 */
package com.galsatec.comm.bean;

import java.io.Serializable;

public class TrackPoint implements Serializable{

    public TrackPoint() {

    }

    /**
     * Arguments come in the order date, lg, lt, not latitude first.
     */
    public TrackPoint(long date, double lg, double lt) {
        this.date = date;
        this.lg = lg;
        this.lt = lt;
    }

    public long date;
    public double lt;
    public double lg;


}
