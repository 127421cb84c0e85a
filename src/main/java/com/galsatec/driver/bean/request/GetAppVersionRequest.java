/*
 * Extends the raw BaseRequest type, and its constructor leaves request null.
 */
package com.galsatec.driver.bean.request;

public class GetAppVersionRequest extends BaseRequest {

    /**
     * request : {}
     */

    public GetAppVersionRequest() {
    }
}
