/*
 * The single static entry createSign turns a parameter map into one canonical string and passes it
 * to the private md5 helper, which returns 32 lowercase hex characters.
 */
package com.meltario.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: 参数按名字排序, 以 key=value 用 & 连接 (空值与 sign 本身不参与), 取 MD5 十六进制
 */
public class SignUtils {

    public static String createSign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // A TreeMap copy sorts keys in case-sensitive String order and leaves the caller's map
        // unchanged. For example, {b=2, sign=x, a=1, c=} becomes a=1&b=2. Values are appended
        // without URL encoding.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue();
            if ("sign".equals(entry.getKey()) || value == null || value.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(value);
        }
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, and %02x pads to two digits, so
                // each of the 16 digest bytes gives exactly two characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this checked exception is rethrown as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
