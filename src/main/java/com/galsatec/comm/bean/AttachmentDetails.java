/*
 * Parcelable holder for one attachment's name, URLs, related exception id and file type, so it can
 * travel in Intents and Bundles.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 附件(图片/pdf)
 */
public class AttachmentDetails implements Parcelable {

    public static final Creator<AttachmentDetails> CREATOR = new Creator<AttachmentDetails>() {
        @Override
        public AttachmentDetails createFromParcel(Parcel source) {
            return new AttachmentDetails(source);
        }

        @Override
        public AttachmentDetails[] newArray(int size) {
            return new AttachmentDetails[size];
        }
    };

    public String fileName;
    public String downloadUrl;
    public String thumbnailUrl;
    public String exceptionId;
    public FileType fileType;

    public AttachmentDetails() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every field that follows.
     */
    protected AttachmentDetails(Parcel in) {
        this.fileName = in.readString();
        this.downloadUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.exceptionId = in.readString();
        int tmpFileType = in.readInt();
        // -1 marks a null type; any other value indexes FileType.values(), so writer and reader
        // must share the same constant order.
        this.fileType = tmpFileType == -1 ? null : FileType.values()[tmpFileType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.exceptionId);
        dest.writeInt(this.fileType == null ? -1 : this.fileType.ordinal());
    }
}
