/*
 * A Serializable pair of a nullable truck id and a location-report flag. A fixed serialVersionUID
 * keeps serialized forms compatible while the fields stay the same.
 */
package com.galsatec.driver.bean;

import java.io.Serializable;

public class TruckWithReportLocation implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public Long truckId;
	public boolean reportLocation;
	
	@Override
	public String toString() {
		return "TruckWithReportLocation [truckId=" + truckId
				+ ", reportLocation=" + reportLocation + "]";
	}
	
	
}
