/*
 * Turns ZXing encodings into ARGB bitmaps with black modules on white. encodeAsBitmap works for
 * any format through MultiFormatWriter and can crop the surrounding white space down to a given
 * padding. createQRImage makes QR codes only, with UTF-8 content and zero margin, and first
 * rejects null or empty text. Both return null when encoding throws a WriterException.
 */
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZxingHelper {

    public static Bitmap encodeAsBitmap(String content, BarcodeFormat format,
                                        int desiredWidth, int desiredHeight)
    {
        // Padding 0 means that, if cropping happens, the image is cut right at the first dark
        // pixel.
        return encodeAsBitmap(content, format, desiredWidth, desiredHeight, 0);
    }

    public static Bitmap encodeAsBitmap(String content, BarcodeFormat format,
                                        int desiredWidth, int desiredHeight, int padding)
    {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            // With null hints the writer applies its own default margin, which is what the crop
            // below trims.
            result = writer.encode(content, format, desiredWidth, desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        // 记录第一个黑色像素的位置，用于裁剪多余白边
        int minX = 0;
        int minY = 0;
        // minX and minY come from the first dark pixel in row-major order, the topmost row's
        // leftmost dark module.
        boolean isFirst = false;
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (result.get(x, y)) {
                    if (!isFirst) {
                        Log.d("createQRCode", "x y = " + x + " " + y);
                        minX = x;
                        minY = y;
                        isFirst = true;
                    }
                    pixels[offset + x] = 0xff000000;
                } else {
                    pixels[offset + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // Cropping keeps padding pixels before the first dark pixel and trims the same amount from
        // the right and bottom, which assumes equal margins. Example: 300 by 300, first dark at
        // (20,20), padding 4 gives x = y = 16 and a 268 by 268 image. If minX is not above
        // padding, the full bitmap is returned.
        if (minX > padding) {
            int x = minX - padding;
            int y = minY - padding;
            if (x >= 0 && y >= 0) {
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, x, y, width - 2 * x, height - 2 * y);
                return newBitmap;
            }
        }

        return bitmap;
    }

    /***
     * 生成二维码图片
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        Bitmap bitmap = null;
        try {
            // Null or empty content returns null before any encoding happens.
            if (content == null || "".equals(content)) {
                return null;
            }
            if (content.length() < 1) {
                return null;
            }
            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, 0);

            // 生成二维码矩阵信息
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width,
                    height, hints);
            // 开始利用二维码数据创建Bitmap图片，分别设为白（不可识别）和黑（可识别）
            int[] pixels = new int[width * height];
            // Loops use the requested width and height, not the matrix's own dimensions, to fill
            // the pixel array row by row.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // Pixels go into a new ARGB_8888 bitmap of the requested size; no cropping is done
            // here.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }
}
