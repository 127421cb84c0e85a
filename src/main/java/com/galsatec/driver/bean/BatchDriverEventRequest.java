/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.galsatec.driver.bean;

public class BatchDriverEventRequest {
}
