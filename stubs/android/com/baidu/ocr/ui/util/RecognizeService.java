// Stand-in for the Baidu OCR ui module's recognition calls (not served): no OCR service here, so each call answers onError.
package com.baidu.ocr.ui.util;

import android.content.Context;

public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);

        void onError(String error);
    }

    public static void recGeneralBasic(Context context, String filePath, ServiceListener listener) {
        listener.onError("OCR service not available");
    }

    public static void recLicensePlate(Context context, String filePath, ServiceListener listener) {
        listener.onError("OCR service not available");
    }
}
