/*
 * Request body carrying one ExceptionDetails under the exceptionDetails key.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.ExceptionDetails;

public class ExceptionRequest {
    public ExceptionDetails exceptionDetails;
}
