/*
 * Gson adapter for java.util.Date that writes dates with the primary pattern and reads them with
 * the primary pattern, falling back to the second pattern when the first fails. Both directions
 * use the US locale, so month and day names do not follow the device locale.
 */
package com.galsatec.driver.data.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson的日期转换：按第一个格式输出，解析时先试第一个格式，再试第二个格式。
 */
public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private final String pattern;
    private final String fallbackPattern;

    public DateTypeAdapter(String pattern, String fallbackPattern) {
        this.pattern = pattern;
        this.fallbackPattern = fallbackPattern;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // A new SimpleDateFormat is made per call because one instance must not be shared across
        // threads.
        return new JsonPrimitive(new SimpleDateFormat(pattern, Locale.US).format(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String text = json.getAsString();
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(fallbackPattern, Locale.US).parse(text);
            } catch (ParseException e2) {
                // Both patterns failed: the message is the raw text and the cause is the fallback
                // pattern's failure.
                throw new JsonParseException(text, e2);
            }
        }
    }
}
