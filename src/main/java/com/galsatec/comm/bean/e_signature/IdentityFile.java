/*
 * Serializable record of one identity-card image: its id, which side it shows and where the remote
 * image lives. Getters and setters do no checking, so any field may be null.
 */
package com.galsatec.comm.bean.e_signature;

import java.io.Serializable;

public class IdentityFile implements Serializable{

    private static final long serialVersionUID = 1L;

    String fileId;// 唯一id
    IdentityFileType type;//身份证照片类型　正面　反面
    String imageFileUrl;//远程图片url地址。

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public IdentityFileType getType() {
        return type;
    }

    public void setType(IdentityFileType type) {
        this.type = type;
    }

    public String getImageFileUrl() {
        return imageFileUrl;
    }

    public void setImageFileUrl(String imageFileUrl) {
        this.imageFileUrl = imageFileUrl;
    }

}
