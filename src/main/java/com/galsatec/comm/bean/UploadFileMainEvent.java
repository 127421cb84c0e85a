/*
 * Wraps an UploadFileEvent in a separate event type; the wrapped event can be read and replaced
 * after construction.
 */
package com.galsatec.comm.bean;

public class UploadFileMainEvent {

    /**
     * Holds whatever the constructor or setter last received, which may be null.
     */
    UploadFileEvent mUploadFileEvent;

    public UploadFileMainEvent(UploadFileEvent uploadFileEvent) {
        mUploadFileEvent = uploadFileEvent;
    }

    public UploadFileEvent getUploadFileEvent() {
        return mUploadFileEvent;
    }

    public void setUploadFileEvent(UploadFileEvent uploadFileEvent) {
        mUploadFileEvent = uploadFileEvent;
    }

}
