/*
 * Response holding the date a chat message was sent.
 */
package com.galsatec.driver.bean;

import java.util.Date;

public class ResponseSentChatMsg {
    public Date date;
}
