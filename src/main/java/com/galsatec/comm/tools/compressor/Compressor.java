/*
 * Shrinks an image to fit a maximum width and height without ever enlarging it, and re-encodes it
 * as JPEG into the compress directory under the input's file name, overwriting any file already
 * there. Compressor is created only through Builder, whose setters write into the one instance
 * made in its constructor. build returns that same instance, so a setter called after build still
 * changes it. Unreadable dimensions, a failed decode or an output that cannot be opened all return
 * the input File.
 */
package com.galsatec.comm.tools.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galsatec.comm.tools.ExternalStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按最大宽高缩小并以 JPEG 质量重新编码，写到压缩目录
 */
public class Compressor {

    private float maxWidth = 612.0f;
    private float maxHeight = 816.0f;
    private int quality = 80;
    private File destinationDirectory;

    private Compressor(Context context) {
        destinationDirectory = ExternalStorage.getCompressFileDir(context);
    }

    /**
     * 压缩失败时返回原文件
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions into outWidth and outHeight without decoding pixels. A file
        // that is not a decodable image leaves them non-positive and is returned as is.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }

        // The scale is the tighter of the two limits, capped at 1. Example: 3000x4000 with 612x816
        // limits gives 0.204 both ways, so the target is 612x816.
        float ratio = Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight);
        if (ratio > 1) {
            ratio = 1;
        }
        int targetWidth = Math.max(1, Math.round(options.outWidth * ratio));
        int targetHeight = Math.max(1, Math.round(options.outHeight * ratio));

        options.inSampleSize = 1;
        // Doubles the sample size as long as halving once more still stays at or above the target.
        // For 3000x4000 it stops at 4 (750x1000), and createScaledBitmap does the exact resize.
        while (options.outWidth / (options.inSampleSize * 2) >= targetWidth
                && options.outHeight / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            return file;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);

        // If mkdirs fails, opening the stream throws and the original file is returned.
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs();
        }
        File out = new File(destinationDirectory, file.getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // createScaledBitmap can return the very same bitmap when the size already matches, so
            // it is recycled separately only when it is a different object.
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
        return out;
    }

    public static class Builder {
        private final Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
