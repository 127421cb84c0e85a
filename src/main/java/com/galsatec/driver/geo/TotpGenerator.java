/*
 * Builds an offline handshake code by appending an 8-digit time-based password to the user and
 * truck mapping IDs. generateCode turns the current time into a step number and the password into
 * key bytes, and totp derives the digits from them.
 */
package com.galsatec.driver.geo;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 离线握手码：用户映射 ID + 车辆映射 ID + RFC 6238 TOTP。
 * TOTP 以离线映射密码（UTF-8 字节）为密钥，HMAC-SHA1，时间步长 30 秒，起点 Unix 0，8 位数字。
 * 校验方按用户映射 ID 取得密码后，对当前及相邻时间步重算末 8 位即可。
 */
public class TotpGenerator {

    public static final int TIME_STEP_SECONDS = 30;
    public static final int DIGITS = 8;

    private static final int[] POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    public static String generateCode(String userMappingId, String password, String truckMappingId)
            throws GeneralSecurityException {
        // Whole 30-second intervals since the Unix epoch, so every moment within one interval
        // gives the same code.
        long step = System.currentTimeMillis() / 1000L / TIME_STEP_SECONDS;
        return userMappingId + truckMappingId + totp(password.getBytes(Charset.forName("UTF-8")), step);
    }

    /**
     * RFC 6238 / RFC 4226：对 8 字节大端计数器做 HMAC-SHA1，动态截断取 DIGITS 位
     */
    static String totp(byte[] key, long step) throws GeneralSecurityException {
        byte[] counter = new byte[8];
        // Fills the counter from the last byte backward, so the step is big-endian: step 1 becomes
        // seven zero bytes followed by 1.
        for (int i = 7; i >= 0; i--) {
            counter[i] = (byte) (step & 0xff);
            step >>>= 8;
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        byte[] hash = mac.doFinal(counter);

        // The low four bits of the last byte choose an offset from 0 to 15; the 20-byte SHA-1 hash
        // leaves room for offset+3.
        int offset = hash[hash.length - 1] & 0xf;
        // Masking the top bit with 0x7f keeps the 31-bit value non-negative before the modulo.
        int binary = ((hash[offset] & 0x7f) << 24)
                | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8)
                | (hash[offset + 3] & 0xff);
        // POWER[8] is 100000000, so the last 8 decimal digits are kept, and the loop left-pads
        // them, e.g. 12345 → "00012345".
        String otp = Integer.toString(binary % POWER[DIGITS]);
        while (otp.length() < DIGITS) {
            otp = "0" + otp;
        }
        return otp;
    }
}
