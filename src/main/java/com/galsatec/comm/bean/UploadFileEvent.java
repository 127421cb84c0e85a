/*
 * Event for the file upload service; it carries one Type, set in the constructor and never changed
 * afterwards.
 */
package com.galsatec.comm.bean;

/**
 * 上传文件服务的事件
 */
public class UploadFileEvent {

    public enum Type {
        NEW_ADD,   // 新增待上传文件
        START,     // 开始上传
        STOP,      // 停止上传
        NOTIFY,    // 刷新上传状态
        HANDSHAKE, // 交接上传
    }

    private Type type;

    public UploadFileEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
