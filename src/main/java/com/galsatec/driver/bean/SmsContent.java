/*
 * Holds message text behind a getter with no setter.
 */
package com.galsatec.driver.bean;

/**
 * 发给收/发货人的短信内容
 */
public class SmsContent {
    private String content;

    public String getContent() {
        return content;
    }
}
