/*
 * Holds one message string in a public field.
 */
package com.galsatec.driver.bean;

public class DriverApiChatMessageSender {
    public String message;
}
