/*
 * Receives callbacks from the push SDK's intent service; only the client id and transparent
 * message callbacks do anything. A transparent message is acknowledged to the SDK. If its payload
 * text is exactly alert_report_location, it is posted on EventBus as a PushMsgEvent and the
 * location service is started through LbsManager.
 */
package com.galsatec.driver.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.event.PushMsgEvent;
import com.galsatec.driver.lbs.LbsManager;
import com.galsatec.push.PushType;

import org.greenrobot.eventbus.EventBus;

public class GeTuiIntentService extends GTIntentService {

  public GeTuiIntentService() {
  }

  @Override
  public void onReceiveServicePid(Context context, int pid) {
  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
    // The registration id is only logged, not stored.
    Log.v("LPush-------", "GeTui---onReceiveMessageData---" + clientid);
    LogUtil.info2("GTIntentService", "注册个推推送成功,RegisterId:" + clientid);
  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    Log.v("LPush-------", "GeTui---onReceiveMessageData---" + msg.getPayload());
    StringBuilder logShow = new StringBuilder();
    msg.getAppid();
    String taskid = msg.getTaskId();
    String messageid = msg.getMessageId();
    byte[] payload = msg.getPayload();
    msg.getPkgName();
    msg.getClientId();

    // The receipt is sent for every transparent message before the payload is looked at; its
    // result is only printed.
    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
    System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

    if (payload != null) {
      // Bytes are decoded with the platform default charset.
      String data = new String(payload);
      Log.d("GetuiSdkDemo", "receiver payload : " + data);
      logShow.append(data + "\n");
      // Any other payload is logged but triggers nothing; the event carries the payload followed
      // by a newline.
      if (!StringUtils.isEmpty(data) && data.equals("alert_report_location")) {
        LogUtil.info2("GTIntentService", "个推-透传消息:" + data);
        EventBus.getDefault().post(new PushMsgEvent(PushType.GETUI, logShow.toString()));
        LbsManager.startService("个推", context);
      }
    }
  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

  }

}
