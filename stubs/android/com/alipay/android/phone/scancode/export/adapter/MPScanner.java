// Stand-in for the mPaaS scan SDK (not served): decodes codes in a Bitmap with ZXing core.
package com.alipay.android.phone.scancode.export.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class MPScanner {
    private final MultiFormatReader reader = new MultiFormatReader();

    public MPScanner(Context context) {
        setRecognizeType(MPRecognizeType.values());
    }

    public void setRecognizeType(MPRecognizeType... types) {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (MPRecognizeType type : types) {
            switch (type) {
                case QR_CODE:
                    formats.add(BarcodeFormat.QR_CODE);
                    break;
                case BAR_CODE:
                    formats.addAll(Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                            BarcodeFormat.ITF, BarcodeFormat.CODABAR));
                    break;
                case DM_CODE:
                    formats.add(BarcodeFormat.DATA_MATRIX);
                    break;
                case PDF417_CODE:
                    formats.add(BarcodeFormat.PDF_417);
                    break;
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** @return the code found in the bitmap, or null when none is recognised */
    public synchronized MPScanResult scanFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = reader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return new MPScanResult(result.getText());
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** No speaker here. */
    public void beep() {
    }

    public void release() {
    }
}
