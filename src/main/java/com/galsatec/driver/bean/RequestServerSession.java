/*
 * Request body whose server info is created empty on construction.
 */
package com.galsatec.driver.bean;

public class RequestServerSession {
    public DriverAPiServerCheckInfo server ;

    public RequestServerSession(){
        server = new DriverAPiServerCheckInfo();
    }
}
