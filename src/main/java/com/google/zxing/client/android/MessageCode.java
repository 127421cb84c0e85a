/*
 * Integer codes 0 to 6 that name the decode, result, preview-restart and quit messages used by the
 * scanner.
 */
package com.google.zxing.client.android;

public class MessageCode {

    public static final int DECODE = 0;
    public static final int DECODE_FAILED = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int LAUNCH_PRODUCT_QUERY = 3;
    public static final int QUIT = 4;
    public static final int RESTART_PREVIEW = 5;
    public static final int RETURN_SCAN_RESULT = 6;
}
