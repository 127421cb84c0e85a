/*
 * Holds one Gson built once with the yyyy-MM-dd'T'HH:mm:ss.SSSZ date pattern; Gson is thread-safe,
 * so all callers can share it.
 */
package com.galsatec.driver.geo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 共用的 Gson（日期格式与服务端一致）
 */
public class GsonProvider {

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    public static Gson getGson() {
        return GSON;
    }
}
