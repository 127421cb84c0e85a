/*
 * Declares one callback, onCloseListener, that receives a single string argument.
 */
package com.velnetor.dbo.sdk.utils;

public interface ICloseWebListener {
    void onCloseListener(String which);
}
