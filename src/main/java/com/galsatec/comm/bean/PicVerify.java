/*
 * Pairs an image path with a boolean verification result. Both can change after construction, and
 * isOk and setOk share the single flag.
 */
package com.galsatec.comm.bean;

import java.io.Serializable;

public class PicVerify implements Serializable {

    private String path;
    private boolean isOk;

    public PicVerify(String path, boolean isOk) {
        this.path = path;
        this.isOk = isOk;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }
}
