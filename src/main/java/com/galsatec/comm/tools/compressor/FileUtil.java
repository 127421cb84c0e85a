/*
 * Renames a file inside its own directory, first deleting any file already using the new name.
 * Returns the renamed File, or the original when renameTo fails.
 */
package com.galsatec.comm.tools.compressor;

import java.io.File;

/**
 * 压缩文件的文件操作
 */
public class FileUtil {

    /**
     * 在同一目录下改名，返回新文件（改名失败时返回原文件）
     */
    public static File rename(File file, String newName) {
        File newFile = new File(file.getParent(), newName);
        if (!newFile.equals(file)) {
            if (newFile.exists()) {
                newFile.delete();
            }
            if (!file.renameTo(newFile)) {
                return file;
            }
        }
        return newFile;
    }
}
