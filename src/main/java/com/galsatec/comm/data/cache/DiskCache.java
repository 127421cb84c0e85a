/*
 * File-backed cache of Serializable objects. One process-wide instance owns a directory under the
 * app cache dir, and each key maps to a file named after its hash code. put writes with Java
 * serialization and getAsSerializable reads the object back. Both delete a file they fail to write
 * or read, so a broken entry becomes a miss.
 */
package com.galsatec.comm.data.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 以文件保存可序列化对象的简单缓存（应用缓存目录下 DiskCache/）
 */
public class DiskCache {

    private static DiskCache sInstance;

    private final File mCacheDir;

    private DiskCache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static synchronized DiskCache getInstance(Context context) {
        if (sInstance == null) {
            // The Context is used only to locate the cache directory and is not stored.
            sInstance = new DiskCache(new File(context.getApplicationContext().getCacheDir(), "DiskCache"));
        }
        return sInstance;
    }

    private File file(String key) {
        // Keys with the same hashCode share one file; for example, "Aa" and "BB" both hash to
        // 2112, so putting one overwrites the other. A null key throws NullPointerException.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    public boolean contains(String key) {
        return file(key).exists();
    }

    public synchronized void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file so a later read does not hit a truncated stream.
            file(key).delete();
        } finally {
            close(out);
        }
    }

    /**
     * 读取缓存对象，不存在或读取失败时返回 null
     */
    public synchronized Object getAsSerializable(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
