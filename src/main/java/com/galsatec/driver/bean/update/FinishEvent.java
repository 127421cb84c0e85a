/*
 * Carries the downloaded APK file, as passed to the constructor, once the download finishes.
 */
package com.galsatec.driver.bean.update;

import java.io.File;

/**
 * 新版本下载完成
 */
public class FinishEvent {
    private File apkFile;

    public FinishEvent(File apkFile) {
        this.apkFile = apkFile;
    }

    public File getApkFile() {
        return apkFile;
    }
}
