// Stand-in for the Baidu OCR ui module's token helper (not served): hands out a local token, so screens start; recognition itself answers with errors.
package com.baidu.ocr.ui.util;

import android.content.Context;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.AccessToken;

public class OcrUtil {
    private static boolean hasGotToken;

    public static void initAccessToken(Context context, OnResultListener<AccessToken> listener) {
        hasGotToken = true;
        if (listener != null) {
            listener.onResult(new AccessToken("local"));
        }
    }

    public static boolean hasGotToken(Context context) {
        return hasGotToken;
    }
}
