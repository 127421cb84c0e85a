/*
 * Declares the three accessors an attachment exposes: file name, download URL and thumbnail URL.
 */
package com.galsatec.comm.bean;

public interface IAttachment {
    public String getFileName();
    public String getDownloadUrl();
    public String getThumbnailUrl();    /* 获取缩略图 */
}
