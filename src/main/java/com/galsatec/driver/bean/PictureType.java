package com.galsatec.driver.bean;

import com.galsatec.driver.R;

/**
 * Photo categories, each giving an upload path segment and a string resource for its label.
 */
public enum PictureType {
	PICKUP,
	TRANSITEVENT,
	DELIVERY,
	EPOD,
	BATCH_EPOD,
	BATCH_EVENT;

	/**
	 * BATCH_EPOD has no path and returns null, so callers must handle null; the trailing return is
	 * hit only by a constant missing from the switch.
	 */
	public String getPathName(){
		switch (this) {
			case PICKUP:
				return "pickup";
			case TRANSITEVENT:
				return "fileevent";
			case DELIVERY:
				return "filedelivery";
			case EPOD:
				return "driverepodV1";
			case BATCH_EVENT:
				return "batchOrdersEvent";
			case BATCH_EPOD:
				return null;
		}
		return null;
	}

	/**
	 * Every listed constant maps to a string resource; -1 is returned only for a constant not
	 * covered by the switch.
	 */
	public int getNameRid() {
		switch (this){
			case PICKUP:
				return R.string.tab_pickup;
			case TRANSITEVENT:
				return R.string.tab_transit;
			case DELIVERY:
				return R.string.tab_delivery;
			case EPOD:
				return R.string.tab_pod;
			case BATCH_EVENT:
				return R.string.bath_report;
			case BATCH_EPOD:
				return R.string.batch_upload;
		}
		return -1;
	}
}
