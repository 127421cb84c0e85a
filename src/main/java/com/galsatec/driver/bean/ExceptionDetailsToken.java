/*
 * Wrapper whose single result field holds an ExceptionDetails payload.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.ExceptionDetails;

public class ExceptionDetailsToken {
    public ExceptionDetails result;
}
