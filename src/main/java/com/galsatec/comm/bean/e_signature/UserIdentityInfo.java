/*
 * Serializable bean for a user's identity details (real name, ID number, ID photos and e-signature
 * status) with plain getters and setters.
 */
package com.galsatec.comm.bean.e_signature;

import java.io.Serializable;
import java.util.List;

public class UserIdentityInfo implements Serializable {

    /**
     * Fixed so instances serialized earlier still deserialize after compatible changes; altering
     * it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    String realName;// 真实姓名
    String idNumber;// 身份证号
    List<IdentityFile> images;// 身份证照片
    E_SignatureStatus status;// 状态

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public List<IdentityFile> getImages() {
        return images;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getImages.
     */
    public void setImages(List<IdentityFile> images) {
        this.images = images;
    }

    public E_SignatureStatus getStatus() {
        return status;
    }

    public void setStatus(E_SignatureStatus status) {
        this.status = status;
    }

}
