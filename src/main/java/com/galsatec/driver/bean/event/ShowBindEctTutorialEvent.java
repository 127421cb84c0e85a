/*
 * Wraps a single string value, given at construction and replaceable afterwards through the
 * setter.
 */
package com.galsatec.driver.bean.event;

public class ShowBindEctTutorialEvent {
    String mValue;

    public ShowBindEctTutorialEvent(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
