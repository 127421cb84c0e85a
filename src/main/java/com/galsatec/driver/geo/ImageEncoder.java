/*
 * Reads an image file, re-encodes it as PNG in memory and returns the Base64 text of those bytes,
 * or null if any step fails.
 */
package com.galsatec.driver.geo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.galsatec.driver.location.LogUtil;

import java.io.ByteArrayOutputStream;

public class ImageEncoder {

    public static String encodeImageToBase64(String imagePath) {
        String encodeString = null;
        try {
            // decodeFile returns null for a missing or unreadable file; the compress call then
            // throws, and the catch turns that into a null return.
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 将图片以PNG格式转换成字节数组
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // 从输出流中取出全部字节
            byte[] fileByte = baos.toByteArray();
            baos.close();
            // The bitmap is recycled only after its bytes are copied out, and bm must not be used
            // after this.
            bm.recycle();
            // Base64编码
            byte[] base64ByteArr = Base64.encode(fileByte, Base64.DEFAULT);
            encodeString = new String(base64ByteArr);
            LogUtil.info2("Base64Encoder", "encodeString is " + encodeString);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info2("Base64Encoder", "encode error , info: " + e.getMessage());
            return null;
        }
        return encodeString;
    }
}
