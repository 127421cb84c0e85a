/*
 * Generic envelope for a server reply: a typed data payload plus code, msg and timestamp, where
 * every status check parses code through StatusCodeType.parseStatusCode.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.StatusCodeType;

import java.util.Date;

public class BaseResponse<T> {
    public T data;
    public String code;
    public String msg;
	public Date timestamp;
    /**
     * True only when the parsed code equals SUCCESS.
     */
    public boolean isSuccess() {
        return StatusCodeType.parseStatusCode(code) == StatusCodeType.SUCCESS;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public StatusCodeType getCodeType() {
        return StatusCodeType.parseStatusCode(code);
    }

    /**
     * Parses the code passed in, not this response's own code field.
     */
    public StatusCodeType getCodeType(String code) {
        return StatusCodeType.parseStatusCode(code);
    }

    public int getCodeMsgRid() {
        return getCodeType().getrId();
    }
}
