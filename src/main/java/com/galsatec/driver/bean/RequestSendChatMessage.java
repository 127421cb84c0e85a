/*
 * Request body whose message is created empty on construction.
 */
package com.galsatec.driver.bean;

public class RequestSendChatMessage {
    public DriverApiChatMessageSender message ;
    public RequestSendChatMessage(){
        message = new DriverApiChatMessageSender();
    }
}
