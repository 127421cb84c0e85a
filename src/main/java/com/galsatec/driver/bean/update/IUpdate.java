/*
 * Callbacks for the update flow: check start and finish, download start, progress and finish, plus
 * an error callback.
 */
package com.galsatec.driver.bean.update;

/**
 * 接收应用更新过程的事件
 */
public interface IUpdate {

    void onCheckStartEvent(CheckStartEvent checkStartEvent);

    void onCheckFinishEvent(CheckEvent checkEvent);

    void onDownloadStartEvent(StartEvent startEvent);

    void onProgressEvent(ProgressEvent progressEvent);

    void onDownloadFinishEvent(FinishEvent finishEvent);

    void onErrorEvent(ErrorEvent errorEvent);
}
