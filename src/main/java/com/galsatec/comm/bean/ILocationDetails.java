/*
 * Declares read accessors for a located, timed entry: nullable Double coordinates, a date, from
 * and to times, an address, a company name and short date text.
 */
package com.galsatec.comm.bean;

import java.util.Date;

public interface ILocationDetails {
    Double getLatitude();
    Double getLongitude();
    Date getDate();
    String getFromTime();
    String getToTime();
    String getAddress();
    String getCompanyName();
    String getShortDateString();
}
