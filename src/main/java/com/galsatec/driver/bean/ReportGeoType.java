/*
 * Location reporting intervals, from off to every four hours.
 */
package com.galsatec.driver.bean;

public enum ReportGeoType {
	OFF,
	MIN_1,
	MIN_5,
	MIN_15,
	HALF,
	ONE,
	TWO,
	FOUR;


	/**
	 * Returns the interval in milliseconds, e.g. MIN_15 gives 1000*60*15 = 900000; OFF and null
	 * both give 0.
	 */
	public static long getTime(ReportGeoType reportGeoType) {
		if (reportGeoType == ReportGeoType.OFF){
			return 0;
		}else if (reportGeoType == ReportGeoType.MIN_1){
			return 1000*60*1;
		}else if (reportGeoType == ReportGeoType.MIN_5){
			return 1000*60*5;
		}else if (reportGeoType == ReportGeoType.MIN_15){
			return 1000*60*15;
		}else if (reportGeoType == ReportGeoType.HALF){
			return 1000*60*30;
		}else if (reportGeoType == ReportGeoType.ONE){
			return 1000*60*60;
		}else if (reportGeoType == ReportGeoType.TWO){
			return 1000*60*60*2;
		}else if (reportGeoType == ReportGeoType.FOUR){
			return 1000*60*60*4;
		}
		return 0L;
	}
}
