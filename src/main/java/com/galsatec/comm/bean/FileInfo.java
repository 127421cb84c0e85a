/*
 * Parcelable wrapper around a single file name, so the value can be passed between components.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传后服务器返回的文件信息
 */
public class FileInfo implements Parcelable {

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public String fileName;

    public FileInfo() {
    }

    /**
     * Reads the one string that writeToParcel writes; a null fileName survives the round trip as
     * null.
     */
    protected FileInfo(Parcel in) {
        this.fileName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
    }
}
