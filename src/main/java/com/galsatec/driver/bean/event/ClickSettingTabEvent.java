/*
 * Empty marker class; it carries no data, so only its type matters.
 */
package com.galsatec.driver.bean.event;

public class ClickSettingTabEvent {
}
