/*
 * Contract each order tab page implements so the host can ask whether its list is scrolled to the
 * top.
 */
package com.galsatec.driver.ui.orderlist.fragment;

public interface ListScrollable {

  boolean isListAtTop();
}
