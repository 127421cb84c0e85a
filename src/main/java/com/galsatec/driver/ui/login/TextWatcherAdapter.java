/*
 * Lets a listener implement only afterTextChanged: the other two TextWatcher callbacks do nothing,
 * and subclasses must still supply afterTextChanged.
 */
package com.galsatec.driver.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需关心afterTextChanged的TextWatcher
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
