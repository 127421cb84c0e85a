package com.galsatec.photoselector.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片类
 */
public class Photo implements Parcelable {

    private String path;         // image path
    private String name;
    private String compressedPath;         // compressed image path
    private String thumbnailPath;         // thumbnail image path
    private String baseUrl;
    private boolean selected = false; // selected state
    private double size;         // image size
    /**
     * When true, ImageLoader loads from uri or path and never builds a URL from baseUrl.
     */
    private boolean useUri = false;   // is use uri to get image
    private Uri uri = null;      // image uri
    private Map<String, String> headers;

    public Photo() {

    }

    public Photo(boolean useUri) {
        this.useUri = useUri;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: path, name, compressedPath,
     * thumbnailPath, selected, size, useUri, baseUrl, headers, uri. A new field has to be added at
     * the same place in both methods, or every later field is read wrongly.
     */
    protected Photo(Parcel in) {
        path = in.readString();
        name = in.readString();
        compressedPath = in.readString();
        thumbnailPath = in.readString();
        // Booleans travel as one byte, and any nonzero value reads as true.
        selected = in.readByte() != 0;
        size = in.readDouble();
        useUri = in.readByte() != 0;
        baseUrl = in.readString();
        headers = in.readHashMap(HashMap.class.getClassLoader());
        // Uri is read last with its own class loader, matching writeParcelable at the end of
        // writeToParcel.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * Parcelable.writeToParcel().
         *
         * @param source
         */
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isUseUri() {
        return useUri;
    }

    public void setUseUri(boolean useUri) {
        this.useUri = useUri;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     */

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0.
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format that Photo(Parcel) depends on.
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(compressedPath);
        dest.writeString(thumbnailPath);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeDouble(size);
        dest.writeByte((byte) (useUri ? 1 : 0));
        dest.writeString(this.baseUrl);
        dest.writeMap(this.headers);
        // The caller's flags are passed on to the Uri.
        dest.writeParcelable(this.uri,flags);
    }
}
