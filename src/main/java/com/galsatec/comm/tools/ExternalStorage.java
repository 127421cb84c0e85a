/*
 * Locates app-usable storage directories and does small file chores around them.
 * getAllStorageLocations reads the system mount tables to find writable volumes. The folder
 * getters fall back to it, or to the DCIM tree under its sdCard entry, when a folder in the app's
 * external files directory can't be created. Log files go from the app's internal files directory
 * into a timestamped folder under the backup log folder through fileChannelCopy. saveFileContent
 * and getFileContent form a write/read pair over one named file in the cache directory. Everything
 * is static and keeps no state between calls.
 */
package com.galsatec.comm.tools;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 可用的外部存储（SD，USB存储，外部存储）更是各种各样
 */
public class ExternalStorage {

    /**
     * Folder and file-name constants for callers; SPOT_LOG is the suffix copyLogFilesToSd requires
     * of every copied log file.
     */
    public static final String DRIVER_LOG = "driver_log";
    public static final String OTMS_DRIVER = "otms_driver";
    public static final String MOBILE_LOG = "mobile_log";
    public static final String OTMS_MOBILE = "otms_mobile";
    public static final String MOBILE = "mobile";
    public static final String DRIVER = "driver";
    public static final String SPOT_LOG = ".log";

    /**
     * Keys of the map built by getAllStorageLocations: SD_CARD names the first volume kept (or the
     * fallback), EXTERNAL_SD_CARD the second.
     */
    private static final String SD_CARD = "sdCard";
    private static final String EXTERNAL_SD_CARD = "externalSdCard";

    /**
     * 外部存储空间是否可用
     *
     * @return
     */
    public static boolean isAvailable() {
        // Read-only mounted media count as available, so true here does not mean writes will
        // succeed; isWritable accepts only MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    /**
     * 外部存储空间是否可写
     *
     * @return
     */
    public static boolean isWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 获取所有可以挂载的外部存储的path，标签
     *
     * @param context
     * @return
     */
    public static Map<String, File> getAllStorageLocations(Context context) {
        // Builds the volume map in three passes: collect candidate mount points from /proc/mounts,
        // keep only those also declared in vold.fstab, then drop writable roots whose listing
        // matches one already kept.
        Map<String, File> map = new HashMap<String, File>(10);

        List<String> mMounts = new ArrayList<String>(10);
        List<String> mVold = new ArrayList<String>(10);
        // /mnt/sdcard is seeded into both lists so it always survives the intersection below, and
        // it is skipped when met again in either file so it is not added twice.
        mMounts.add("/mnt/sdcard");
        mVold.add("/mnt/sdcard");

        Scanner scanner = null;
        try {
            File mountFile = new File("/proc/mounts");
            if (mountFile.exists()) {
                scanner = new Scanner(mountFile);
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    // Only volumes backed by vold block devices count; in a /proc/mounts line the
                    // second space-separated field is the mount point.
                    if (line.startsWith("/dev/block/vold/")) {
                        String lines[] = line.split(" ");
                        String mountPath = lines[1];
                        if (!mountPath.equals("/mnt/sdcard")) {
                            mMounts.add(mountPath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }

        try {
            File voldFile = new File("/system/etc/vold.fstab");
            if (voldFile.exists()) {
                scanner = new Scanner(voldFile);
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    // In a dev_mount line the third field is the mount point; anything from a
                    // colon on is cut, so "/mnt/ext:5" becomes "/mnt/ext".
                    if (line.startsWith("dev_mount")) {
                        String lines[] = line.split(" ");
                        String mountPath = lines[2];
                        if (mountPath.contains(":")) {
                            mountPath = mountPath.substring(0, mountPath.indexOf(":"));
                        }
                        if (!mountPath.equals("/mnt/sdcard")) {
                            mVold.add(mountPath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }

        // Keeps only mount points listed in both files; remove(i--) steps the index back so the
        // element that slides into slot i is not skipped.
        for (int i = 0; i < mMounts.size(); i++) {
            String mount = mMounts.get(i);
            if (!mVold.contains(mount)) {
                mMounts.remove(i--);
            }
        }
        mVold.clear();

        List<String> mountHash = new ArrayList<String>(10);

        for (String mount : mMounts) {
            File root = new File(mount);
            // Only existing, writable directories are considered; others never get a key.
            if (root.exists() && root.isDirectory() && root.canWrite()) {
                File[] list = root.listFiles();
                // The fingerprint joins each child's name hash and length, e.g. "[12345:0,
                // 678:4096, ]"; two mount points exposing the same content give equal strings, so
                // the later one is dropped as the same volume.
                String hash = "[";
                if (list != null) {
                    for (File f : list) {
                        hash += f.getName().hashCode() + ":" + f.length() + ", ";
                    }
                }
                hash += "]";
                if (!mountHash.contains(hash)) {
                    // Keys follow map.size() at insertion: first volume "sdCard", second
                    // "externalSdCard", third "sdCard_2", fourth "sdCard_3".
                    String key = SD_CARD + "_" + map.size();
                    if (map.size() == 0) {
                        key = SD_CARD;
                    } else if (map.size() == 1) {
                        key = EXTERNAL_SD_CARD;
                    }
                    mountHash.add(hash);
                    map.put(key, root);
                }
            }
        }

        mMounts.clear();

        // When no volume qualifies, the app's external files directory stands in under the sdCard
        // key; that value can itself be null when external storage is unavailable.
        if (map.isEmpty()) {
            map.put(SD_CARD, context.getExternalFilesDir(null));
        }
        return map;
    }

    /**
     * Picks the first usable root: external files dir, then internal files dir, then a
     * package-named folder built under the sdCard volume, which is created if needed; null only if
     * that last mkdirs fails.
     */
    public static File getAppFileDir(Context context) {
        File rootDir = context.getExternalFilesDir(null);
        if (rootDir == null) {
            rootDir = context.getFilesDir();
        }
        if (rootDir == null) {
            File dir = getAllStorageLocations(context).get(SD_CARD);
            rootDir = new File(new StringBuffer().append(dir.getAbsolutePath()).append(File.separator)
                .append("Android").append(File.separator).append("data").append(File.separator).append("files")
                .toString(),
                context.getPackageName());
            if (!rootDir.exists()) {
                if (!rootDir.mkdirs()) {
                    return null;
                }
            }
        }
        return rootDir;
    }

    /**
     * Only names the "compressed" child of getAppFileDir; the directory is not created here.
     */
    public static File getCompressFileDir(Context context) {
        File dir = getAppFileDir(context);
        return new File(dir, "compressed");
    }

    /**
     * Android/包名/files 下 提供一个创建向上兼容的日志文件的方法
     *
     * @param context
     * @param backupFileName
     * @return
     */
    public static File getBackupLogFolder(Context context, String backupFileName) {
        // Tries a named subfolder of the external files directory first and, if it can't be made,
        // the same name directly under the sdCard volume; null when both fail.
        File dir = new File(context.getExternalFilesDir(null), backupFileName);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                dir = new File(getAllStorageLocations(context).get(SD_CARD), backupFileName);
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        return null;
                    }
                }
            }
        }
        return dir;
    }

    /***
     * 创建 拍照上传货单的存储文件夹
     *
     * @param imageOtmsDriverFileName 文件夹的名称
     * @param context
     * @return
     */
    public static File getImageOtmsDriverFolder(Context context, String imageOtmsDriverFileName) {
        // A newly created folder is handed to the media scanner; an existing folder is returned
        // without a scan, and a creation failure falls back to a same-named folder under DCIM.
        File dir = new File(context.getExternalFilesDir(null), imageOtmsDriverFileName);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return getDCIMFileDir(imageOtmsDriverFileName, context);
            } else {
                MediaScannerConnection.scanFile(context, new String[]{dir.getAbsolutePath()}, null, null);
                return dir;
            }
        }
        return dir;
    }

    /**
     * 创建 二微条码的存储文件夹
     *
     * @param context
     * @return
     */
    public static File getImageBarCodeFolder(Context context) {
        // Same fallback order as getImageOtmsDriverFolder for a fixed "barcode" folder, without
        // the media scan.
        File dir = new File(context.getExternalFilesDir(null), "barcode");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return getDCIMFileDir("barcode", context);
            } else {
                return dir;
            }
        }
        return dir;
    }

    /***
     * 获取 DCIM 下此名称的文件夹
     *
     * @param imageOtmsDriverFileName 文件夹名字
     * @return
     */
    public static File getDCIMFileDir(String imageOtmsDriverFileName, Context context) {
        // Resolves DCIM, or DCIM/name when a name is given, under the sdCard volume from
        // getAllStorageLocations, creating it if missing.
        File dir = getAllStorageLocations(context).get(SD_CARD);
        File dirf;
        if (imageOtmsDriverFileName != null) {
            dirf = new File(dir.getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + imageOtmsDriverFileName);
        } else {
            dirf = new File(dir.getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM);
        }
        if (!dirf.exists()) {
            // mkdirs is tried a second time after a failure; the media scan is requested only when
            // that retry succeeds, and null is returned when both attempts fail.
            if (!dirf.mkdirs()) {
                if (!dirf.mkdirs()) {
                    return null;
                } else {
                    MediaScannerConnection.scanFile(context, new String[]{dirf.getAbsolutePath()}, null, null);
                    return dirf;
                }
            } else {
                return dirf;
            }
        } else {
            return dirf;
        }
    }

    /**
     * Copies all of s into t with one channel transfer from offset 0; FileOutputStream truncates
     * an existing t first. IOExceptions are printed and swallowed, so the method reports no
     * failure to its caller.
     */
    public static void fileChannelCopy(File s, File t) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();// 得到对应的文件通道
            out = fo.getChannel();// 得到对应的文件通道
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (in != null) {
                    in.close();
                }
                if (fo != null) {
                    fo.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Snapshots log files into a new folder per call under getBackupLogFolder; returns without
     * copying when that folder can't be made.
     */
    public static void copyLogFilesToSd(Context context, String backupLogFileName, final String startWith) {
        File dir = getBackupLogFolder(context, backupLogFileName);
        if (dir == null) {
            return;
        }
        String sSourceFileName = "";
        // A call at 14:30:07.250 on 15 March gives "0315143007.250", so the folder is
        // "log_0315143007.250"; two calls in the same millisecond share one folder.
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss.SSS");
        Date d = new Date();
        String sTargetFileName = formatter.format(d);
        final String mobileBackupFolder = new StringBuffer().append("log_").append(sTargetFileName).toString();
        File dirFile = new File(dir, mobileBackupFolder);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Selects files in the internal files directory whose names begin with startWith and end
        // with SPOT_LOG, e.g. startWith "mobile_log" matches "mobile_log_1.log".
        File[] fileArray = context.getFilesDir().listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(startWith) && filename.endsWith(ExternalStorage.SPOT_LOG);
            }
        });

        try {
            for (int i = 0; i < fileArray.length; i++) {
                sSourceFileName = fileArray[i].toString();
                // Copy file to sd card
                File f1 = new File(sSourceFileName);
                File f2 = new File(dirFile, f1.getName());
                // The target is created empty and then filled by fileChannelCopy, which truncates
                // it, so an existing copy with the same name is overwritten.
                f2.createNewFile();
                fileChannelCopy(f1, f2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any file at filePath with content, written by FileWriter in the platform default
     * charset; I/O errors are printed, not rethrown, and nothing is written if createNewFile
     * returns false.
     */
    public static void writeLogFile(String filePath, String content) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (file.createNewFile()) {
                BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                writer.write(content);
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Write half of the cache pair read back by getFileContent: replaces cacheDir/fileName with
     * content.
     */
    public static void saveFileContent(Context context, String fileName, String content) {
        String cachePath = context.getCacheDir().getAbsolutePath();
        File file = new File(cachePath, fileName);

        if (file.exists()) {
            file.delete();
        }
        try {
            if (file.createNewFile()) {
                BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                writer.write(content);
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole cache file in 1024-byte chunks and decodes it with the platform default
     * charset, matching the FileWriter in saveFileContent; returns null when the file is missing,
     * empty or unreadable.
     */
    public static String getFileContent(Context context, String fileName) {
        String cachePath = context.getCacheDir().getAbsolutePath();
        File file = new File(cachePath, fileName);


        try {
            if (file.exists()) {
                FileInputStream from = new FileInputStream(file);
                byte[] buff = new byte[1024];
                StringBuilder builder = new StringBuilder();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int read = -1;
                while ((read = from.read(buff)) != -1) {
                    bytes.write(buff, 0, read);
                }
                builder.append(bytes.toString());
                from.close();
                return ((builder.toString().length() > 0) ? builder.toString() : null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除目录下的所有文件和目录
     *
     * @param dir
     * @return
     */

    public static boolean deleteDirectory(File dir) {
        // Deletes depth-first so each directory is empty before its own delete; the result is only
        // that of deleting dir itself, so a child left behind shows up as false. A plain file is
        // simply deleted, and a missing path gives false.
        try {

            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            deleteDirectory(files[i]);
                        } else {
                            files[i].delete();
                        }
                    }
                }
            }
            return dir.delete();
        } catch (Exception e) {
            return false;
        }
    }

}
