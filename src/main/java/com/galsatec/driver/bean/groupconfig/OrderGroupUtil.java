/*
 * Static, mutable wording holders visible process-wide; the two cargo formats start empty and the
 * rest start null until assigned.
 */
package com.galsatec.driver.bean.groupconfig;

public class OrderGroupUtil {


	public static String cargoInfoString = "";
	public static String totalCargoInfoString = "";
	public static String unit_kg;
	public static String unit_t;
	public static String strHandover;
	public static String preRemark;

	public static String[] arrNextMName;

	public static String strEpoRejected;

}
