/*
 * Typed wrapper over one private SharedPreferences file named after the package plus an
 * _lbs_preferences suffix, so both constructors open the same store. Every setter takes a fresh
 * Editor and commits it, and every getter reads straight from the preferences with either a caller
 * default or a built-in one.
 */
package com.galsatec.driver.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatec.driver.DriverApplication;

public class BaseLbsSharedPreferences {

    private SharedPreferences prefs;

    public BaseLbsSharedPreferences() {
        Context context =
            DriverApplication.getInstance();
        prefs = context.getSharedPreferences(
            context.getPackageName() + "_lbs_preferences", Context.MODE_PRIVATE);
    }

    public BaseLbsSharedPreferences(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_lbs_preferences",
            Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }


    public void putString(String key, String value) {
        // commit() writes synchronously before returning, so each put blocks the calling thread;
        // its success result is ignored here.
        getEditor().putString(key, value).commit();
    }

    public String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public void putInt(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    public int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    /**
     * def is unboxed to int, so it must not be null.
     */
    protected Integer getInteger(String key, Integer def) {
        return getPrefs().getInt(key, def);
    }

    public void putLong(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    public void putDouble(String key, double value) {
        // A double is stored as its raw IEEE 754 bits in a long; for example, 1.0 is stored as
        // 0x3FF0000000000000. getDouble reverses this, and for a missing key it returns def
        // through def's own bit pattern.
        getEditor().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public double getDouble(String key, double def) {
        return Double.longBitsToDouble(getPrefs().getLong(key, Double.doubleToLongBits(def)));
    }

    public void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public Boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public void remove(String key) {
        getEditor().remove(key).commit();
    }

    public void clearAll() {
        getEditor().clear().commit();
    }
}
